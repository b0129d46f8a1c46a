/*
 * Request object for the create-invoice call, filled through setters and then serialised by Gson.
 * customerData has only a setter, so its value is read only through serialisation. The ticket,
 * captcha code and brand id can also be read back.
 */
package es.braratra.elvatec.data.dto.object;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the create-invoice call: the customer's data, the ticket to invoice, the captcha typed and the brand.
 */
public class CreateInvoiceRequestDTO {

    @SerializedName("customerData")
    private InvoiceCustomerDataDTO customerData;
    @SerializedName("ticket")
    private InvoiceTicketDTO ticket;
    @SerializedName("captchaCode")
    private String captchaCode;
    /**
     * An Integer, so it stays null until set; a default Gson instance leaves null fields out of
     * the JSON.
     */
    @SerializedName("brandId")
    private Integer brandId;

    public void setCustomerData(InvoiceCustomerDataDTO customerData) {
        this.customerData = customerData;
    }

    public InvoiceTicketDTO getTicket() {
        return ticket;
    }

    public void setTicket(InvoiceTicketDTO ticket) {
        this.ticket = ticket;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

}
