package es.braratra.elvatec.manager

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.util.CheckoutRequestUtils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Splits the cart items into the deliveries that the chosen shipping method makes of them: the
 * items that leave from the same place, with the date that delivery arrives.
 */
@Singleton
class CartItemDeliveryInfoManager @Inject constructor(private val sessionData: SessionData) {

    /** The items of one delivery and when it arrives. */
    data class GroupedItemsByLocation(val items: List<CartItemBO>, val deliveryInfoBO: DeliveryInfoBO?)

    /** The method of the checkout among the groups' methods, or null. */
    fun getSelectedShippingMethod(groups: List<ShippingMethodGroupBO>): ShippingMethodBO? =
        getSelectedShippingMethodFromNonGrouppedShippingMethods(groups.flatMap { it.shippingMethods.orEmpty() })

    fun getSelectedShippingMethodFromNonGrouppedShippingMethods(methods: List<ShippingMethodBO>?): ShippingMethodBO? {
        val selectedId = CheckoutRequestUtils.getSelectedShipmentMethodId()
        return methods?.firstOrNull { it.id != null && it.id.toLong() == selectedId }
    }

    /**
     * The items by the delivery date the method gives each of them (in the order they come); all
     * of them in one delivery when the method gives none.
     */
    fun groupCartItemByStockLocation(cartItems: List<CartItemBO>, selectedShippingMethod: ShippingMethodBO?): List<GroupedItemsByLocation> {
        val byItem = selectedShippingMethod?.deliveryInfoByOrderItem ?: getGroupedItemsFromSession()
        if (byItem.isNullOrEmpty()) {
            return listOf(GroupedItemsByLocation(cartItems, selectedShippingMethod?.deliveryInfo))
        }
        val groups = LinkedHashMap<DeliveryInfoBO?, MutableList<CartItemBO>>()
        cartItems.forEach { item ->
            val info = byItem[item.id] ?: selectedShippingMethod?.deliveryInfo
            groups.getOrPut(info) { mutableListOf() }.add(item)
        }
        return groups.map { (info, items) -> GroupedItemsByLocation(items, info) }
    }

    /** Keeps the delivery of each order item in the session, when the method gives them. */
    fun saveIfHaveGroupedItemsInSession(deliveryInfoByOrderItem: Map<Long, DeliveryInfoBO>?) {
        if (!deliveryInfoByOrderItem.isNullOrEmpty()) {
            sessionData.setData(KEY_GROUPED_ITEMS, HashMap(deliveryInfoByOrderItem))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getGroupedItemsFromSession(): Map<Long, DeliveryInfoBO>? =
        sessionData.getData(KEY_GROUPED_ITEMS, HashMap::class.java) as? Map<Long, DeliveryInfoBO>

    private companion object {
        const val KEY_GROUPED_ITEMS = "CART_ITEMS_GROUPED_BY_DELIVERY"
    }
}
