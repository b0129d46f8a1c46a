package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem

/**
 * A purchase made in a physical store and shown in the account (360 view): where and when it was
 * made, its operation number, totals as the backend writes them and its lines. In the purchases
 * list it is known by its operation number.
 */
data class Order360BO(
    val idBox: Long?,
    val stlocId: Long?,
    val numberOperation: Long?,
    val totalOrderEuro: String?,
    val totalOrder: String?,
    val items: List<OrderItemBO>,
    val date: String?
) : MyPurchaseItem {

    /**
     * The operation number, as the purchases list looks a store purchase up by it.
     */
    val operationNumber: Long?
        get() = numberOperation

    override fun getPurchaseNumber(): String? = numberOperation?.toString()

    override fun getPurchaseDate(): java.util.Date? = MyPurchaseItem.parseDate(date)

    override fun getStatus(): String? = null

    override fun getTeen(): Long? = null
}
