package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.GiftCardMovementBO
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.dto.`object`.CartItemDTO
import es.braratra.elvatec.data.dto.`object`.OrderDTO
import es.braratra.elvatec.data.dto.`object`.ShippingBundleDTO
import es.braratra.elvatec.di.DIManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cart, order and purchase-list rules the checkout and purchase screens rest on.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseMapperRulesTest {

    @Before
    fun setUp() {
        TestApp.awaitAppStart()
        // The session's store, as a chosen store is: the lines' prices are in its currency.
        DIManager.getAppComponent().sessionData.setStore(StoreBO().apply { id = 10701L; locale = LocaleBO().apply { currencyDecimals = 2 } })
    }

    @After
    fun tearDown() = DIManager.clear()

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
        // Each line's price in the store's currency units, as the analytics send it
        assertEquals(listOf(10f, 5f), order.items.map { it.formattedPrice })
    }

    @Test
    fun giftCardBalancesGoBackFromTheCurrentOneWithTheStartingBalanceLast() {
        val movements = listOf(GiftCardMovementBO().apply { amount = "-10" }, GiftCardMovementBO().apply { amount = "20" })

        val rows = GiftCardMovementMapper.calculateCurrentBalance(movements, 50f)

        assertEquals(listOf("50.0", "60.0", "40.0"), rows.map { it.currentBalance })
    }
}
