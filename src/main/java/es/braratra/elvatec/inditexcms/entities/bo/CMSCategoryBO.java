/*
 * Models one node of a category tree with links both down to its subcategories and up to its
 * parent, usually built through Builder, which stores each value as given. mutate gives a deep
 * copy of a node's subtree whose nodes point to their copied parents, so removeParentCategory on a
 * copy leaves the original tree untouched. getParentCategoryCount walks the parent links to get a
 * node's depth. Equality and hash use only the id, so two nodes with the same id but other names
 * or subtrees count as equal.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A category as the CMS shows it in category trees and carousels. Two categories are equal when
 * their ids are equal.
 */
public class CMSCategoryBO {

    /**
     * Marker in the category key of a category whose subcategories are shown already expanded.
     */
    private static final String AUTO_EXPANDED_KEY = "_AUTOEXPANDED";

    /**
     * Built with every field unset (null id, null lists, false flag); since equality uses only the
     * id, it equals any other category whose id is null.
     */
    public static final CMSCategoryBO EMPTY_CATEGORY = new Builder().build();

    private Long mId;
    private String mName;
    private String mNameEn;
    private String mDescription;
    /**
     * May be null; copying keeps a null list as null and null entries as null entries.
     */
    private List<CMSCategoryBO> mSubcategories;
    private CMSCategoryBO mParentCategory;
    private String mKey;
    private String mColorToMenu;
    private boolean mIgnoreExpandSubcategories;

    public CMSCategoryBO(Long id) {
        mId = id;
    }

    public Long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<CMSCategoryBO> getSubcategories() {
        return mSubcategories;
    }

    public CMSCategoryBO getParentCategory() {
        return mParentCategory;
    }

    public void removeParentCategory() {
        mParentCategory = null;
    }

    public String getKey() {
        return mKey;
    }

    public String getColorToMenu() {
        return mColorToMenu;
    }

    public boolean isIgnoreExpandSubcategories() {
        return mIgnoreExpandSubcategories;
    }

    public boolean isAutoExpandedCategory() {
        // The marker may sit anywhere in the key and must match case exactly; a null key gives
        // false.
        return mKey != null && mKey.contains(AUTO_EXPANDED_KEY);
    }

    /**
     * A copy of this category and of its whole subtree, so the copy's parent links can be cut
     * without touching the original tree. The copy keeps the original's parent.
     */
    public CMSCategoryBO mutate() {
        // The root copy's parent stays the original parent, whose subcategory list still holds the
        // original node, not the copy.
        return copy(mParentCategory);
    }

    private CMSCategoryBO copy(CMSCategoryBO parent) {
        CMSCategoryBO copy = new CMSCategoryBO(mId);
        copy.mName = mName;
        copy.mNameEn = mNameEn;
        copy.mDescription = mDescription;
        copy.mKey = mKey;
        copy.mColorToMenu = mColorToMenu;
        copy.mIgnoreExpandSubcategories = mIgnoreExpandSubcategories;
        // Children are copied with the new node as parent, so below the root every link of the
        // copied subtree points to copied nodes.
        copy.mParentCategory = parent;
        if (mSubcategories != null) {
            // A new list, so adding or removing children on the copy does not change the
            // original's list.
            List<CMSCategoryBO> subcategories = new ArrayList<>();
            for (CMSCategoryBO subcategory : mSubcategories) {
                subcategories.add(subcategory != null ? subcategory.copy(copy) : null);
            }
            copy.mSubcategories = subcategories;
        }
        return copy;
    }

    /**
     * The number of ancestors: 0 for a category without parent.
     */
    public static int getParentCategoryCount(CMSCategoryBO category) {
        int count = 0;
        // A null category gives 0, like a root; for a root R with child C and grandchild G, G
        // gives 2 (C, then R).
        CMSCategoryBO parent = category != null ? category.getParentCategory() : null;
        while (parent != null) {
            count++;
            parent = parent.getParentCategory();
        }
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Compares only ids; two null ids are equal through Objects.equals.
        return Objects.equals(mId, ((CMSCategoryBO) o).mId);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so it agrees with equals.
        return Objects.hash(mId);
    }

    public static final class Builder {
        private Long mId;
        private String mName;
        private String mNameEn;
        private String mDescription;
        private List<CMSCategoryBO> mSubcategories;
        private CMSCategoryBO mParentCategory;
        private String mKey;
        private String mColorToMenu;
        private boolean mIgnoreExpandSubcategories;

        public Builder withId(Long id) {
            mId = id;
            return this;
        }

        public Builder withName(String name) {
            mName = name;
            return this;
        }

        public Builder withNameEn(String nameEn) {
            mNameEn = nameEn;
            return this;
        }

        public Builder withDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder withSubcategories(List<CMSCategoryBO> subcategories) {
            mSubcategories = subcategories;
            return this;
        }

        public Builder withParentCategory(CMSCategoryBO parentCategory) {
            mParentCategory = parentCategory;
            return this;
        }

        public Builder withKey(String key) {
            mKey = key;
            return this;
        }

        public Builder withColorToMenu(String colorToMenu) {
            mColorToMenu = colorToMenu;
            return this;
        }

        public Builder withIgnoreExpandSubcategories(boolean ignoreExpandSubcategories) {
            mIgnoreExpandSubcategories = ignoreExpandSubcategories;
            return this;
        }

        public CMSCategoryBO build() {
            CMSCategoryBO category = new CMSCategoryBO(mId);
            category.mName = mName;
            category.mNameEn = mNameEn;
            category.mDescription = mDescription;
            // Stores the given list itself, not a copy, and does not set the children's parent
            // links to the new category.
            category.mSubcategories = mSubcategories;
            category.mParentCategory = mParentCategory;
            category.mKey = mKey;
            category.mColorToMenu = mColorToMenu;
            category.mIgnoreExpandSubcategories = mIgnoreExpandSubcategories;
            return category;
        }
    }
}
