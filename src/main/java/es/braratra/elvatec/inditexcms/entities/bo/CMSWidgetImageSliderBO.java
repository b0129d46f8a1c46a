/*
 * Container whose slides live in one list shared by getWidgets and getChildrenWidgets, so setting
 * through either replaces what both return. The paging settings are plain values with no checks.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * A pager of slides (usually images). It pages by itself every autoPagingInSeconds when that is
 * above 0, and shows dots when showsPageSelector is set.
 */
public class CMSWidgetImageSliderBO extends CMSWidgetBO {

    /**
     * Starts at -1, so a slider whose data never sets it does not page by itself.
     */
    private int mAutoPagingInSeconds = -1;
    private boolean mShowsPageHandles;
    private boolean mShowsPageSelector;
    /**
     * Null until set, and setChildrenWidgets(null) also leaves it null, so callers must check
     * before iterating.
     */
    private List<CMSWidgetBO> mWidgets;

    CMSWidgetImageSliderBO(String type, String id, String name) {
        super(type, id, name);
    }

    public int getAutoPagingInSeconds() {
        return mAutoPagingInSeconds;
    }

    /**
     * Any int is accepted; under the above-zero rule, 0 and negative values both mean no auto
     * paging.
     */
    public void setAutoPagingInSeconds(int autoPagingInSeconds) {
        mAutoPagingInSeconds = autoPagingInSeconds;
    }

    public void setShowsPageHandles(boolean showsPageHandles) {
        mShowsPageHandles = showsPageHandles;
    }

    public boolean isShowsPageSelector() {
        return mShowsPageSelector;
    }

    public void setShowsPageSelector(boolean showsPageSelector) {
        mShowsPageSelector = showsPageSelector;
    }

    public List<CMSWidgetBO> getWidgets() {
        return mWidgets;
    }

    public void setWidgets(List<CMSWidgetBO> widgets) {
        mWidgets = widgets;
    }

    @Override
    public CMSLinkBO getLink() {
        return null;
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return mWidgets;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        mWidgets = childrenWidgets;
    }

    @Override
    public boolean isContainerWidget() {
        return true;
    }
}
