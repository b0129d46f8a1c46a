package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataWithStylesBO;

/**
 * Gson-mapped artwork text: the Draft.js text and the style of its box.
 */
public class CMSDraftJsDataWithStylesDTO {

    @SerializedName("text")
    private CMSDraftJsDataDTO mText;
    @SerializedName("styles")
    private CMSStyleDTO mStyles;

    public CMSDraftJsDataWithStylesBO convertToBO() {
        return new CMSDraftJsDataWithStylesBO(mText != null ? mText.getData() : null,
                mStyles != null ? mStyles.convertToBO() : null);
    }
}
