/*
 * Takes the whole sign-up form from RegisterActivity, with the gender selector off, and only adds
 * start methods that open this class through RegisterActivity.getIntent. startActivity leaves
 * going back to its argument; both startActivityForResult overloads always ask to go back.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import androidx.fragment.app.Fragment
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.util.ViewUtils

/**
 * The sign-up form as the account's screens open it (from the log in screens and the
 * navigation's goToRegister).
 */
class RegisterWidgetActivity : RegisterActivity() {

    companion object {

        /**
         * backToCaller: a new user goes back to the screen that opened the form instead of to the
         * account.
         */
        @JvmStatic
        fun startActivity(activity: Activity?, navigationFrom: NavigationFrom?, backToCaller: Boolean) {
            // A null activity, or one ViewUtils.canUse turns down, starts nothing.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(RegisterActivity.getIntent(activity, RegisterWidgetActivity::class.java, navigationFrom, backToCaller))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int, navigationFrom: NavigationFrom?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                // Started from an activity, so the result comes back to that activity's
                // onActivityResult.
                activity.startActivityForResult(RegisterActivity.getIntent(activity, RegisterWidgetActivity::class.java, navigationFrom, true), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment, requestCode: Int, navigationFrom: NavigationFrom?) {
            val activity = fragment.activity
            if (activity != null && ViewUtils.canUse(activity)) {
                // Started from a fragment, so the result comes back to that fragment's
                // onActivityResult. A fragment that isn't attached to an activity starts nothing.
                fragment.startActivityForResult(RegisterActivity.getIntent(activity, RegisterWidgetActivity::class.java, navigationFrom, true), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
