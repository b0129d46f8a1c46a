/*
 * Shows ActivateClubFeelFragment full screen with the toolbar turned off. The companion's entry
 * points open it either for a result or plainly, both with the same slide animations. An optional
 * procedence value is passed to the screen under the "KEY_PROCEDENCE" key.
 */
package es.braratra.elvatec.ui.crm

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ActivityStarter
import es.braratra.elvatec.util.ViewUtils

class ActivateClubFeelActivity : QuaravoActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Injection runs after the base post-create and before the fragment is attached.
        DIManager.appComponent.inject(this)
        setFragment(ActivateClubFeelFragment.newInstance())
    }

    /**
     * Keeps the base configuration and only disables the toolbar.
     */
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .enableToolbar(false)
    }

    companion object {

        /**
         * Start activity for result.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity? = null, fragment: Fragment? = null, requestCode: Int, procedence: ProcedenceAnalyticsClubFeel?) {
            // A null procedence sends a null extras map; otherwise the map has one entry under
            // "KEY_PROCEDENCE".
            ActivityStarter.startActivityForResult(activity, fragment, requestCode, ActivateClubFeelActivity::class.java, procedence?.let { mapOf("KEY_PROCEDENCE" to it) },
                    R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
        }

        /**
         * Start activity for result.
         */
        @JvmStatic
        fun startActivityForResult(requestCode: Int, procedence: ProcedenceAnalyticsClubFeel?) {
            // Passes neither an activity nor a fragment; ActivityStarter decides what to start
            // from.
            startActivityForResult(activity = null, fragment = null, requestCode = requestCode, procedence = procedence)
        }

        /**
         * Start activity for result.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int, procedence: ProcedenceAnalyticsClubFeel?) {
            // Starts from the given activity, with no fragment.
            startActivityForResult(activity = activity, fragment = null, requestCode = requestCode, procedence = procedence)
        }

        @JvmStatic
        fun startActivity(activity: Activity, procedence: ProcedenceAnalyticsClubFeel?) {
            // Nothing is started unless ViewUtils.canUse accepts the activity.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, ActivateClubFeelActivity::class.java)
                // Unlike the for-result path, the key is always set here, even when procedence is
                // null.
                intent.putExtra("KEY_PROCEDENCE", procedence)
                activity.startActivity(intent)
                // Uses the same enter and exit animations as the for-result path.
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
