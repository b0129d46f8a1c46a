/*
 * convertToBO maps one decoded view onto a CMSViewBO and resolves missing parts to defaults.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSViewBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.MaskStyle;

/**
 * Gson-mapped element of a views carousel.
 */
public class CMSViewDTO {

    /**
     * Boxed, so an absent value stays null here, and convertToBO turns that null into false.
     */
    @SerializedName("isDouble")
    private Boolean mIsDouble;
    @SerializedName("text")
    private CMSDraftJsDataDTO mText;
    @SerializedName("link")
    private CMSLinkDTO mLink;
    @SerializedName("maskStyle")
    private String mMaskStyle;
    @SerializedName("image")
    private CMSImageDTO mImage;
    @SerializedName("portraitImage")
    private CMSImageDTO mPortraitImage;
    /**
     * The JSON key "url" fills the video URL, which stays null when absent.
     */
    @SerializedName("url")
    private String mVideoUrl;

    public CMSViewBO convertToBO() {
        CMSViewBO view = new CMSViewBO();
        view.setDouble(mIsDouble != null && mIsDouble);
        view.setText(mText != null ? mText.convertToBO() : null);
        // A missing link is replaced by an empty category-slider link, matching the fallback in
        // CMSViewBO.setLink.
        view.setLink(mLink != null ? mLink.convertToBO(CMSWidgetBO.TYPE_CATEGORY_SLIDER) : new CMSLinkBO(CMSWidgetBO.TYPE_CATEGORY_SLIDER));
        // getMaskStyle maps null or unknown strings to NONE; for example, "Circle" gives CIRCLE
        // and "square" gives NONE.
        view.setMaskStyle(MaskStyle.getMaskStyle(mMaskStyle));
        // A null here becomes an empty CMSImageBO inside setImage.
        view.setImage(mImage != null ? mImage.convertToBO() : null);
        view.setPortraitImage(mPortraitImage != null ? mPortraitImage.convertToBO() : null);
        view.setVideoUrl(mVideoUrl);
        return view;
    }
}
