package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.PhysicalStoreDTO

/**
 * The physical stores found: the ones near the location asked for, the user's favourites and the
 * ones the user used last.
 */
data class PhysicalStoresResponseDTO(
    @SerializedName("closerStores")
    var closerStores: List<PhysicalStoreDTO>? = null,
    @SerializedName("favouriteStores")
    var favouriteStores: List<PhysicalStoreDTO>? = null,
    @SerializedName("lastUsedStores")
    var lastUsedStores: List<PhysicalStoreDTO>? = null
)
