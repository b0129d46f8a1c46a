package es.braratra.elvatec.dataobject.rmareq.bo

import es.braratra.elvatec.data.bo.CartItemBO
import java.util.Date

/**
 * What every kind of return tells about itself: its id and order, its products, when it was made,
 * its status, how it is returned and how it is refunded.
 */
interface ReturnDetail {
    val returnId: Long?
    val orderIdentifier: Long?
    val cartItemBOList: List<CartItemBO>?
    val itemCount: Int
    val creationDate: Date?
    val status: ReturnStatus
    val returnType: String?
    val formattedAddress: String?
    val phoneNumber: String?
    val cardHolder: String?
    val cardType: String?
    val cardNumber: String?
    val total: Int?
}
