/*
 * Serializes and parses JSON through Gson. jsonize uses a fresh default instance, while toJson and
 * parseJson use the app component's configured one.
 */
@file:JvmName("JsonUtilsKt")

package es.braratra.elvatec.util.json

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import es.braratra.elvatec.di.DIManager

fun Any?.jsonize(): String = jsonize(GsonBuilder())

private fun Any?.jsonize(builder: GsonBuilder): String = builder.create().toJson(this)

fun toJson(element: Any): String = DIManager.getAppComponent().gson.toJson(element)

fun parseJson(obj: Class<*>, jsonObject: String): Any?  {
    var element: Any? = null
    // Malformed JSON is swallowed and yields null; other exceptions propagate.
    try {
        element = DIManager.getAppComponent().gson.fromJson(jsonObject, obj)
    } catch (e: JsonSyntaxException) {
    }
    return element
}
