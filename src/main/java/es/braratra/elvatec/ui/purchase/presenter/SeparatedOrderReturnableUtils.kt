/*
 * Picks the items of a wallet order that may be returned. For an order with sub-orders, it gathers
 * item ids from the returnable sub-orders and keeps the order items with those ids. For an order
 * without sub-orders, it keeps all items only when the order itself is returnable.
 */
@file:JvmName("SeparatedOrderReturnableUtils")

package es.braratra.elvatec.ui.purchase.presenter

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.SubOrderBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.util.wallet.WalletUtils

fun filterNonReturnableItems(order: WalletOrderBO?): List<CartItemBO> {
	var returnableItems: List<CartItemBO>? = null

	if (order != null) {
		if (order.subOrders.isNotEmpty()) {
			val returnableItemsIds = returnableItemIds(order.subOrders)
			// Items whose id is in no returnable sub-order are dropped. A null item list falls
			// through to the empty result below.
			returnableItems =
				order.items?.filter { cartItem -> returnableItemsIds.contains(cartItem.id) }
		} else {
			if (WalletUtils.isReturnable(order)) {
				returnableItems = order.items
			}
		}
	}
	// A null order or a non-returnable order ends here as an empty list.
	return returnableItems ?: arrayListOf()
}

private fun returnableItemIds(subOrders: List<SubOrderBO>): List<Long> {
	val returnableItemsIds = ArrayList<Long>()
	for (subOrder in subOrders.filter { WalletUtils.isReturnable(it) }) {
		returnableItemsIds.addAll(subOrder.items)
	}
	return returnableItemsIds
}
