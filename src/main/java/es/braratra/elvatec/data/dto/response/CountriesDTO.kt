package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The countries of a group of countries, each with the id of its store.
 */
data class CountriesDTO(
    @SerializedName("stores")
    var stores: List<CountryDTO>? = null
)

data class CountryDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("storeId")
    var storeId: Long? = null
)
