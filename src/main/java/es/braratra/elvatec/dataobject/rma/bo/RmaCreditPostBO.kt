package es.braratra.elvatec.dataobject.rma.bo

/**
 * How a return is refunded: the card (holder, type, masked number) and the total (minor units).
 */
data class RmaCreditPostBO(
    val cardHolder: String?,
    val cardType: String?,
    val cardNumber: String?,
    val total: Int?
)
