package es.braratra.elvatec.data.dto.request;

import com.google.gson.annotations.SerializedName;
import es.braratra.elvatec.data.dto.object.PhoneDTO;

/**
 * Body of the log-in call: the logon (an e-mail, or a phone with its country code) and the
 * password, or a phone and the SMS code sent to it.
 */
public class LoginRequestDTO {

    @SerializedName("logonId")
    private String logonId;
    @SerializedName("password")
    private String password;
    @SerializedName("isEmail")
    private Boolean isEmail;
    @SerializedName("phone")
    private PhoneDTO phone;
    @SerializedName("smsCode")
    private String smsCode;

    public LoginRequestDTO() {
    }

    public LoginRequestDTO(String logonId, String password, boolean isEmail) {
        this.logonId = logonId;
        this.password = password;
        this.isEmail = isEmail;
    }

    public LoginRequestDTO(String logonId, String password, PhoneDTO phone, String smsCode) {
        this.logonId = logonId;
        this.password = password;
        this.phone = phone;
        this.smsCode = smsCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public PhoneDTO getPhone() {
        return phone;
    }

    public void setPhone(PhoneDTO phone) {
        this.phone = phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
