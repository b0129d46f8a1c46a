package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.LoginHomeFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The account's entry for a user who is not signed in (LoginHomeFragment). Started for a result,
 * it only asks what the user wants to do and answers it (CLICKED_BUTTON: 1 log in, 2 register).
 */
class LoginHomeActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.my_account)
        if (savedInstanceState == null) {
            setFragment(LoginHomeFragment.newInstance(
                    intent.getSerializableExtra(KEY_NAVIGATION_FROM) as? NavigationFrom,
                    intent.getBooleanExtra(KEY_FORCE_SHOW, false),
                    intent.getBooleanExtra(KEY_RETURN_CHOICE, false)))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The log in and register screens are started from here: their answer goes to the screen.
        (fragment as? LoginHomeFragment)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val KEY_NAVIGATION_FROM = "KEY_NAVIGATION_FROM"
        const val KEY_FORCE_SHOW = "KEY_FORCE_SHOW"
        const val KEY_RETURN_CHOICE = "KEY_RETURN_CHOICE"
        const val CLICKED_BUTTON = "es.braratra.elvatec.CLICKED_BUTTON"
        const val CLICKED_LOGIN = 1
        const val CLICKED_REGISTER = 2

        @JvmStatic
        fun startActivity(activity: Activity?, navigationFrom: NavigationFrom?, forceShow: Boolean?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, LoginHomeActivity::class.java)
                        .putExtra(KEY_NAVIGATION_FROM, navigationFrom)
                        .putExtra(KEY_FORCE_SHOW, forceShow == true))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        /**
         * The screen answers the user's choice (CLICKED_BUTTON) instead of going on with it.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivityForResult(Intent(activity, LoginHomeActivity::class.java)
                        .putExtra(KEY_FORCE_SHOW, true)
                        .putExtra(KEY_RETURN_CHOICE, true), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
