package es.braratra.elvatec.dataobject.rmareq.bo

import es.braratra.elvatec.data.bo.CartItemBO
import java.util.Date

/**
 * A return as the returns screens show it, whether a return request (isSod) or a return of an
 * order.
 */
data class ReturnDetailBO(
    val returnId: Long?,
    val orderId: Long?,
    val itemList: List<CartItemBO>?,
    val itemCount: Int,
    val creationDate: Date?,
    val status: ReturnStatus,
    val returnType: String?,
    val formattedAddress: String?,
    val phoneNumber: String?,
    val cardHolder: String?,
    val cardType: String?,
    val cardNumber: String?,
    val total: Int?,
    val isSod: Boolean
)
