package es.braratra.elvatec.data.bo

/**
 * A purchase made in a physical store and shown in the account (360 view): where and when it was
 * made, its operation number, totals as the backend writes them and its lines.
 */
data class Order360BO(
    val idBox: Long?,
    val stlocId: Long?,
    val numberOperation: Long?,
    val totalOrderEuro: String?,
    val totalOrder: String?,
    val items: List<OrderItemBO>,
    val date: String?
)
