package es.braratra.elvatec.data.bo

import es.braratra.elvatec.constants.enums.XConfKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/**
 * The store rules the store picker, the pickup screens and the configuration lookups rest on:
 * opening hours of a day, whether a store is open at a time, remote configuration by key and the
 * store's language code.
 */
class StoreRulesTest {

    private fun at(dayOfWeek: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_WEEK, dayOfWeek)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }

    @Test
    fun openingHoursOfADayAndOpenAtATime() {
        val hours = StoreOpeningHoursBO().apply {
            schedule = mapOf(
                Calendar.MONDAY to listOf(OpeningHoursRangeBO("10:00", "14:00"), OpeningHoursRangeBO("17:00", "21:00"))
            )
        }

        assertEquals("10:00 - 14:00 / 17:00 - 21:00", hours.getScheduleByDate(at(Calendar.MONDAY, 9, 0), "CLOSED"))
        assertEquals("CLOSED", hours.getScheduleByDate(at(Calendar.SUNDAY, 12, 0), "CLOSED"))
        assertTrue(hours.isOpenAt(at(Calendar.MONDAY, 10, 0)))
        assertFalse(hours.isOpenAt(at(Calendar.MONDAY, 14, 0)))
        assertTrue(hours.isOpenAt(at(Calendar.MONDAY, 20, 59)))
        assertFalse(hours.isOpenAt(at(Calendar.SUNDAY, 12, 0)))
    }

    @Test
    fun configurationIsFoundByKey() {
        val xConf = XConfResponseBO(listOf(XConfBO().apply { key = "CHECK_ADDRESS"; value = "1" }))
        val store = StoreBO().apply {
            configurations = listOf(ConfigurationBO().apply { parametro = "MECC_API_KEY"; valor = "abc" })
        }

        assertEquals("1", xConf.findXConfByKey(XConfKey.CHECK_ADDRESS)?.value)
        assertNull(xConf.findXConfByKey(XConfKey.AND_XMEDIA_DISABLED))
        assertEquals("abc", store.getXconfStringValue("MECC_API_KEY"))
        assertNull(store.getXconfStringValue("OTHER"))
    }

    @Test
    fun languageCodeIsTheChosenOneElseTheDefault() {
        val store = StoreBO().apply { defaultLanguage = LanguageBO().apply { code = "es" } }

        assertEquals("es", store.selectedLanguageCode)
        store.selectedLanguage = LanguageBO().apply { code = "en" }
        assertEquals("en", store.selectedLanguageCode)
    }
}
