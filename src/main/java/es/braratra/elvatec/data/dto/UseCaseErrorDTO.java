/*
 * Holds the code, key and description that Gson reads from a failed response's error body, with a
 * getter and setter for each. buildDefaultError returns an error that carries only
 * DEFAULT_ERROR_CODE.
 */
package es.braratra.elvatec.data.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The error body the server sends with a failed response.
 */
public class UseCaseErrorDTO {

    /** Code of the error that no server response explains. */
    public static final int DEFAULT_ERROR_CODE = -1;

    /**
     * An Integer, so a body without "code" leaves it null rather than -1.
     */
    @SerializedName("code")
    private Integer code;

    @SerializedName("key")
    private String key;

    @SerializedName("description")
    private String description;

    /**
     * Sets the field directly and leaves key and description null, so a default error carries no
     * text.
     */
    public static UseCaseErrorDTO buildDefaultError() {
        UseCaseErrorDTO error = new UseCaseErrorDTO();
        error.code = DEFAULT_ERROR_CODE;
        return error;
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
