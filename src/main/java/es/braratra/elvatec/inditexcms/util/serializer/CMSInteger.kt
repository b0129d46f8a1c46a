package es.braratra.elvatec.inditexcms.util.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the CMS's integers, which may come as numbers ("12", 12.0) or as text with a unit
 * ("12px"). Anything without a number gives 0.
 */
class CMSInteger : JsonDeserializer<Int> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Int {
        if (json == null || json.isJsonNull || !json.isJsonPrimitive) return 0
        val primitive = json.asJsonPrimitive
        return when {
            primitive.isNumber -> primitive.asDouble.toInt()
            primitive.isBoolean -> if (primitive.asBoolean) 1 else 0
            else -> NUMBER.find(primitive.asString)?.value?.toDoubleOrNull()?.toInt() ?: 0
        }
    }

    companion object {
        private val NUMBER = Regex("-?\\d+(\\.\\d+)?")
    }
}
