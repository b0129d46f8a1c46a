/*
 * One JSON layout object feeds two BOs. convertToFlexStyleBO takes the item properties that place
 * this widget in its parent, and convertToStyleLayoutBO takes the container properties for its
 * children. Each call builds a new object, and values pass through without parsing or checks, so
 * units and keywords stay as sent.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSFlexStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleLayoutBO;

/**
 * Gson-mapped "layout" of a widget. The flex item properties place the widget inside a flex
 * container; the container properties lay out the widget's own children.
 */
public class CMSStyleLayoutDTO {

    // Flex item
    @SerializedName("alignSelf")
    private String mAlignSelf;
    @SerializedName("flexBasis")
    private String mFlexBasis;
    /**
     * Primitive ints, so a missing flexGrow or flexShrink arrives as 0.
     */
    @SerializedName("flexGrow")
    private int mFlexGrow;
    @SerializedName("flexShrink")
    private int mFlexShrink;
    /**
     * Boxed Integers, unlike the grow and shrink values, so an absent margin stays null and can be
     * told apart from 0.
     */
    @SerializedName("marginTop")
    private Integer mMarginTop;
    @SerializedName("marginLeft")
    private Integer mMarginLeft;
    @SerializedName("marginBottom")
    private Integer mMarginBottom;
    @SerializedName("marginRight")
    private Integer mMarginRight;
    /**
     * The size and size-bound values are strings handed on as sent, with no unit conversion here.
     */
    @SerializedName("width")
    private String mWidth;
    @SerializedName("height")
    private String mHeight;
    @SerializedName("minWidth")
    private String mMinWidth;
    @SerializedName("maxWidth")
    private String mMaxWidth;
    @SerializedName("minHeight")
    private String mMinHeight;
    @SerializedName("maxHeight")
    private String mMaxHeight;

    // Flex container
    @SerializedName("alignItems")
    private String mAlignItems;
    @SerializedName("justifyContent")
    private String mJustifyContent;
    @SerializedName("alignContent")
    private String mAlignContent;
    @SerializedName("flexDirection")
    private String mFlexDirection;
    @SerializedName("flexWrap")
    private String mFlexWrap;

    /**
     * Reads only the item fields and leaves the container fields to convertToStyleLayoutBO.
     */
    public CMSFlexStyleBO convertToFlexStyleBO() {
        CMSFlexStyleBO flexStyle = new CMSFlexStyleBO();
        flexStyle.setVerticalAlignSelf(mAlignSelf);
        flexStyle.setFlexBasis(mFlexBasis);
        flexStyle.setFlexGrow(mFlexGrow);
        flexStyle.setFlexShrink(mFlexShrink);
        flexStyle.setMarginTop(mMarginTop);
        flexStyle.setMarginLeft(mMarginLeft);
        flexStyle.setMarginBottom(mMarginBottom);
        flexStyle.setMarginRight(mMarginRight);
        flexStyle.setWidth(mWidth);
        flexStyle.setHeight(mHeight);
        flexStyle.setMinWidth(mMinWidth);
        flexStyle.setMaxWidth(mMaxWidth);
        flexStyle.setMinHeight(mMinHeight);
        flexStyle.setMaxHeight(mMaxHeight);
        return flexStyle;
    }

    /**
     * Reads only the five container fields, so a widget that sends only item properties still gets
     * a layout whose fields are all null.
     */
    public CMSStyleLayoutBO convertToStyleLayoutBO() {
        CMSStyleLayoutBO layout = new CMSStyleLayoutBO();
        layout.setAlignItems(mAlignItems);
        layout.setJustifyContent(mJustifyContent);
        layout.setAlignContent(mAlignContent);
        layout.setFlexDirection(mFlexDirection);
        layout.setFlexWrap(mFlexWrap);
        return layout;
    }
}
