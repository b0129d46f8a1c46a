package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.GiftCardMovementBO
import es.braratra.elvatec.data.dto.`object`.CartItemDTO
import es.braratra.elvatec.data.dto.`object`.OrderDTO
import es.braratra.elvatec.data.dto.`object`.ShippingBundleDTO
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The cart, order and purchase-list rules the checkout and purchase screens rest on.
 */
class PurchaseMapperRulesTest {

    @Test
    fun anOrderCountsItsUnitsAndTakesItsShippingKindAndMethodFromTheShipping() {
        val dto = OrderDTO().apply {
            id = 10L
            items = mutableListOf(CartItemDTO(id = 1L, sku = 5L, quantity = 2L, price = 1000), CartItemDTO(id = 2L, sku = 6L, quantity = 1L, price = 500))
            shipping = ShippingBundleDTO(kind = "pickup", shippingMethodId = 3001L)
            barcode = "B-10"
        }

        val order = WalletOrderMapper.dtoToBO(dto)

        assertEquals(3, order.cartItemCount)
        assertEquals(listOf(1L, 2L), order.orderItemsId)
        assertEquals("pickup", order.shippingKind)
        // The shop a click and collect order is collected in (its detail is looked up by it)
        assertEquals("3001", order.shippingMethodId)
        assertEquals("B-10", order.barcode)
    }

    @Test
    fun giftCardBalancesGoBackFromTheCurrentOneWithTheStartingBalanceLast() {
        val movements = listOf(GiftCardMovementBO().apply { amount = "-10" }, GiftCardMovementBO().apply { amount = "20" })

        val rows = GiftCardMovementMapper.calculateCurrentBalance(movements, 50f)

        assertEquals(listOf("50.0", "60.0", "40.0"), rows.map { it.currentBalance })
    }
}
