package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A language a store is offered in.
 */
data class LanguageDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("countryName")
    var countryName: String? = null,
    @SerializedName("localCode")
    var localCode: String? = null,
    @SerializedName("localeName")
    var localeName: String? = null,
    @SerializedName("isRTL")
    var isRTL: Boolean = false
)
