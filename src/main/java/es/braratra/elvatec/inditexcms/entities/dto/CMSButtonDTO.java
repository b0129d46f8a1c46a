/*
 * Gson-mapped button that convertToBO turns into a CMSButtonBO, copying title and style and
 * converting the link.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSButtonBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;

public class CMSButtonDTO {

    @SerializedName("style")
    private String mStyle;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("link")
    private CMSLinkDTO mLink;

    public CMSButtonBO convertToBO() {
        CMSButtonBO button = new CMSButtonBO();
        button.setTitle(mTitle);
        button.setStyle(mStyle);
        // A missing link becomes an empty CMSLinkBO named "button", so the converted button always
        // has a link object.
        button.setLink((mLink != null) ? mLink.convertToBO("button")
                        : new CMSLinkBO("button"));

        return button;
    }
}
