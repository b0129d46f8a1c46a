package es.braratra.elvatec.data.bo;

import java.io.Serializable;

/**
 * An error reported by a use case: a code (the HTTP status for server errors, or one of the local
 * codes below), the server's error key and a description that can be shown.
 */
public class UseCaseErrorBO implements Serializable {

    /* Local error codes, for errors found by the app itself. */
    public static final int UnknownError = -1;
    public static final int CartMaximumItemsExceeded = -1001;
    public static final int WishlistMaximumItemsExceeded = -1002;
    public static final int WeChatMissingPhoneError = -1003;
    public static final int MainAddressWithNoPhone = -1004;
    public static final int InsufficientParametersRmaRequest = -1005;
    public static final int NoRmaFoundForGivenReturnId = -1006;
    public static final int RmaListItemNotInCache = -1007;
    public static final int EmptySodDetail = -1008;
    public static final int SodMappingFailed = -1009;

    private Integer code;

    private String key;

    private String description;

    public UseCaseErrorBO() {
    }

    public UseCaseErrorBO(Integer code, String description) {
        this.code = code;
        this.description = description;
    }

    public UseCaseErrorBO(Integer code, String key, String description) {
        this.code = code;
        this.key = key;
        this.description = description;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
