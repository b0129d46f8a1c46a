package es.braratra.elvatec.data.dto.teenpay

import com.google.gson.annotations.SerializedName

/**
 * One side of teen pay as the server gives it: a teenager or its sponsor (the adult who pays).
 */
data class TeenPayPersonDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("status")
    var status: String? = null
)
