/*
 * Gson-mapped link fields with plain getters and setters, converted by convertToBO into a
 * CMSLinkBO under a name the caller chooses. Every field is copied as received, including src,
 * which has no accessor here and is reached only through conversion. Only hasNavigation gets a
 * default.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;

public class CMSLinkDTO {

    @SerializedName("type")
    private String mType;
    @SerializedName("categoryId")
    private String mCategoryId;
    @SerializedName("productId")
    private String mProductId;
    @SerializedName("url")
    private String mUrl;
    /**
     * Boxed, so an absent JSON key stays null and can be told apart from an explicit false.
     */
    @SerializedName("hasNavigation")
    private Boolean mHasNavigation;
    @SerializedName("path")
    private String mPath;
    @SerializedName("html")
    private String mHtml;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("section")
    private String mSection;
    @SerializedName("src")
    private String mSrc;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public Boolean getHasNavigation() {
        return mHasNavigation;
    }

    public void setHasNavigation(Boolean hasNavigation) {
        this.mHasNavigation = hasNavigation;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getHtml() {
        return mHtml;
    }

    public void setHtml(String html) {
        this.mHtml = html;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSection() {
        return mSection;
    }

    public void setSection(String section) {
        this.mSection = section;
    }

    /**
     * The name goes to the new CMSLinkBO's constructor, as CMSButtonDTO does with "button"; each
     * call builds a fresh object and leaves this DTO unchanged.
     */
    public CMSLinkBO convertToBO(String name) {
        CMSLinkBO link = new CMSLinkBO(name);
        link.setType(mType);
        link.setCategoryId(mCategoryId);
        link.setProductId(mProductId);
        link.setUrl(mUrl);
        // Null means the key was missing and maps to false, so the business object always has a
        // definite value.
        link.setHasNavigation(mHasNavigation != null ? mHasNavigation : false);
        link.setPath(mPath);
        link.setHtml(mHtml);
        link.setTitle(mTitle);
        link.setSection(mSection);
        link.setSrc(mSrc);

        return link;
    }
}
