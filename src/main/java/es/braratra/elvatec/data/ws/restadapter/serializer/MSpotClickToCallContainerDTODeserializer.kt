package es.braratra.elvatec.data.ws.restadapter.serializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import es.braratra.elvatec.data.dto.`object`.MSpotClickToCallContainerDTO
import es.braratra.elvatec.data.dto.`object`.MSpotClickToCallDTO
import java.lang.reflect.Type

/**
 * The click-to-call spot: either a list of countries' entries or an object with them under
 * "clickToCall". Entries that are not objects are skipped; anything else gives an empty container.
 */
class MSpotClickToCallContainerDTODeserializer : JsonDeserializer<MSpotClickToCallContainerDTO> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MSpotClickToCallContainerDTO {
        val entries = when {
            json == null -> null
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject -> json.asJsonObject.get(KEY)?.takeIf { it.isJsonArray }?.asJsonArray
            else -> null
        }
        val items = entries?.filter { it.isJsonObject }?.map { GSON.fromJson(it, MSpotClickToCallDTO::class.java) }.orEmpty()
        return MSpotClickToCallContainerDTO(items)
    }

    private companion object {
        const val KEY = "clickToCall"
        val GSON = Gson()
    }
}
