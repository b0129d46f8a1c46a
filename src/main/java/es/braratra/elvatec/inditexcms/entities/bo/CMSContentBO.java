package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * The content of one segment: its widgets and the slices that lay them out.
 */
public class CMSContentBO {

    private List<CMSWidgetBO> mWidgets;
    private List<CMSSliceBO> mSlices;

    public List<CMSWidgetBO> getWidgets() {
        return mWidgets;
    }

    public void setWidgets(List<CMSWidgetBO> widgets) {
        mWidgets = widgets;
    }

    public List<CMSSliceBO> getSlices() {
        return mSlices;
    }

    public void setSlices(List<CMSSliceBO> slices) {
        mSlices = slices;
    }
}
