/*
 * Leaf widget that wraps a category for display in a category tree, either as a header or as an
 * item; the flag decides which type string it carries. It has no link and no children, and it
 * ignores any attempt to set children.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetCategoryItemBO extends CMSWidgetBO {

    private boolean mIsHeader = false;
    private CMSCategoryArtworkBO mArtWork;
    private CMSCategoryBO mCategory;

    public CMSWidgetCategoryItemBO(CMSCategoryBO category, boolean isHeader) {
        // Builds the id as "CATEGORY-<category id>-<current millis>", or "CATEGORY--<millis>" for
        // a null category. Two items for the same category created in the same millisecond get the
        // same id and therefore compare equal.
        super(isHeader ? TYPE_CATEGORY_TREE_HEADER : TYPE_CATEGORY_TREE_ITEM, String.format("CATEGORY-%s-%s", category == null ? "" : category.getId(), System.currentTimeMillis()), "");
        mIsHeader = isHeader;
        this.mCategory = category;
    }

    public boolean isHeader() {
        return mIsHeader;
    }

    public CMSCategoryArtworkBO getArtWork() {
        return mArtWork;
    }

    public void setArtWork(CMSCategoryArtworkBO artWork) {
        this.mArtWork = artWork;
    }

    public CMSCategoryBO getCategory() {
        return mCategory;
    }

    @Override
    public CMSLinkBO getLink() {
        return null;
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return null;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // a category item has no children
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }
}
