/*
 * Stores one customization of a cart item or order as a Realm object: the chosen area, typography
 * and colour as integer ids, the text to print and its data type.
 */
package es.braratra.elvatec.data;

import io.realm.RealmObject;

/**
 * A customization (text, typography, colour and area) of a stored cart item or order.
 */
public class CustomizationRealm extends RealmObject {

    private String dataType;
    private Integer areaId;
    private Integer typographyId;
    /**
     * The ids are boxed Integers, so an unset choice reads null rather than 0.
     */
    private Integer colorId;
    private String text;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public Integer getTypographyId() {
        return typographyId;
    }

    public Integer getColorId() {
        return colorId;
    }

    public void setColorId(Integer colorId) {
        this.colorId = colorId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
