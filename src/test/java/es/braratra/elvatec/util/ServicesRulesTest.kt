package es.braratra.elvatec.util

import org.robolectric.RuntimeEnvironment
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import es.braratra.elvatec.util.crypto.SyncCryptoFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * Rules the price, date, session and analytics jobs rest on: the store's currency format, whole
 * calendar days, encryption of session values and snake-cased category paths.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesRulesTest {

    @Test
    fun storeCurrencyFormatUsesItsPatternAndSeparators() {
        val store = StoreBO().apply {
            locale = LocaleBO().apply {
                currencyFormat = "#,##0.00 €"
                decimalSeparator = ","
                groupingSeparator = "."
                currencySymbol = "€"
                currencyDecimals = 2
            }
        }
        assertEquals("1.234,50 €", CurrencyUtils.getCurrencyFormat(store).format(1234.5f))
    }

    @Test
    fun daysFromNowCountCalendarDays() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0) }.time
        val lastWeek = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -7); set(Calendar.HOUR_OF_DAY, 23) }.time
        assertEquals(1, DateUtils.getDaysFromNow(tomorrow))
        assertEquals(7, DateUtils.getDaysSinceNow(lastWeek))
    }

    @Test
    fun sessionValuesAreEncryptedAndReadBack() {
        val crypto = SyncCryptoFactory.get(RuntimeEnvironment.getApplication())
        val first = crypto.encrypt("secret@mail.example")
        val second = crypto.encrypt("secret@mail.example")
        assertNotEquals("secret@mail.example", first)
        assertNotEquals(first, second)
        assertEquals("secret@mail.example", crypto.decrypt(second))
    }

    @Test
    fun categoryPathsAreSnakeCasedOnce() {
        val path = "Woman/New In - Shirts".toSnakeCase()
        assertEquals("woman/new_in_shirts", path)
        assertEquals(path, path.toSnakeCase())
    }
}
