package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.StoreDTO

/**
 * The stores (one per country) of the shop, and the ids of those it shows first.
 */
data class StoreListResponseDTO(
    @SerializedName("stores")
    var stores: List<StoreDTO>? = null,
    @SerializedName("prominentStoreIds")
    var prominentStoreIds: List<Long>? = null
)
