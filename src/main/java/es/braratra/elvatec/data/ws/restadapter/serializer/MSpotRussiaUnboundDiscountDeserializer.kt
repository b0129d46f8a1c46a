/*
 * Gson deserializer that turns a JSON array into a DTO whose storeLanguages holds one
 * StoreLanguage per element. Each element is parsed with the app-wide Gson instance.
 */
package es.braratra.elvatec.data.ws.restadapter.serializer

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import es.braratra.elvatec.data.dto.`object`.MSpotRussiaUnboundDiscountDTO
import es.braratra.elvatec.di.DIManager
import java.lang.reflect.Type

class MSpotRussiaUnboundDiscountDeserializer : JsonDeserializer<MSpotRussiaUnboundDiscountDTO> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MSpotRussiaUnboundDiscountDTO {
        // Any input that is not an array, including null, gives an empty list. The DTO is then
        // still returned, just with no languages.
        val storeLanguageList = (json as? JsonArray)?.map {
            DIManager.getAppComponent().gson.fromJson(it, MSpotRussiaUnboundDiscountDTO.StoreLanguage::class.java)
        }.orEmpty()
        return MSpotRussiaUnboundDiscountDTO().also {
            it.storeLanguages = storeLanguageList
        }
    }
}
