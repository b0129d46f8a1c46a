package es.braratra.elvatec.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Error body the server answers with when a call fails: a numeric code, an error key and a
 * localized description.
 */
data class UseCaseErrorDTO(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("description")
    var description: String? = null
) {
    companion object {
        /**
         * Code of an error the server did not describe.
         */
        const val DEFAULT_ERROR_CODE = -1

        /**
         * An error with the default code and neither key nor description: the mapper gives it the
         * generic error text.
         */
        @JvmStatic
        fun buildDefaultError() = UseCaseErrorDTO(DEFAULT_ERROR_CODE)
    }
}
