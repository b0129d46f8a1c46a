/*
 * Pairs a slice's layout data with the widgets placed in it. getWidgets and getChildrenWidgets
 * return the same field, so the generic container walk and slice-specific code see one list.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * A slice of the page with the widgets placed in its columns, in column order.
 */
public class CMSWidgetSliceBO extends CMSWidgetBO {

    private CMSSliceBO mSlice;
    /**
     * Null until set, and set to whatever list is passed, null included.
     */
    private List<CMSWidgetBO> mWidgets;

    CMSWidgetSliceBO(String type, String id, String name) {
        super(type, id, name);
    }

    public CMSSliceBO getSlice() {
        return mSlice;
    }

    public void setSlice(CMSSliceBO slice) {
        mSlice = slice;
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
