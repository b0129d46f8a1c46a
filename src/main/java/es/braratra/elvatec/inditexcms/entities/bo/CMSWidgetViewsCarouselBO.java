package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of views (image or video with a title and a link), with a call-to-action title
 * above it.
 */
public class CMSWidgetViewsCarouselBO extends CMSBaseWidgetCarouselBO {

    private CMSDraftJsDataBO mCallToActionText = new CMSDraftJsDataBO();
    private List<CMSViewBO> mViews = new ArrayList<>();

    CMSWidgetViewsCarouselBO(String type, String id, String name) {
        super(type, id, name);
    }

    public CMSDraftJsDataBO getCallToActionText() {
        return mCallToActionText;
    }

    public void setCallToActionText(CMSDraftJsDataBO callToActionText) {
        mCallToActionText = callToActionText;
    }

    public List<CMSViewBO> getViews() {
        return mViews;
    }

    public void setViews(List<CMSViewBO> views) {
        mViews = views;
    }
}
