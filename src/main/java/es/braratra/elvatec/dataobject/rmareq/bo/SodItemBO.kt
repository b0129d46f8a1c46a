/*
 * Holds one returned product of a return request and answers ReturnCartItemBO's getters from its
 * own fields, giving amount as the price.
 */
package es.braratra.elvatec.dataobject.rmareq.bo

/**
 * A product of a return request.
 */
data class SodItemBO(
    val orderItemId: Long?,
    val catentryId: Long?,
    val quantity: Long?,
    val amount: Int?
) : ReturnCartItemBO {
    override fun getItemId(): Long? = orderItemId
    override fun getCatentry(): Long? = catentryId
    override fun getItemQuantity(): Long? = quantity
    override fun getPrice(): Int? = amount
}
