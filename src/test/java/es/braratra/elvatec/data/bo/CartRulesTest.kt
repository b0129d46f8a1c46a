/*
 * Plain JUnit tests with no Robolectric runner and no shared state: each test builds its cart,
 * adjustment, line or filter objects directly, mostly through the line helper, and checks one rule
 * by its result.
 */
package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.bo.logic.DefaultAttributeEqualsLogic
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.SizeBO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The cart and filter rules the checkout and catalogue screens rest on: unit counts, adjustment
 * amounts, moving a line to another size, returnable lines and filter value equality.
 */
class CartRulesTest {

    /**
     * Passes the sku as both of the constructor's first two arguments and an empty string last, so
     * the lines differ only in sku and quantity.
     */
    private fun line(sku: Long, quantity: Long) = CartItemBO(sku, sku, quantity, "")

    @Test
    fun cartCountsUnitsUnlessTheBackendGaveTheCount() {
        // Two lines of 2 and 3 units: the count is the sum of their quantities, 5, not the number
        // of lines, 2.
        val cart = ShopCartBO().apply { items = mutableListOf(line(1, 2), line(2, 3)) }

        assertEquals(5, cart.cartItemCount)
        // Once a count is set, it is returned instead of the sum: 7, though the lines still hold 5
        // units.
        cart.setCartItemCount(7)
        assertEquals(7, cart.cartItemCount)
    }

    @Test
    fun adjustmentAmountsThatAreNotNumbersCountAsZero() {
        // A leading blank still reads as 1250. A decimal such as "12.50" is not taken as a whole
        // number and gives 0, as an amount never set does.
        assertEquals(1250L, AdjustmentCartBO().apply { amount = " 1250" }.longAmount)
        assertEquals(0L, AdjustmentCartBO().apply { amount = "12.50" }.longAmount)
        assertEquals(0L, AdjustmentCartBO().longAmount)
    }

    @Test
    fun lineMovesToTheNewSizeAndRemembersTheOldOne() {
        val small = SizeBO().apply { sku = 1L; name = "S"; price = "1999" }
        val medium = SizeBO().apply { sku = 2L; name = "M"; price = "2499"; oldPrice = "2999" }
        val line = line(1, 1).apply {
            colors = listOf(ColorBO().apply { id = "001"; sizes = mutableListOf(small, medium) })
        }

        // Moving the line to medium takes sku 2, name "M", price 2499 (a number from the text
        // "2499") and old price "2999" from that size, while oldSizeSelected keeps small (sku 1).
        line.updateSizeInfo(medium)

        assertEquals(2L, line.sku)
        assertEquals("M", line.size)
        assertEquals(2499, line.price)
        assertEquals("2999", line.oldPrice)
        assertEquals(1L, line.oldSizeSelected?.sku)
        assertEquals(2L, line.selectedSize.sku)
    }

    @Test
    fun aLineIsReturnableWhileUnitsAreLeft() {
        // A line whose returnable quantity was never set counts as returnable; only an explicit 0
        // means no units are left.
        assertTrue(CartItemBO().notAllReturned())
        assertFalse(CartItemBO().apply { returnableRequestQuantity = 0 }.notAllReturned())
        assertTrue(CartItemBO().apply { returnableRequestQuantity = 2 }.notAllReturned())
    }

    @Test
    fun filterValuesAreEqualByIdAndValue() {
        // Red is built through the constructor taking the equality logic, so equality does not
        // depend on which constructor built the value.
        val red = AttributeBO("red", "Red")
        val sameRed = AttributeBO(DefaultAttributeEqualsLogic()).apply { id = "red"; value = "Red" }
        val otherRed = AttributeBO("rojo", "Red")

        assertEquals(red, sameRed)
        assertEquals(red.hashCode(), sameRed.hashCode())
        // The same value "Red" under the id "rojo" is not equal: both id and value must match.
        assertNotEquals(red, otherRed)
        // Sorting orders by value, so "Blue" comes before "Red" though it was listed second.
        assertEquals(listOf("Blue", "Red"), listOf(red, AttributeBO("blue", "Blue")).sorted().map { it.value })
    }
}
