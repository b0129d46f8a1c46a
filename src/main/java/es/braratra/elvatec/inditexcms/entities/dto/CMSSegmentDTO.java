/*
 * convertToBO copies a segment's id, dates and targeting lists into a new CMSSegmentBO and
 * converts its content with the display density.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSSegmentBO;

import java.util.List;

/**
 * Gson-mapped segment: one version of the page, with when and where it is active.
 */
public class CMSSegmentDTO {

    @SerializedName("id")
    private String mId;
    /**
     * A boxed Long, so an absent date stays null instead of 0; the values pass through unchanged.
     */
    @SerializedName("startDate")
    private Long mStartDate;
    @SerializedName("endDate")
    private Long mEndDate;
    @SerializedName("countries")
    private List<String> mCountries;
    @SerializedName("languages")
    private List<String> mLanguages;
    @SerializedName("content")
    private CMSContentDTO mContent;

    public CMSSegmentBO convertToBO(float displayDensity) {
        CMSSegmentBO segment = new CMSSegmentBO();
        segment.setId(mId);
        segment.setStartDate(mStartDate);
        segment.setEndDate(mEndDate);
        segment.setCountries(mCountries);
        segment.setLanguages(mLanguages);
        // A segment with no content is still returned, with null content, rather than being
        // skipped.
        segment.setContent(mContent != null ? mContent.convertToBO(displayDensity) : null);
        return segment;
    }
}
