/*
 * Carries the bank or card details and the holder's address for a refund, mapped to JSON by Gson
 * under the annotated keys. Unlike the other request bodies, its setters return void, so it is
 * filled one statement at a time rather than by chaining.
 */
package es.braratra.elvatec.data.dto.request;

import com.google.gson.annotations.SerializedName;

/**
 * How a cash (bank) refund is paid: the bank account or card and the holder's address.
 */
public class ReturnMethodFormDTO {

    @SerializedName("bankName")
    private String bankName;
    /**
     * Account and card numbers are held as text. A numeric type would drop leading zeros and could
     * overflow on long numbers, while a String keeps them exactly as entered.
     */
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("accountType")
    private String accountType;
    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("panCode")
    private String panCode;
    @SerializedName("innCode")
    private String innCode;
    @SerializedName("bicCode")
    private String bicCode;
    /**
     * The holder's address is a set of flat strings here, not an AddressDTO as in the other
     * bodies, so each part is set separately.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country;
    @SerializedName("state")
    private String state;
    @SerializedName("zipCode")
    private String zipCode;
    @SerializedName("phone")
    private String phone;
    /**
     * The phone is split into a prefix and a number under two separate keys. A full number put in
     * phone alone leaves phonePrefix null.
     */
    @SerializedName("phonePrefix")
    private String phonePrefix;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPanCode() {
        return panCode;
    }

    public String getInnCode() {
        return innCode;
    }

    public void setInnCode(String innCode) {
        this.innCode = innCode;
    }

    public String getBicCode() {
        return bicCode;
    }

    public void setBicCode(String bicCode) {
        this.bicCode = bicCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }
}
