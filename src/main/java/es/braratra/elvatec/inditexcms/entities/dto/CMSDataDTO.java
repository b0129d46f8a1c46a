/*
 * Entry point of the mapping: convertToObjectBO turns the decoded segment list into BOs and passes
 * the display density down to each segment.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSDataBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSSegmentBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson-mapped CMS page document: {"segments": [...]}.
 */
public class CMSDataDTO {

    @SerializedName("segments")
    private List<CMSSegmentDTO> mSegments;

    public CMSDataBO convertToObjectBO(float displayDensity) {
        CMSDataBO data = new CMSDataBO();
        List<CMSSegmentBO> segments = new ArrayList<>();
        // Missing segments give an empty list, and null entries are skipped; for example, [a,
        // null, b] yields two segments, kept in order.
        if (mSegments != null) {
            for (CMSSegmentDTO segment : mSegments) {
                if (segment != null) {
                    segments.add(segment.convertToBO(displayDensity));
                }
            }
        }
        data.setSegments(segments);
        return data;
    }
}
