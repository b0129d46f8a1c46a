package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.PhysicalStoreDTO

/**
 * The physical stores found (near a place, or the user's favourites).
 */
data class PhysicalStoresResponseDTO(
    @SerializedName("stores")
    var stores: List<PhysicalStoreDTO>? = null
)
