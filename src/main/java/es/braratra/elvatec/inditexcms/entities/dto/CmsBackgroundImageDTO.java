/*
 * Maps the Gson-read background onto a new business object that holds the converted image.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSBackgroundImageBO;

/**
 * Gson-mapped background image of a style.
 */
public class CmsBackgroundImageDTO {

    @SerializedName("image")
    private CMSImageDTO mImage;

    public CMSBackgroundImageBO convertToBO() {
        CMSBackgroundImageBO background = new CMSBackgroundImageBO();
        // A missing image field leaves the background's image null instead of failing the
        // conversion.
        background.setImage(mImage != null ? mImage.convertToBO() : null);
        return background;
    }
}
