package es.braratra.elvatec.util

import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import es.braratra.elvatec.util.crypto.SyncCryptoFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * Rules the price, date, session and analytics jobs rest on: the store's currency format (and
 * FormatManager's prices in it), whole calendar days, the session's store and encrypted values,
 * and snake-cased category paths.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesRulesTest {

    /** A DI graph (and so a session) on this test's application. */
    @Before
    fun setUp() = DIManager.clear()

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
    fun formatManagerPricesMinorUnitsInTheSessionStoresCurrency() {
        DIManager.getAppComponent().sessionData.setStore(euroStore())
        assertEquals("1.234,50 €", FormatManager.getInstance().getFormattedPrice(123450))
        assertEquals("0,00 €", FormatManager.getInstance().getFormattedPrice(null as Long?))
    }

    @Test
    fun theSessionKeepsTheStoreAndEncryptsEncryptedTags() {
        DIManager.getAppComponent().sessionData.apply {
            setStore(euroStore())
            setDataPersist("MAIL_ENCRYPTED", "ana@example.com")
        }
        val preferences = PreferencesUtils(RuntimeEnvironment.getApplication(), Gson())
        assertEquals(false, preferences.getPreferences("MAIL_ENCRYPTED", String::class.java)!!.contains("ana@example.com"))

        val restored = SessionData(preferences)
        assertEquals(10701L, restored.store.id)
        assertEquals("ana@example.com", restored.getData("MAIL_ENCRYPTED", String::class.java))
    }

    private fun euroStore() = StoreBO().apply {
        id = 10701L
        locale = LocaleBO().apply {
            currencyFormat = "#,##0.00 €"
            decimalSeparator = ","
            groupingSeparator = "."
            currencySymbol = "€"
            currencyDecimals = 2
        }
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
