/*
 * Gson fills the fields, and convertToBO copies them one to one into a new CMSImageBO, with the
 * url becoming its path.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSImageBO;

/**
 * Gson-mapped image: its URL, its size in pixels and its cache timestamp.
 */
public class CMSImageDTO {

    @SerializedName("url")
    private String mUrl;
    /**
     * These are primitive ints, so a missing width or height arrives as 0 rather than null.
     */
    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;
    @SerializedName("timestamp")
    private String mTimestamp;

    public CMSImageBO convertToBO() {
        CMSImageBO image = new CMSImageBO();
        image.setPath(mUrl);
        image.setWidth(mWidth);
        image.setHeight(mHeight);
        image.setTimestamp(mTimestamp);
        return image;
    }
}
