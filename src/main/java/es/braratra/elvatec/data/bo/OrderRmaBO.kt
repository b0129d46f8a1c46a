package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.bo.wishlist.OrderRmaItemBO
import es.braratra.elvatec.dataobject.rma.mapper.toCartItemBO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A return (RMA) of an order: its status, total, date ("yyyy-MM-dd'T'HH:mm:ss") and products.
 */
data class OrderRmaBO(
    val id: Long?,
    val orderId: Long?,
    val rmaStatus: ReturnStatus.RmaStatus,
    val total: String?,
    val date: String?,
    val orderRmaItemBOList: List<OrderRmaItemBO>?
) {
    val returnId: Long? get() = id

    val cartItemBOList: List<CartItemBO> get() = orderRmaItemBOList.orEmpty().map { it.toCartItemBO() }

    val itemCount: Int get() = orderRmaItemBOList.orEmpty().sumOf { it.quantity ?: 0 }

    val creationDate: Date?
        get() = date?.let {
            try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it)
            } catch (e: ParseException) {
                null
            }
        }
}
