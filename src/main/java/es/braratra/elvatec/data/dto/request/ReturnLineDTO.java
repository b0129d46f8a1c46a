/*
 * Describes one line of a return: the product's sku, how many of its units go back, and the
 * reason, serialized by Gson under the annotated keys. Its setters return this, so a line can be
 * filled in one chained call. reasonID can be set but has no getter.
 */
package es.braratra.elvatec.data.dto.request;

import com.google.gson.annotations.SerializedName;

/**
 * A product returned: its sku, how many units and the reason (id and text).
 */
public class ReturnLineDTO {

    @SerializedName("sku")
    private Long sku;
    /**
     * This is a boxed Long, so an unset quantity stays null rather than 0.
     */
    @SerializedName("quantity")
    private Long quantity;
    @SerializedName("reasonID")
    private Long reasonID;
    @SerializedName("reasonDescription")
    private String reasonDescription;

    public Long getSku() {
        return sku;
    }

    public ReturnLineDTO setSku(Long sku) {
        this.sku = sku;
        return this;
    }

    public Long getQuantity() {
        return quantity;
    }

    public ReturnLineDTO setQuantity(Long quantity) {
        this.quantity = quantity;
        return this;
    }

    public ReturnLineDTO setReasonID(Long reasonID) {
        this.reasonID = reasonID;
        return this;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public ReturnLineDTO setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
        return this;
    }
}
