package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.DeliveryPointDTO

/**
 * The places an order can be collected at near the user: the user's favourites, the last used
 * ones and the closest ones.
 */
data class DeliveryPointListDTO(
    @SerializedName("favouritePickupPoints")
    var favouritePickupPoints: List<DeliveryPointDTO> = emptyList(),
    @SerializedName("lastPickupPoints")
    var lastPickupPoints: List<DeliveryPointDTO> = emptyList(),
    @SerializedName("closerPickupPoints")
    var closerPickupPoints: List<DeliveryPointDTO> = emptyList()
)
