/*
 * Gson deserializer that picks one text from a JSON object nested first by country code and then
 * by language id. Both keys come from the current session store. It returns null when the input is
 * null or the chosen language entry has no value, and otherwise wraps the string in a
 * GiftlistEventTypeTextsDTO.
 */
package es.braratra.elvatec.data.ws.restadapter.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import es.braratra.android.project.api.wishlist.dto.GiftlistEventTypeTextsDTO
import es.braratra.elvatec.di.DIManager
import java.lang.reflect.Type

class GiftListEventTextsSerializer : JsonDeserializer<GiftlistEventTypeTextsDTO?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GiftlistEventTypeTextsDTO? {
        val store = DIManager.getAppComponent().sessionData.getStore()
        val languageId = store.selectedLanguage.id.toString()
        val countryCode = store.countryCode

        json?.let {
            val jsonObject = it.asJsonObject
            val keySet = jsonObject.keySet()
            // The country key is matched ignoring case, so a key of "ES" matches a code of "es".
            val filterCountryCodeKey = keySet.find { it.equals(countryCode, true) }
            val countryCodeObject = jsonObject.getAsJsonObject(filterCountryCodeKey)

            val keys = countryCodeObject.keySet()
            var filterLanguageKeys: String? = null
            // The language key must equal the id exactly: an id of 3 matches only the key "3".
            keys.forEach {
                if (it == languageId) {
                    filterLanguageKeys = it
                    return@forEach
                }
            }
            // If no language key matched, or its value is absent, the Elvis returns null instead
            // of building a DTO.
            val type = countryCodeObject.get(filterLanguageKeys)?.asString ?: return null
            return GiftlistEventTypeTextsDTO(type)
        }

        return null
    }
}
