package es.braratra.elvatec.data.dto.teenpay

import com.google.gson.annotations.SerializedName

/**
 * Answer of a teen pay call: whether it went through.
 */
data class TeenPaySuccessDTO(
    @SerializedName("success")
    var success: Boolean? = null
)
