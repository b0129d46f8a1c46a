/*
 * Builds and launches intents for one activity class. Each intent is configured in a lambda where
 * the members of the shared options object are in scope. The same options instance is held for the
 * companion's lifetime and reused by every call.
 */
package es.braratra.elvatec.util.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

abstract class ActivityCompanion<IntentOptions>(
    val intentOptions: IntentOptions,
    kclass: KClass<out Activity>
) {

    val javaClass: Class<out Activity> = kclass.java

    fun intent(context: Context, configureIntent: IntentOptions.(Intent) -> Unit): Intent {
        return Intent(context, javaClass).apply {
            configureIntent(intentOptions, this)
        }
    }

    fun start(context: Context, configureIntent: IntentOptions.(Intent) -> Unit) {
        context.startActivity(Intent(context, javaClass).apply {
            configureIntent(intentOptions, this)
        })
    }

    /**
     * Lets code that already holds an intent read or write its extras through the options object.
     */
    fun <T> Intent.options(block: IntentOptions.(Intent) -> T): T {
        return block(intentOptions, this)
    }

    fun intent(context: Context): Intent = intent(context) {}

    fun start(context: Context): Unit = start(context) {}
}
