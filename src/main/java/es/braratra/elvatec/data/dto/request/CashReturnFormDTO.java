/*
 * A mutable bean that Gson maps to and from JSON, with one private field per key named in its
 * SerializedName. The holder's three name parts and identity document sit beside the refund
 * method's number and a nested ReturnMethodFormDTO that carries that method's details. Every field
 * starts null and is filled through its setter.
 */
package es.braratra.elvatec.data.dto.request;

import com.google.gson.annotations.SerializedName;

/**
 * The refund form of an order paid cash on delivery: the holder, their document, the payment
 * method the refund goes by (1 bank account, 2 the return address) and its details.
 */
public class CashReturnFormDTO {

    @SerializedName("firstName")
    private String firstName;
    @SerializedName("middleName")
    private String middleName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("documentType")
    private String documentType;
    @SerializedName("documentNumber")
    private String documentNumber;
    /**
     * Boxed Integer, so it reads null until set instead of the 0 an int field would hold.
     */
    @SerializedName("associatedPaymentMethod")
    private Integer associatedPaymentMethod;
    /**
     * Set apart from associatedPaymentMethod by its own setter, so the caller must keep the two
     * consistent.
     */
    @SerializedName("returnMethodFormDTO")
    private ReturnMethodFormDTO returnMethodFormDTO;

    /**
     * Gson reads and writes the private fields directly by reflection, not through these
     * accessors.
     */
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public Integer getAssociatedPaymentMethod() {
        return associatedPaymentMethod;
    }

    public void setAssociatedPaymentMethod(Integer associatedPaymentMethod) {
        this.associatedPaymentMethod = associatedPaymentMethod;
    }

    public ReturnMethodFormDTO getReturnMethodFormDTO() {
        return returnMethodFormDTO;
    }

    public void setReturnMethodFormDTO(ReturnMethodFormDTO returnMethodFormDTO) {
        this.returnMethodFormDTO = returnMethodFormDTO;
    }
}
