package es.braratra.elvatec.ui.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import es.braratra.elvatec.ui.widget.input.TextInputView
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the account tests do on the screens: wait for the app's background work, follow the
 * screens the app starts and fill its forms.
 */
object Screens {

    /** Runs the main looper until [done] holds (background use cases answer meanwhile). */
    fun idleUntil(done: () -> Boolean = { false }): Boolean {
        repeat(80) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) {
                return true
            }
            Thread.sleep(25)
        }
        return false
    }

    /** The next screen that [activity] started (waiting for it). */
    fun startedBy(activity: Activity): Intent {
        var intent: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        assertNotNull("no screen started by ${activity.javaClass.simpleName}", intent)
        return intent!!
    }

    /** Builds the screen that [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idleUntil()
        return activity
    }

    /** Follows [activity] to the next screen that it starts. */
    fun <T : Activity> follow(activity: Activity): T = open(startedBy(activity))

    /** Hands the result of [child] back to [parent] (the screen that started it for a result). */
    fun giveResult(parent: Activity, request: Intent, child: Activity) {
        val shadow = shadowOf(child)
        shadowOf(parent).receiveResult(request, shadow.resultCode, shadow.resultIntent)
        idleUntil()
    }

    fun type(activity: Activity, id: Int, value: String) {
        activity.findViewById<TextInputView>(id).setValue(value)
    }

    fun check(activity: Activity, id: Int) {
        activity.findViewById<CompoundButton>(id).isChecked = true
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idleUntil()
    }
}
