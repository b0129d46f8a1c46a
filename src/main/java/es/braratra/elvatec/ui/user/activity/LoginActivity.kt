/*
 * Hosts LoginFragment and decides whether a successful log in returns to the caller. getIntent
 * sets the INTENT_FROM and BACK_TO_CALLER extras, which are read back on a first creation and
 * passed to the fragment. Results of screens started from here are forwarded to the fragment. Both
 * startActivityForResult overloads always ask to go back to the caller, while startActivity leaves
 * that to its argument.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.LoginFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The log in form (LoginFragment). INTENT_FROM tells where the user came from; started for a
 * result, or with BACK_TO_CALLER, a signed-in user goes back with RESULT_OK, otherwise the screen
 * goes on to where the user came for.
 */
class LoginActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.login_title)
        if (savedInstanceState == null) {
            // A missing extra, or one that isn't a NavigationFrom, gives null. Going back is on
            // when the screen was started for a result (callingActivity is then set) or
            // BACK_TO_CALLER is true. For example, startActivity with backToCaller false gives
            // false.
            setFragment(LoginFragment.newInstance(
                    intent.getSerializableExtra(INTENT_FROM) as? NavigationFrom,
                    callingActivity != null || intent.getBooleanExtra(BACK_TO_CALLER, false)))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a LoginFragment hears the result; with any other fragment the result goes no
        // further than the base class.
        super.onActivityResult(requestCode, resultCode, data)
        (fragment as? LoginFragment)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val INTENT_FROM = "INTENT_FROM"
        const val BACK_TO_CALLER = "BACK_TO_CALLER"

        @JvmStatic
        fun getIntent(activity: Activity, navigationFrom: NavigationFrom?, backToCaller: Boolean): Intent =
                Intent(activity, LoginActivity::class.java)
                        .putExtra(INTENT_FROM, navigationFrom)
                        .putExtra(BACK_TO_CALLER, backToCaller)

        @JvmStatic
        fun startActivity(activity: Activity?, navigationFrom: NavigationFrom?, backToCaller: Boolean) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(getIntent(activity, navigationFrom, backToCaller))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int, navigationFrom: NavigationFrom?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivityForResult(getIntent(activity, navigationFrom, true), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        /**
         * isFromCart: the log in is part of a purchase.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int, isFromCart: Boolean) {
            // A purchase maps to NavigationFrom.CART, and any other log in maps to
            // NavigationFrom.LOGIN.
            startActivityForResult(activity, requestCode, if (isFromCart) NavigationFrom.CART else NavigationFrom.LOGIN)
        }
    }
}
