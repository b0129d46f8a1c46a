package es.braratra.elvatec.dataobject.rmareq.dto

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.dataobject.rma.dto.RmaCreditPostDTO

/**
 * A return request (SOD) as the server gives it. createdAt is "yyyy-MM-dd HH:mm:ss".
 */
data class SodDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("orderId")
    var orderId: Long? = null,
    @SerializedName("rmaReqStatus")
    var rmaReqStatus: String? = null,
    @SerializedName("rmaReqItems")
    var rmaReqItems: List<SodItemDTO>? = null,
    @SerializedName("rmaReqChronos")
    var rmaReqChronos: List<RmaRequestStatusDTO>? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("colony")
    var colony: String? = null,
    @SerializedName("postCode")
    var postCode: String? = null,
    @SerializedName("province")
    var province: String? = null,
    @SerializedName("comments")
    var comments: String? = null,
    @SerializedName("creditType")
    var creditType: String? = null,
    @SerializedName("numBoxes")
    var numBoxes: Int? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("returnType")
    var returnType: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null,
    @SerializedName("rmaCreditPost")
    var rmaCreditPost: RmaCreditPostDTO? = null
)

/**
 * A product of a return request.
 */
data class SodItemDTO(
    @SerializedName("orderItemId")
    var orderItemId: Long? = null,
    @SerializedName("catentryId")
    var catentryId: Long? = null,
    @SerializedName("quantity")
    var quantity: Long? = null,
    @SerializedName("amount")
    var amount: Int? = null
)
