/*
 * Holds one RMA item that Gson maps from the SerializedName keys. The id, catalog entry, order
 * item, reason, quantity, comments and last-update fields have only getters. The credit, tax,
 * adjustment, status, currency and inventory fields also have setters, so code can overwrite them
 * after parsing. Boxed fields stay null when their key is absent.
 */
package es.braratra.elvatec.dataobject.rma.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.dataobject.captchable.CaptchableDTO;

public class RmaItemDTO extends CaptchableDTO {

    @SerializedName("id")
    private Long mId;

    @SerializedName("catentryId")
    private Long mCatentryId;

    @SerializedName("orderItemsId")
    private Long mOrderItemsId;

    @SerializedName("rtnReasonId")
    private Long mRtnReasonId;

    /**
     * Parsed as a Double, so fractional quantities are kept; invQuantity below is an Integer.
     */
    @SerializedName("quantity")
    private Double mQuantity;

    @SerializedName("comments")
    private String mComments;

    @SerializedName("lastUpdate")
    private String mLastUpdate;

    /**
     * These fields use plain names instead of the m prefix. Gson maps them by the SerializedName
     * key, so renaming the Java field does not change the JSON name.
     */
    @SerializedName("creditAmount")
    private Double creditAmount;

    @SerializedName("creditDate")
    private String creditDate;

    @SerializedName("status")
    private String status;

    @SerializedName("currency")
    private String currency;

    @SerializedName("taxAmount")
    private Double taxAmount;

    @SerializedName("adjustmentCredit")
    private Double adjustmentCredit;

    @SerializedName("adjustment")
    private Double adjustment;

    @SerializedName("totalCredit")
    private Double totalCredit;

    /**
     * Gson rejects a fractional JSON number for this Integer field with a parse error.
     */
    @SerializedName("invQuantity")
    private Integer invQuantity;

    /**
     * Each getter returns the stored boxed value, which may be null, so unboxing it into a
     * primitive can throw.
     */
    public Long getId() {
        return mId;
    }

    public Long getCatentryId() {
        return mCatentryId;
    }

    public Long getOrderItemsId() {
        return mOrderItemsId;
    }

    public Long getRtnReasonId() {
        return mRtnReasonId;
    }

    public Double getQuantity() {
        return mQuantity;
    }

    public String getComments() {
        return mComments;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public Double getCreditAmount() {
        return creditAmount;
    }

    /**
     * Each setter stores the value as given, including null. Nothing recalculates totalCredit from
     * the amount, tax or adjustment fields.
     */
    public void setCreditAmount(Double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCreditDate() {
        return creditDate;
    }

    public void setCreditDate(String creditDate) {
        this.creditDate = creditDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getAdjustmentCredit() {
        return adjustmentCredit;
    }

    public void setAdjustmentCredit(Double adjustmentCredit) {
        this.adjustmentCredit = adjustmentCredit;
    }

    public Double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(Double adjustment) {
        this.adjustment = adjustment;
    }

    public Double getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(Double totalCredit) {
        this.totalCredit = totalCredit;
    }

    public Integer getInvQuantity() {
        return invQuantity;
    }

    public void setInvQuantity(Integer invQuantity) {
        this.invQuantity = invQuantity;
    }
}
