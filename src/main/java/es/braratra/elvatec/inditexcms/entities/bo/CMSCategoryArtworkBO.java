/*
 * Holds, for the category named by its id, the two cover images and three Draft.js texts a
 * category tree shows for it. It is a plain mutable holder with no checks, so any field may be
 * null until it is set.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * The artwork a category tree gives one category: cover images and the header, cover and footer
 * texts drawn over them.
 */
public class CMSCategoryArtworkBO {

    /**
     * The id is kept as a String, while CMSCategoryBO uses a Long id, so matching the two needs a
     * conversion.
     */
    private String mCategoryId;
    private CMSImageBO mCoverImage;
    private CMSImageBO mCoverPortraitImage;
    /**
     * The three texts share one type, so each carries its own styles along with its JSON data.
     */
    private CMSDraftJsDataWithStylesBO mHeaderText;
    private CMSDraftJsDataWithStylesBO mCoverText;
    private CMSDraftJsDataWithStylesBO mFooterText;

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public CMSImageBO getCoverImage() {
        return mCoverImage;
    }

    public void setCoverImage(CMSImageBO coverImage) {
        mCoverImage = coverImage;
    }

    public CMSImageBO getCoverPortraitImage() {
        return mCoverPortraitImage;
    }

    public void setCoverPortraitImage(CMSImageBO coverPortraitImage) {
        mCoverPortraitImage = coverPortraitImage;
    }

    public CMSDraftJsDataWithStylesBO getHeaderText() {
        return mHeaderText;
    }

    public void setHeaderText(CMSDraftJsDataWithStylesBO headerText) {
        mHeaderText = headerText;
    }

    public CMSDraftJsDataWithStylesBO getCoverText() {
        return mCoverText;
    }

    public void setCoverText(CMSDraftJsDataWithStylesBO coverText) {
        mCoverText = coverText;
    }

    public CMSDraftJsDataWithStylesBO getFooterText() {
        return mFooterText;
    }

    public void setFooterText(CMSDraftJsDataWithStylesBO footerText) {
        mFooterText = footerText;
    }
}
