/*
 * convertToBO builds a CMSSliceBO from the decoded slice, passing the id through
 * CMSWidgetBO.getSafeId and copying the position map.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson-mapped slice: its type, the widget id at each position ({"1": "widgetId", ...}) and, for
 * flex-box slices, the layout of its widgets.
 */
public class CMSSliceDTO {

    @SerializedName("id")
    private String mId;
    @SerializedName("type")
    private String mType;
    /**
     * Gson turns JSON keys such as "1" and "2" into Integer positions.
     */
    @SerializedName("children")
    private Map<Integer, String> mChildren;
    @SerializedName("layout")
    private CMSStyleLayoutDTO mLayout;

    public CMSSliceBO convertToBO(float displayDensity) {
        CMSSliceBO slice = new CMSSliceBO();
        slice.setId(CMSWidgetBO.getSafeId(mId));
        slice.setType(mType);
        // Copying into a LinkedHashMap keeps the decoded order and gives the slice its own map. A
        // missing children object becomes an empty map, never null.
        slice.setChildren(mChildren != null ? new LinkedHashMap<>(mChildren) : new LinkedHashMap<Integer, String>());
        slice.setLayout(mLayout != null ? mLayout.convertToStyleLayoutBO() : null);
        return slice;
    }
}
