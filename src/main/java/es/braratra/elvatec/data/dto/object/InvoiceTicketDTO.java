package es.braratra.elvatec.data.dto.object;

import com.google.gson.annotations.SerializedName;

/**
 * The ticket an invoice is asked for.
 */
public class InvoiceTicketDTO {

    @SerializedName("ticketHeader")
    private InvoiceTicketHeaderDTO ticketHeader;

    public void setTicketHeader(InvoiceTicketHeaderDTO ticketHeader) {
        this.ticketHeader = ticketHeader;
    }

}
