package es.braratra.elvatec.dataobject.captchable;

import com.google.gson.annotations.SerializedName;

/**
 * An answer that may carry a captcha to solve: its id and its picture (base64).
 */
public class CaptchableDTO {

    @SerializedName("captchaId")
    private String captchaId;

    @SerializedName("captchaValue")
    private String captchaValue;

    public String getCaptchaId() {
        return captchaId;
    }

    public String getCaptchaValue() {
        return captchaValue;
    }
}
