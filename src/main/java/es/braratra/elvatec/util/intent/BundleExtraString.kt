/*
 * Property delegate that stores a nullable string in a Bundle under an explicit key, or, when no
 * key is given, a key derived from the property.
 */
package es.braratra.elvatec.util.intent

import android.os.Bundle
import kotlin.reflect.KProperty

class BundleExtraString(private val name: String? = null) {

    private fun KProperty<*>.getExtraName() = this@BundleExtraString.name ?: getFallbackName()

    /**
     * For a property token in class a.B the key is "a.B::token"; without a class owner it is just
     * "token".
     */
    private fun KProperty<*>.getFallbackName() = getOwnerCanonicalName()?.let { "$it::$name" } ?: name

    operator fun getValue(bundle: Bundle, property: KProperty<*>): String? {
        return bundle.getString(property.getExtraName())
    }

    operator fun setValue(bundle: Bundle, property: KProperty<*>, value: String?) {
        return bundle.putString(property.getExtraName(), value)
    }
}
