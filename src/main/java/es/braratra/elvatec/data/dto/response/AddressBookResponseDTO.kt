package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.AddressDTO

/**
 * The user's address book.
 */
data class AddressBookResponseDTO(
    @SerializedName("addresses")
    var addresses: List<AddressDTO>? = null
)
