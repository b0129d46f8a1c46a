package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.WelcomeFeelFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The club's welcome to a new member, with the member's card (WelcomeFeelFragment). KEY_PROCEDENCE
 * tells where the activation started.
 */
class WelcomeFeelActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBackIcon(R.drawable.toolbar_close)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            setFragment(WelcomeFeelFragment.newInstance())
        }
    }

    companion object {
        const val KEY_PROCEDENCE = "KEY_PROCEDENCE"

        /**
         * Starts the screen from the fragment when there is one (its answer goes to the fragment),
         * else from the activity; returns the intent it started with.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity?, fragment: Fragment?, requestCode: Int, procedence: ProcedenceAnalyticsClubFeel?): Intent {
            val context = fragment?.activity ?: activity
            val intent = Intent()
            if (context != null && ViewUtils.canUse(context)) {
                intent.setClass(context, WelcomeFeelActivity::class.java)
                intent.putExtra(KEY_PROCEDENCE, procedence)
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivityForResult(intent, requestCode)
                }
                context.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
            return intent
        }
    }
}
