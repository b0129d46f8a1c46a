/*
 * Holds the fields of a sign-up request, which Gson writes as JSON under the keys named in each
 * SerializedName annotation. Every setter returns this, so a caller can fill the whole body in one
 * chained expression before sending it. The confirmation fields, the consent, the address and the
 * phone have setters but no getters, so Java code only writes them. Gson reads fields directly, so
 * they still appear in the JSON.
 */
package es.braratra.elvatec.data.dto.request;

import com.google.gson.annotations.SerializedName;
import es.braratra.elvatec.data.dto.object.AddressDTO;
import es.braratra.elvatec.data.dto.object.PhoneDTO;

/**
 * Body of the sign-up call: the logon (e-mail or phone), the password, the consents and the
 * primary address.
 */
public class RegisterRequestDTO {

    @SerializedName("email")
    private String email;
    /**
     * Each confirm field sits beside the value it repeats. Nothing in this class compares the two,
     * so any equality check has to happen before the body is built.
     */
    @SerializedName("emailConfirm")
    private String emailConfirm;
    @SerializedName("phoneLogon")
    private String phoneLogon;
    @SerializedName("phoneLogonConfirm")
    private String phoneLogonConfirm;
    @SerializedName("password")
    private String password;
    @SerializedName("passwordConfirm")
    private String passwordConfirm;
    @SerializedName("smsCode")
    private String smsCode;
    /**
     * This is a boxed Boolean, so the consent can stay null, a third state apart from true and
     * false.
     */
    @SerializedName("privacyPolicyAccepted")
    private Boolean privacyPolicyAccepted;
    /**
     * This is kept as a String, not a Boolean, so the newsletter choice goes out as text in
     * whatever form the caller sets.
     */
    @SerializedName("newsLetter")
    private String newsLetter;
    @SerializedName("primaryAddress")
    private AddressDTO primaryAddress;
    @SerializedName("phoneDTO")
    private PhoneDTO phoneDTO;

    public String getEmail() {
        return email;
    }

    public RegisterRequestDTO setEmail(String email) {
        this.email = email;
        return this;
    }

    public RegisterRequestDTO setEmailConfirm(String emailConfirm) {
        this.emailConfirm = emailConfirm;
        return this;
    }

    public String getPhoneLogon() {
        return phoneLogon;
    }

    public RegisterRequestDTO setPhoneLogon(String phoneLogon) {
        this.phoneLogon = phoneLogon;
        return this;
    }

    public RegisterRequestDTO setPhoneLogonConfirm(String phoneLogonConfirm) {
        this.phoneLogonConfirm = phoneLogonConfirm;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public RegisterRequestDTO setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterRequestDTO setPasswordConfirm(String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
        return this;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public RegisterRequestDTO setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public RegisterRequestDTO setPrivacyPolicyAccepted(Boolean privacyPolicyAccepted) {
        this.privacyPolicyAccepted = privacyPolicyAccepted;
        return this;
    }

    public String getNewsLetter() {
        return newsLetter;
    }

    public RegisterRequestDTO setNewsLetter(String newsLetter) {
        this.newsLetter = newsLetter;
        return this;
    }

    public RegisterRequestDTO setPrimaryAddress(AddressDTO primaryAddress) {
        this.primaryAddress = primaryAddress;
        return this;
    }

    public RegisterRequestDTO setPhoneDTO(PhoneDTO phoneDTO) {
        this.phoneDTO = phoneDTO;
        return this;
    }
}
