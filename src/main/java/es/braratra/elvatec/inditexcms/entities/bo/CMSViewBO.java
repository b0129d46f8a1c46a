/*
 * Carries one carousel view built by CMSViewDTO.convertToBO. Its setters turn missing parts into
 * defaults, so a renderer can read text, link, mask and images without null checks.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * One element of a views carousel: an image or a video with a title and a link. Image, portrait
 * image, text and link are never null.
 */
public class CMSViewBO {

    /**
     * False unless set; the DTO maps an absent isDouble to false.
     */
    private boolean mIsDouble;
    private CMSDraftJsDataBO mText = new CMSDraftJsDataBO();
    /**
     * The default link uses the category-slider widget type, the same fallback setLink uses for
     * null.
     */
    private CMSLinkBO mLink = new CMSLinkBO(CMSWidgetBO.TYPE_CATEGORY_SLIDER);
    /**
     * The mask style is never null either: a null passed to setMaskStyle becomes NONE.
     */
    private MaskStyle mMaskStyle = MaskStyle.NONE;
    private CMSImageBO mImage = new CMSImageBO();
    private CMSImageBO mPortraitImage = new CMSImageBO();
    /**
     * The only optional field: it stays null when there is no video, and setVideoUrl stores null
     * as given.
     */
    private String mVideoUrl;

    public boolean isDouble() {
        return mIsDouble;
    }

    public void setDouble(boolean isDouble) {
        mIsDouble = isDouble;
    }

    public CMSDraftJsDataBO getText() {
        return mText;
    }

    public void setText(CMSDraftJsDataBO text) {
        // Each null falls back to a newly built empty object, so two views never share one default
        // instance.
        mText = text != null ? text : new CMSDraftJsDataBO();
    }

    public CMSLinkBO getLink() {
        return mLink;
    }

    public void setLink(CMSLinkBO link) {
        mLink = link != null ? link : new CMSLinkBO(CMSWidgetBO.TYPE_CATEGORY_SLIDER);
    }

    public MaskStyle getMaskStyle() {
        return mMaskStyle;
    }

    public void setMaskStyle(MaskStyle maskStyle) {
        mMaskStyle = maskStyle != null ? maskStyle : MaskStyle.NONE;
    }

    public CMSImageBO getImage() {
        return mImage;
    }

    public void setImage(CMSImageBO image) {
        mImage = image != null ? image : new CMSImageBO();
    }

    public CMSImageBO getPortraitImage() {
        return mPortraitImage;
    }

    public void setPortraitImage(CMSImageBO portraitImage) {
        mPortraitImage = portraitImage != null ? portraitImage : new CMSImageBO();
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }
}
