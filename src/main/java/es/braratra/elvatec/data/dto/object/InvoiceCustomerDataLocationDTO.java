package es.braratra.elvatec.data.dto.object;

import com.google.gson.annotations.SerializedName;

/**
 * Where the customer is: whether a foreigner and, in Mexico, the tax data.
 */
public class InvoiceCustomerDataLocationDTO {

    @SerializedName("foreigner")
    private boolean foreigner;
    @SerializedName("mexico")
    private InvoiceCustomerDataLocationMexicoDTO mexico;

    public void setForeigner(boolean foreigner) {
        this.foreigner = foreigner;
    }

    public InvoiceCustomerDataLocationMexicoDTO getMexico() {
        return mexico;
    }

    public void setMexico(InvoiceCustomerDataLocationMexicoDTO mexico) {
        this.mexico = mexico;
    }

}
