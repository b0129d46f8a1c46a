package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped page layout: its type ("vertical-slider" shows each widget at full height), the
 * widgets when the content sends them here, and the id of the first footer widget.
 */
public class CMSLayoutDTO {

    @SerializedName("type")
    private String mType;
    @SerializedName("children")
    private List<CMSWidgetDTO> mChildren;
    @SerializedName("firstSliceForFooterId")
    private String mFirstSliceForFooterId;

    public String getType() {
        return mType;
    }

    public List<CMSWidgetDTO> getChildren() {
        return mChildren;
    }

    public String getFirstSliceForFooterId() {
        return mFirstSliceForFooterId;
    }
}
