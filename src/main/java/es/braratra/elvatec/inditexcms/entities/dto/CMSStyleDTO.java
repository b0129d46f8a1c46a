/*
 * Gson-mapped style for a CMS element, converted by convertToBO into a CMSStyleBO. Size and
 * spacing values (margins, paddings, border width, height, width) are kept as strings and default
 * to "0" when missing. Object fit and position default to "none". Colours, text and image
 * positions, and border radius pass through unchanged and stay null when absent. A nested
 * background image is converted only if present.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleBO;

public class CMSStyleDTO {

    @SerializedName("backgroundColor")
    private String                          mBackgroundColor;
    /**
     * Nested object converted by its own convertToBO; null when the JSON omits it.
     */
    @SerializedName("backgroundImage")
    private CmsBackgroundImageDTO           backgroundImage;
    @SerializedName("paddingTop")
    private String                          mPaddingTop;
    @SerializedName("paddingRight")
    private String                          mPaddingRight;
    @SerializedName("paddingBottom")
    private String                          mPaddingBottom;
    @SerializedName("paddingLeft")
    private String                          mPaddingLeft;
    @SerializedName("textPositionHorizontal")
    private String                          mTextPositionHorizontal;
    @SerializedName("textPositionVertical")
    private String                          mTextPositionVertical;
    @SerializedName("marginTop")
    private String                          mMarginTop;
    @SerializedName("marginRight")
    private String                          mMarginRight;
    @SerializedName("marginBottom")
    private String                          mMarginBottom;
    @SerializedName("marginLeft")
    private String                          mMarginLeft;
    @SerializedName("hoverBackgroundColor")
    private String                          mHoverBackgroundColor;
    @SerializedName("pressedBackgroundColor")
    private String                          mPressedBackgroundColor;
    @SerializedName("borderColor")
    private String                          mBorderColor;
    @SerializedName("borderWidth")
    private String                          mBorderWidth;
    @SerializedName("imageToTextPosition")
    private String                          mImageToTextPosition;
    @SerializedName("borderRadius")
    private String                          borderRadius;
    @SerializedName("height")
    private String                          mHeight;
    @SerializedName("width")
    private String                          mWidth;
    @SerializedName("objectFit")
    private String                          objectFit;
    @SerializedName("objectPosition")
    private String                          objectPosition;


    /**
     * Builds a fresh CMSStyleBO on each call and leaves this DTO unchanged.
     */
    public CMSStyleBO convertToBO() {
        CMSStyleBO style = new CMSStyleBO();
        style.setBackgroundColor(mBackgroundColor);
        style.setBackgroundImage(backgroundImage!= null ? backgroundImage.convertToBO():null);
        style.setTextPositionHorizontal(mTextPositionHorizontal);
        style.setTextPositionVertical(mTextPositionVertical);
        // Only null is replaced. Any received text, such as "12" or an empty string, is copied as
        // is, so a missing margin becomes "0" while "" stays "".
        style.setMarginTop(mMarginTop != null ? mMarginTop : "0");
        style.setMarginLeft(mMarginLeft != null ? mMarginLeft : "0");
        style.setMarginBottom(mMarginBottom != null ? mMarginBottom : "0");
        style.setMarginRight(mMarginRight != null ? mMarginRight : "0");
        style.setPaddingBottom(mPaddingBottom != null ? mPaddingBottom : "0");
        style.setPaddingLeft(mPaddingLeft != null ? mPaddingLeft : "0");
        style.setPaddingRight(mPaddingRight != null ? mPaddingRight : "0");
        style.setPaddingTop(mPaddingTop != null ? mPaddingTop : "0");
        style.setHoverBackgroundColor(mHoverBackgroundColor);
        style.setPressedBackgroundColor(mPressedBackgroundColor);
        // Border colour has no default and may be null, even though border width always gets one.
        style.setBorderColor(mBorderColor);
        style.setBorderWidth(mBorderWidth != null ? mBorderWidth : "0");
        style.setImageToTextPosition(mImageToTextPosition);
        // Border radius, unlike the other sizes, has no "0" default, so it stays null when absent.
        style.setBorderRadius(borderRadius);
        style.setHeight(mHeight != null ? mHeight : "0");
        style.setWidth(mWidth != null ? mWidth : "0");
        // A missing objectFit or objectPosition becomes the text "none" rather than null, so the
        // business object always carries a value for both.
        style.setObjectFit(objectFit != null ? objectFit : "none");
        style.setObjectPosition(objectPosition != null ? objectPosition : "none");
        return style;
    }
}
