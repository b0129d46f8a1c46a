package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder for the store's category tree. The repository replaces it by one slice per category
 * (all top categories, or only overrideRootWithCategory), ordered by categoryOrder and decorated
 * with the matching artwork.
 */
public class CMSWidgetCategoryTreeBO extends CMSWidgetBO {

    private String mOverrideRootWithCategory;
    private List<String> mCategoryOrder = new ArrayList<>();
    private List<CMSCategoryArtworkBO> mCategoryArtworks = new ArrayList<>();

    CMSWidgetCategoryTreeBO(String type, String id, String name) {
        super(type, id, name);
    }

    public String getOverrideRootWithCategory() {
        return mOverrideRootWithCategory;
    }

    public void setOverrideRootWithCategory(String overrideRootWithCategory) {
        mOverrideRootWithCategory = overrideRootWithCategory;
    }

    public List<String> getCategoryOrder() {
        return mCategoryOrder;
    }

    public void setCategoryOrder(List<String> categoryOrder) {
        mCategoryOrder = categoryOrder;
    }

    public List<CMSCategoryArtworkBO> getCategoryArtworks() {
        return mCategoryArtworks;
    }

    public void setCategoryArtworks(List<CMSCategoryArtworkBO> categoryArtworks) {
        mCategoryArtworks = categoryArtworks;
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
        // the tree is expanded by the repository, it keeps no children
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }
}
