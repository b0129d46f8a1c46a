/*
 * Runs under Robolectric for the Parcel round trip. The XConf response is searched by an XConfKey
 * value, while the store's own configurations are searched by a plain string and return the valor
 * of the matching parametro.
 */
package es.braratra.elvatec.data.bo

import android.os.Parcel
import es.braratra.elvatec.constants.enums.XConfKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The store rules the store picker and the configuration lookups rest on: remote configuration by
 * key, the store's language code and what a store keeps through a parcel.
 */
@RunWith(RobolectricTestRunner::class)
class StoreRulesTest {

    @Test
    fun configurationIsFoundByKey() {
        // Only CHECK_ADDRESS is present, so a search for AND_XMEDIA_DISABLED finds nothing and
        // gives null.
        val xConf = XConfResponseBO(listOf(XConfBO().apply { key = "CHECK_ADDRESS"; value = "1" }))
        val store = StoreBO().apply {
            configurations = listOf(ConfigurationBO().apply { parametro = "MECC_API_KEY"; valor = "abc" })
        }

        assertEquals("1", xConf.findXConfByKey(XConfKey.CHECK_ADDRESS)?.value)
        assertNull(xConf.findXConfByKey(XConfKey.AND_XMEDIA_DISABLED))
        // The store searches its configurations by parametro and returns valor. An unknown name
        // such as "OTHER" gives null.
        assertEquals("abc", store.getXconfStringValue("MECC_API_KEY"))
        assertNull(store.getXconfStringValue("OTHER"))
    }

    @Test
    fun languageCodeIsTheChosenOneElseTheDefault() {
        val store = StoreBO().apply { defaultLanguage = LanguageBO().apply { code = "es" } }

        // With no language selected, the code is the default's, "es". Once a language is selected,
        // its code "en" is used instead.
        assertEquals("es", store.selectedLanguageCode)
        store.selectedLanguage = LanguageBO().apply { code = "en" }
        assertEquals("en", store.selectedLanguageCode)
    }

    @Test
    fun configurationsXMediaReturnChargeAndFlagsSurviveAParcel() {
        // Sets fields of every kind the round trip has to keep: the configuration list, the XMedia
        // object, the return charge and two flags.
        val store = StoreBO().apply {
            id = 10701L
            configurations = listOf(ConfigurationBO().apply { parametro = "MECC_API_KEY"; valor = "abc" })
            setXMedia(XMediaConfigBO().apply { defaultStoreSet = 2 })
            returnCharge = ReturnChargeBO().apply { charge = 3.95f }
            isEnableSfi = true
            paperLessEnabled = true
        }

        val parcel = Parcel.obtain()
        store.writeToParcel(parcel, 0)
        // The read position is rewound to 0 so that CREATOR reads from the start of what
        // writeToParcel wrote.
        parcel.setDataPosition(0)
        val read = StoreBO.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals("abc", read.getXconfStringValue("MECC_API_KEY"))
        assertEquals(2, read.getXMedia()?.defaultStoreSet)
        // The exact float comparison holds only if 3.95f is carried through unchanged.
        assertEquals(3.95f, read.returnCharge?.charge)
        assertTrue(read.isEnableSfi && read.paperLessEnabled)
    }
}
