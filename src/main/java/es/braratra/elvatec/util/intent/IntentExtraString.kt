/*
 * Property delegate that maps a nullable string to an Intent extra, keyed by the given name or by
 * the owner-qualified property name.
 */
package es.braratra.elvatec.util.intent

import android.content.Intent
import kotlin.reflect.KProperty

class IntentExtraString(private val name: String? = null) {

    private fun KProperty<*>.getExtraName() = this@IntentExtraString.name ?: getFallbackName()

    private fun KProperty<*>.getFallbackName() = getOwnerCanonicalName()?.let { "$it::$name" } ?: name

    operator fun getValue(intent: Intent, property: KProperty<*>): String? {
        // Returns null when the extra is missing.
        return intent.getStringExtra(property.getExtraName())
    }

    operator fun setValue(intent: Intent, property: KProperty<*>, value: String?) {
        intent.putExtra(property.getExtraName(), value)
    }
}
