package es.braratra.elvatec.dataobject.rmareq.bo

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.dataobject.rma.bo.RmaCreditPostBO
import es.braratra.elvatec.dataobject.rma.mapper.toCartItemBO
import java.util.Date

/**
 * A return request (SOD) of an order: who returns it and from where, its products, its status
 * history and how it is refunded.
 */
class SodBO : ReturnDetail {
    var id: Long? = null
    var orderId: Long? = null
    var sodStatus: ReturnStatus.SodStatus = ReturnStatus.SodStatus.None
    var sodItems: List<SodItemBO> = emptyList()
    var rmaReqChronos: List<SodStatusBO?>? = null
    var name: String? = null
    var lastName: String? = null
    var address: String? = null
    var country: String? = null
    var city: String? = null
    var colony: String? = null
    var postCode: String? = null
    var province: String? = null
    var comments: String? = null
    var creditType: String? = null
    var numBoxes: Int? = null
    var phone: String? = null
    override var returnType: String? = null
    var createdAt: Date? = null
    var rmaCreditPost: RmaCreditPostBO? = null
    /** The order, holding only the products this request returns. */
    var order: ShopCartBO? = null

    override val returnId: Long? get() = id
    override val orderIdentifier: Long? get() = orderId
    override val cartItemBOList: List<CartItemBO> get() = sodItems.map { it.toCartItemBO() }
    override val itemCount: Int get() = sodItems.sumOf { (it.quantity ?: 0L).toInt() }
    override val creationDate: Date? get() = createdAt
    override val status: ReturnStatus get() = sodStatus

    /** "address, postCode city, province, country", leaving out the parts it has not. */
    override val formattedAddress: String?
        get() = listOfNotNull(address, listOfNotNull(postCode, city).joinToString(" ").ifBlank { null }, province, country)
            .filter { it.isNotBlank() }.joinToString(", ").ifBlank { null }
    override val phoneNumber: String? get() = phone
    override val cardHolder: String? get() = rmaCreditPost?.cardHolder
    override val cardType: String? get() = rmaCreditPost?.cardType
    override val cardNumber: String? get() = rmaCreditPost?.cardNumber
    override val total: Int? get() = rmaCreditPost?.total ?: sodItems.mapNotNull { it.amount }.takeIf { it.isNotEmpty() }?.sum()
}
