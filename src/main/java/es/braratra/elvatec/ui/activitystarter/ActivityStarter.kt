/*
 * Starts an activity by creating an Intent for the target class, letting the bundle arguments fill
 * it, and handing it to the Android arguments. Two flags switch transition options and animations
 * on or off. Nothing starts when the context is null.
 */
package es.braratra.elvatec.ui.activitystarter

import android.app.Activity
import android.content.Intent

open class ActivityStarter<out AA : AndroidArguments, out BA : BundleArguments> internal constructor(
    private val androidArguments: AA,
    val arguments: BA
) {

    var transitionOptionsEnabled = true
    var transitionAnimationsEnabled = true

    open fun hasSharedElements(): Boolean = androidArguments.hasSharedElements()

    open fun startActivity(target: Class<out Activity>) {
        androidArguments.context?.let { context ->
            Intent(context, target).let { intent ->
                intent.fillArguments()
                androidArguments.startActivity(intent, transitionOptionsEnabled, transitionAnimationsEnabled)
            }
        }
    }

    private fun Intent.fillArguments() {
        arguments.fillArguments(this)
    }
}
