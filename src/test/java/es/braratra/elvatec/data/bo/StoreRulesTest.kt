package es.braratra.elvatec.data.bo

import es.braratra.elvatec.constants.enums.XConfKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The store rules the store picker and the configuration lookups rest on: remote configuration by
 * key and the store's language code.
 */
class StoreRulesTest {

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
