/*
 * Holds the header that InvoiceTicketDTO nests under ticketHeader. Gson maps each field to the key
 * in its SerializedName, and the accessors only read or write the field, with no checks or
 * conversion.
 */
package es.braratra.elvatec.data.dto.object;

import com.google.gson.annotations.SerializedName;

/**
 * Header of a ticket: its number, date (yyyy-MM-dd), store, total amount, workstation and operation number.
 */
public class InvoiceTicketHeaderDTO {

    @SerializedName("ticket")
    private String ticket;
    /**
     * The date is kept as text, so nothing here parses it or checks the yyyy-MM-dd form; whatever
     * is set is written as is.
     */
    @SerializedName("ticketDate")
    private String ticketDate;
    @SerializedName("storeId")
    private String storeId;
    /**
     * amount and idWorkStation are boxed so an unset value stays null. Gson leaves null out of the
     * JSON by default instead of writing 0.
     */
    @SerializedName("amount")
    private Double amount;
    @SerializedName("idWorkStation")
    private Integer idWorkStation;
    @SerializedName("operationNumber")
    private String operationNumber;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getIdWorkStation() {
        return idWorkStation;
    }

    public void setIdWorkStation(Integer idWorkStation) {
        this.idWorkStation = idWorkStation;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

}
