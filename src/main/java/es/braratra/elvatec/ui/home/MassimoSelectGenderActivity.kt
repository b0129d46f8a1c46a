/*
 * Hosts the gender selection screen. While the builder is configured, the activity injects its
 * dependencies and sets a logo toolbar. On creation it places a MassimoSelectGenderFragment as its
 * content. The companion starts it in a fresh task that clears the back stack, with either a slide
 * or a fade transition.
 */
package es.braratra.elvatec.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.model.appconfig.StatusApp
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.home.fragment.MassimoSelectGenderFragment

class MassimoSelectGenderActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        // Injection runs before the superclass builder is configured and the toolbar is set.
        DIManager.getAppComponent().inject(this)
        return super.configureActivityBuilder(builder).setToolbar(R.layout.toolbar_main_logo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(MassimoSelectGenderFragment.newInstance())
    }

    /**
     * The empty body means this screen ignores the start of a special sales period, and the status
     * and dialog texts go unused.
     */
    override fun processEventWhenSpecialSalesPeriodHasStarted(
        statusApp: StatusApp,
        dialogTitle: String,
        dialogBody: String
    ) {
        // No reaction on this screen
    }

    companion object {
        @JvmOverloads
        fun startActivity(activity: Activity, animate: Boolean = true) {
            val intent = Intent(activity, MassimoSelectGenderActivity::class.java)
            // Together these flags make this activity the root of a new task and remove the
            // activities already in it, so back does not return to the caller.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            when {
                // When animate is true, which is the default, the screen slides in from the right.
                // Otherwise it fades in.
                animate -> activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
                else -> activity.overridePendingTransition(R.anim.fade_transition_in, R.anim.no_animation_slow)
            }
        }

        fun startActivityNoAnimation(activity: Activity) {
            startActivity(activity, false)
        }
    }
}
