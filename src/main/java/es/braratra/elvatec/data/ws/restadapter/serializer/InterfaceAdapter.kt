/*
 * Gson adapter that writes any value as a wrapper object holding its runtime class name and its
 * serialized form, then rebuilds that concrete class when reading. serialize writes class_name and
 * data. deserialize reads both back through get, resolves the name with typeForName, and hands
 * data to the context for that class. A missing member or an unknown class ends in
 * JsonParseException, so the adapter can only read JSON in its own wrapper format.
 */
package es.braratra.elvatec.data.ws.restadapter.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class InterfaceAdapter<T : Any> : JsonSerializer<T>, JsonDeserializer<T> {

    @Throws(JsonParseException::class)
    override fun deserialize(elem: JsonElement, interfaceType: Type, context: JsonDeserializationContext): T {
        val wrapper = elem as JsonObject
        val typeName = get(wrapper, CLASSNAME)
        val data = get(wrapper, DATA)
        val actualType = typeForName(typeName)

        return context.deserialize(data, actualType)
    }

    override fun serialize(
        objectToSerialize: T,
        interfaceType: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val wrapper = JsonObject()
        // This stores the runtime class, not the declared type. A field typed as an interface is
        // therefore recorded under its implementing class.
        wrapper.addProperty(CLASSNAME, objectToSerialize::class.java.name)
        wrapper.add(DATA, context.serialize(objectToSerialize))

        return wrapper
    }

    @Throws(JsonParseException::class)
    private fun typeForName(typeElem: JsonElement): Type {
        try {
            // Needs the fully qualified name exactly as serialize wrote it, and the class must be
            // loadable here.
            return Class.forName(typeElem.asString)
        } catch (e: ClassNotFoundException) {
            throw JsonParseException(e)
        }

    }

    /**
     * @param wrapper    the actual data.
     * @param memberName wrapper object's member name to look for.
     * @return [JsonElement] found in wrapper object. Note if not found, throws [JsonParseException].
     */
    @Throws(JsonParseException::class)
    private operator fun get(wrapper: JsonObject, memberName: String): JsonElement {
        // A member that is present but holds JSON null is still returned, because only a missing
        // member gives null here.
        val elem = wrapper.get(memberName)

        return elem ?: throw JsonParseException("no '$memberName' member found in json file.")
    }

    companion object {
        private const val CLASSNAME = "class_name"
        private const val DATA = "data"
    }
}
