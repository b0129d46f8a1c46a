package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * A CMS page document: the segments it holds, one of which is shown.
 */
public class CMSDataBO {

    private List<CMSSegmentBO> mSegments;

    public List<CMSSegmentBO> getSegments() {
        return mSegments;
    }

    public void setSegments(List<CMSSegmentBO> segments) {
        mSegments = segments;
    }
}
