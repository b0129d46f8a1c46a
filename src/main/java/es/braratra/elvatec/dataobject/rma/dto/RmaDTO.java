/*
 * Holds one RMA record that Gson reads from JSON, matched by the SerializedName keys. The class
 * has only getters, so its fields are set by deserialization and nothing in the class changes them
 * afterwards. Boxed fields stay null when their key is absent.
 */
package es.braratra.elvatec.dataobject.rma.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.dataobject.captchable.CaptchableDTO;

import java.util.ArrayList;
import java.util.List;

public class RmaDTO extends CaptchableDTO {

    @SerializedName("id")
    private Long mId;

    @SerializedName("orgentityId")
    private Integer mOrgentityId;

    @SerializedName("policyId")
    private Integer mPolicyId;

    @SerializedName("rmaDate")
    private String mRmaDate;

    @SerializedName("totalCredit")
    private Double mTotalCredit;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("comments")
    private String mComments;

    @SerializedName("lastUpdate")
    private String mLastUpdate;

    @SerializedName("inuse")
    private String mInuse;

    @SerializedName("currency")
    private String mCurrency;

    @SerializedName("prepared")
    private String mPrepared;

    /**
     * Starts as an empty list when the object is built through its constructor. A JSON null for
     * rmaItems replaces it with null, so callers should not assume it is non-null.
     */
    @SerializedName("rmaItems")
    private List<RmaItemDTO> mRmaItems = new ArrayList<>();

    public Long getId() {
        return mId;
    }

    public Integer getOrgentityId() {
        return mOrgentityId;
    }

    public Integer getPolicyId() {
        return mPolicyId;
    }

    public String getRmaDate() {
        return mRmaDate;
    }

    public Double getTotalCredit() {
        return mTotalCredit;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getComments() {
        return mComments;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public String getInuse() {
        return mInuse;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getPrepared() {
        return mPrepared;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this object.
     */
    public List<RmaItemDTO> getRmaItems() {
        return mRmaItems;
    }
}
