/*
 * Gson wrapper that maps the "itxStoreConfigAddressTO" JSON key onto an AddressConfigDTO.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class StoreAddressConfigDTO (
    @SerializedName("itxStoreConfigAddressTO")
    val addressConfigDTO: AddressConfigDTO
)
