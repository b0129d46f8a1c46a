package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * One version of a page. It is active between its start and end times (epoch milliseconds, null
 * for open ends) and only for the countries and languages it lists (null or empty lists mean all).
 */
public class CMSSegmentBO {

    private String mId;
    private Long mStartDate;
    private Long mEndDate;
    private List<String> mCountries;
    private List<String> mLanguages;
    private CMSContentBO mContent;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Long getStartDate() {
        return mStartDate;
    }

    public void setStartDate(Long startDate) {
        mStartDate = startDate;
    }

    public Long getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Long endDate) {
        mEndDate = endDate;
    }

    public List<String> getCountries() {
        return mCountries;
    }

    public void setCountries(List<String> countries) {
        mCountries = countries;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public void setLanguages(List<String> languages) {
        mLanguages = languages;
    }

    public CMSContentBO getContent() {
        return mContent;
    }

    public void setContent(CMSContentBO content) {
        mContent = content;
    }
}
