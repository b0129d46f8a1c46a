package es.braratra.elvatec.dataobject.rma.bo

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetail
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus
import java.util.Date

/**
 * A return (RMA): its id, status (as the server names it), date and products. As a [ReturnDetail] it tells only what an
 * RMA holds: its products (by catentry and quantity), date and status.
 */
data class RmaBO(
    val id: Long?,
    val rmaStatus: String?,
    val rmaDate: String?,
    val items: List<RmaItemBO>
) : ReturnDetail {
    override val returnId: Long? get() = id
    override val orderIdentifier: Long? get() = null
    override val cartItemBOList: List<CartItemBO>
        get() = items.map { item -> CartItemBO().apply { id = item.catentryId; quantity = item.quantity?.toLong() } }
    override val itemCount: Int get() = items.sumOf { (it.quantity ?: 0.0).toInt() }
    override val creationDate: Date? get() = MyPurchaseItem.parseDate(rmaDate)
    override val returnType: String? get() = null
    override val formattedAddress: String? get() = null
    override val phoneNumber: String? get() = null
    override val cardHolder: String? get() = null
    override val cardType: String? get() = null
    override val cardNumber: String? get() = null
    override val total: Int? get() = null
    override val status: ReturnStatus get() = ReturnStatus.RmaStatus.getByIdentifier(rmaStatus)
}
