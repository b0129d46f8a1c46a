/*
 * Gathers everything a return request sends, and Gson writes it as JSON under the annotated keys.
 * The products go in returnLines, one ReturnLineDTO each. The pickup is described by address,
 * numBoxes, timeRange and dateTime, and cashReturnForm carries the refund details. Setters return
 * this, so the body can be built in one chain. returnReason and cashReturnForm are set but not
 * read back through getters.
 */
package es.braratra.elvatec.data.dto.request;

import com.google.gson.annotations.SerializedName;
import es.braratra.elvatec.data.dto.object.AddressDTO;
import java.util.List;

/**
 * Body of a return request: the type of return, the address and time it is picked up at, the
 * boxes, the products and, for cash orders, the refund form.
 */
public class ReturnRequestDTO {

    @SerializedName("returnReason")
    private String returnReason;
    @SerializedName("returnType")
    private String returnType;
    /**
     * This is a whole number rather than a Boolean, so the server receives a numeric flag. This
     * class does not fix which values are accepted.
     */
    @SerializedName("isStoreReturn")
    private Integer isStoreReturn;
    @SerializedName("address")
    private AddressDTO address;
    @SerializedName("numBoxes")
    private Integer numBoxes;
    @SerializedName("timeRange")
    private Integer timeRange;
    @SerializedName("dateTime")
    private Long dateTime;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up in
     * the serialized body.
     */
    @SerializedName("returnLines")
    private List<ReturnLineDTO> returnLines;
    @SerializedName("cashReturnForm")
    private CashReturnFormDTO cashReturnForm;

    public ReturnRequestDTO setReturnReason(String returnReason) {
        this.returnReason = returnReason;
        return this;
    }

    public String getReturnType() {
        return returnType;
    }

    public ReturnRequestDTO setReturnType(String returnType) {
        this.returnType = returnType;
        return this;
    }

    public Integer getIsStoreReturn() {
        return isStoreReturn;
    }

    public ReturnRequestDTO setIsStoreReturn(Integer isStoreReturn) {
        this.isStoreReturn = isStoreReturn;
        return this;
    }

    public AddressDTO getAddress() {
        return address;
    }

    public ReturnRequestDTO setAddress(AddressDTO address) {
        this.address = address;
        return this;
    }

    public Integer getNumBoxes() {
        return numBoxes;
    }

    public ReturnRequestDTO setNumBoxes(Integer numBoxes) {
        this.numBoxes = numBoxes;
        return this;
    }

    public Integer getTimeRange() {
        return timeRange;
    }

    public ReturnRequestDTO setTimeRange(Integer timeRange) {
        this.timeRange = timeRange;
        return this;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public ReturnRequestDTO setDateTime(Long dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public List<ReturnLineDTO> getReturnLines() {
        return returnLines;
    }

    public ReturnRequestDTO setReturnLines(List<ReturnLineDTO> returnLines) {
        this.returnLines = returnLines;
        return this;
    }

    public ReturnRequestDTO setCashReturnForm(CashReturnFormDTO cashReturnForm) {
        this.cashReturnForm = cashReturnForm;
        return this;
    }
}
