/*
 * Customer part of the create-invoice body, filled field by field and serialised by Gson under the
 * keys named in each SerializedName. companyName, customerNif and locations have only setters.
 * company, name, both surnames, country and email can also be read back. Nothing here validates a
 * value or links fields together, so whatever the setters receive is sent as it stands.
 */
package es.braratra.elvatec.data.dto.object;

import com.google.gson.annotations.SerializedName;

/**
 * Who the invoice is made out to. company is 1 for a company's invoice.
 */
public class InvoiceCustomerDataDTO {

    /**
     * An Integer rather than a boolean, so an unset value stays null instead of 0. This class does
     * not check for any value other than 1.
     */
    @SerializedName("company")
    private Integer company;
    @SerializedName("name")
    private String name;
    /**
     * The two surnames are sent under separate keys, surname1 and surname2.
     */
    @SerializedName("surname1")
    private String surname1;
    @SerializedName("surname2")
    private String surname2;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("customerNif")
    private String customerNif;
    @SerializedName("country")
    private String country;
    @SerializedName("email")
    private String email;
    /**
     * Nests an InvoiceCustomerDataLocationDTO under one key, holding the foreigner flag and the
     * Mexican tax data.
     */
    @SerializedName("locations")
    private InvoiceCustomerDataLocationDTO locations;

    public Integer getCompany() {
        return company;
    }

    public void setCompany(Integer company) {
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname1() {
        return surname1;
    }

    public void setSurname1(String surname1) {
        this.surname1 = surname1;
    }

    public String getSurname2() {
        return surname2;
    }

    public void setSurname2(String surname2) {
        this.surname2 = surname2;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustomerNif(String customerNif) {
        this.customerNif = customerNif;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLocations(InvoiceCustomerDataLocationDTO locations) {
        this.locations = locations;
    }

}
