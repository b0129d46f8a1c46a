/*
 * Converts return data between ReturnDetail, OrderRmaBO, ReturnListItemBO, ReturnCartItemBO,
 * ReturnDetailBO and CartItemBO, mostly as extension functions. ReturnDetailBO sits in the middle:
 * several sources build it, passing null for whatever fields they lack, and it in turn produces a
 * ReturnListItemBO. The two-argument builder merges a list-level ReturnDetailBO with a full
 * ReturnDetail, using combinedWith to fill item gaps by matching ids. ReturnDetailMapper exposes
 * several of these as static methods for Java callers; nothing keeps state between calls.
 */
package es.braratra.elvatec.dataobject.rma.mapper

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.OrderRmaBO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnCartItemBO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetail
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetailBO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnListItemBO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus
import es.braratra.elvatec.dataobject.rmareq.bo.SodBO

/**
 * Copies every field across; the final flag is true only when the receiver is actually a SodBO
 * instance.
 */
fun ReturnDetail.createReturnDetailBo() = ReturnDetailBO(
    this.returnId,
    this.orderIdentifier,
    this.cartItemBOList,
    this.itemCount,
    this.creationDate,
    this.status,
    this.returnType,
    this.formattedAddress,
    this.phoneNumber,
    this.cardHolder,
    this.cardType,
    this.cardNumber,
    this.total,
    this is SodBO
)

/**
 * Return type, address, phone and card fields become null and isSod false; the cast fails at
 * runtime unless rmaStatus holds a ReturnStatus.
 */
fun OrderRmaBO.toReturnDetailBO() = ReturnDetailBO(
    returnId,
    orderId,
    cartItemBOList,
    itemCount,
    creationDate,
    rmaStatus as ReturnStatus,
    null,
    null,
    null,
    null,
    null,
    null,
    total?.toInt(),
    false
)

/**
 * A null item list becomes empty, and the count is taken from that list, so null gives 0 items
 * rather than null.
 */
fun ReturnListItemBO.createReturnDetailBo() = ReturnDetailBO(
    this.returnId,
    this.orderIdentifier,
    this.cartItemBOList.orEmpty(),
    this.cartItemBOList.orEmpty().size,
    this.creationDate,
    this.status,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    this.isSod
)

/**
 * Id, order id and date prefer the list item and fall back to the detail when null. Status and
 * isSod come only from the list item. The items are the list item's, each completed from the
 * detail item with the same id; the rest comes only from the detail.
 */
fun createReturnDetailBo(returnListItem: ReturnDetailBO, returnDetail: ReturnDetail): ReturnDetailBO {
    val detailCartItemBoList = returnDetail.cartItemBOList.orEmpty()
    // The result keeps the list item's order and length; detail items with no matching id are
    // dropped, so 3 list items against 5 detail items give 3.
    val itemList = returnListItem.itemList.orEmpty().combinedWith(detailCartItemBoList)
    return ReturnDetailBO(
        returnListItem.returnId ?: returnDetail.returnId,
        returnListItem.orderId ?: returnDetail.orderIdentifier,
        itemList,
        itemList.size,
        returnListItem.creationDate ?: returnDetail.creationDate,
        returnListItem.status,
        returnDetail.returnType,
        returnDetail.formattedAddress,
        returnDetail.phoneNumber,
        returnDetail.cardHolder,
        returnDetail.cardType,
        returnDetail.cardNumber,
        returnDetail.total,
        returnListItem.isSod
    )
}

// Fills the missing fields of each item from the item with the same id in otherList.
private fun List<CartItemBO>.combinedWith(otherList: List<CartItemBO>): List<CartItemBO> = this.map {
    // The first match wins when ids repeat; a null id matches the first other item whose id is
    // also null.
    val otherItem = otherList.firstOrNull { other -> other.id == it.id }
    if (otherItem == null) {
        it
    } else {
        // The result is a new item: only these four fields are merged, and any other property
        // keeps CartItemBO's default.
        CartItemBO().apply {
            this.id = it.id ?: otherItem.id
            this.sku = it.sku ?: otherItem.sku
            this.quantity = it.quantity ?: otherItem.quantity
            this.price = it.price ?: otherItem.price
        }
    }
}

fun ReturnCartItemBO.toCartItemBO() = CartItemBO().apply {
    // The labels are needed because inside apply the bare name price would resolve to the
    // CartItemBO's own property; id is set only when itemId is non-null.
    this@toCartItemBO.itemId?.let { this.id = it.toLong() }
    this.sku = catentry
    this.quantity = itemQuantity
    this.price = this@toCartItemBO.price
}

fun ReturnDetailBO.toReturnListItemBO() = ReturnListItemBO(
    this.creationDate,
    this.returnId,
    this.orderId,
    this.total?.toString(),
    this.status,
    this.itemList,
    this.itemCount,
    this.status.isPending,
    this.isSod
)

/**
 * The return mappings above, for callers that name the mapper.
 */
object ReturnDetailMapper {
    // With JvmStatic, Java callers can write ReturnDetailMapper.createReturnDetailBo without going
    // through INSTANCE.
    @JvmStatic
    fun createReturnDetailBo(returnDetail: ReturnDetail) = returnDetail.createReturnDetailBo()

    // The top-level function is called by its full name because an unqualified call would resolve
    // to this member and recurse.
    @JvmStatic
    fun createReturnDetailBo(returnListItem: ReturnDetailBO, returnDetail: ReturnDetail) =
        es.braratra.elvatec.dataobject.rma.mapper.createReturnDetailBo(returnListItem, returnDetail)

    @JvmStatic
    fun toReturnDetailBO(orderRma: OrderRmaBO) = orderRma.toReturnDetailBO()

    @JvmStatic
    fun toReturnListItemBO(returnDetail: ReturnDetailBO) = returnDetail.toReturnListItemBO()
}
