package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A place an order can be collected at: a store (pickUpType 1) or a drop point (pickUpType 2),
 * its name and address, and whether it is blocked, allows pickup and is a favourite of the user.
 */
data class DeliveryPointDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("pickUpType")
    var pickUpType: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("address")
    var address: AddressDTO? = null,
    @SerializedName("blocked")
    var blocked: Boolean? = null,
    @SerializedName("pickUpAllowed")
    var pickUpAllowed: Boolean? = null,
    @SerializedName("favourite")
    var favourite: Boolean? = null
)
