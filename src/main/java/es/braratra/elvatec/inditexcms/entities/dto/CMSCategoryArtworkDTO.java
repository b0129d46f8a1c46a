/*
 * Gson fills the JSON fields, and convertToBO builds a new CMSCategoryArtworkBO by converting each
 * nested image and text DTO separately.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryArtworkBO;

/**
 * Gson-mapped artwork of one category of a category tree.
 */
public class CMSCategoryArtworkDTO {

    @SerializedName("categoryId")
    private String mCategoryId;
    @SerializedName("coverImage")
    private CMSImageDTO mCoverImage;
    @SerializedName("coverPortraitImage")
    private CMSImageDTO mCoverPortraitImage;
    @SerializedName("headerText")
    private CMSDraftJsDataWithStylesDTO mHeaderText;
    @SerializedName("coverText")
    private CMSDraftJsDataWithStylesDTO mCoverText;
    /**
     * The header, cover and footer texts share one DTO type that holds Draft.js text plus the
     * style of its box.
     */
    @SerializedName("footerText")
    private CMSDraftJsDataWithStylesDTO mFooterText;

    /**
     * Images and texts the CMS does not send stay null.
     */
    public CMSCategoryArtworkBO convertToBO(float rateHeightWidth) {
        CMSCategoryArtworkBO artwork = new CMSCategoryArtworkBO();
        // The category id is copied as sent, null when the JSON omits it.
        artwork.setCategoryId(mCategoryId);
        // Each nested object is converted only when present, so a missing coverImage does not stop
        // the texts from being converted.
        artwork.setCoverImage(mCoverImage != null ? mCoverImage.convertToBO() : null);
        artwork.setCoverPortraitImage(mCoverPortraitImage != null ? mCoverPortraitImage.convertToBO() : null);
        artwork.setHeaderText(mHeaderText != null ? mHeaderText.convertToBO() : null);
        artwork.setCoverText(mCoverText != null ? mCoverText.convertToBO() : null);
        artwork.setFooterText(mFooterText != null ? mFooterText.convertToBO() : null);
        return artwork;
    }
}
