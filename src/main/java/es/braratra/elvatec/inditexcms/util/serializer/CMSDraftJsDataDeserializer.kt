package es.braratra.elvatec.inditexcms.util.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import es.braratra.elvatec.inditexcms.entities.dto.CMSDraftJsDataDTO
import java.lang.reflect.Type

/**
 * The CMS sends Draft.js texts either as the raw content object or as a string that holds it.
 * Both are kept as the JSON text of the raw content.
 */
class CMSDraftJsDataDeserializer : JsonDeserializer<CMSDraftJsDataDTO> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CMSDraftJsDataDTO? {
        return when {
            json == null || json.isJsonNull -> null
            json.isJsonPrimitive -> CMSDraftJsDataDTO(json.asString)
            else -> CMSDraftJsDataDTO(json.toString())
        }
    }
}
