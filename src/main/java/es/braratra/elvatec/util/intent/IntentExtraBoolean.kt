/*
 * Property delegate that maps a Boolean to an Intent extra, keyed by the given name or by the
 * owner-qualified property name.
 */
package es.braratra.elvatec.util.intent

import android.content.Intent
import kotlin.reflect.KProperty

class IntentExtraBoolean(private val name: String? = null) {

    private fun KProperty<*>.getExtraName() = this@IntentExtraBoolean.name ?: getFallbackName()

    private fun KProperty<*>.getFallbackName() = getOwnerCanonicalName()?.let { "$it::$name" } ?: name

    /**
     * An absent extra reads as false.
     */
    operator fun getValue(intent: Intent, property: KProperty<*>): Boolean {
        return intent.getBooleanExtra(property.getExtraName(), false)
    }

    operator fun setValue(intent: Intent, property: KProperty<*>, value: Boolean?) {
        intent.putExtra(property.getExtraName(), value)
    }
}
