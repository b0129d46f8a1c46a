package es.braratra.elvatec.data.bo

/**
 * One line of a physical-store purchase.
 */
data class OrderItemBO(
    val amount: String?,
    val description: String?,
    val reference: String?,
    val color: String?,
    val imageUrl: String?
)
