/*
 * Hosts RegisterFragment and is the base that RegisterGenderActivity and RegisterWidgetActivity
 * extend. getIntent takes the class to open, so the subclasses reuse the same extras. onPostCreate
 * reads those extras back on a first creation. showGenderSelector is the one hook a subclass
 * overrides to change the form.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.RegisterFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The sign-up form (RegisterFragment). Started for a result, a new user goes back signed in with
 * RESULT_OK; otherwise the account opens.
 */
open class RegisterActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.register_title)
        if (savedInstanceState == null) {
            // Going back to the caller is on when the screen was started for a result, from an
            // activity or a fragment, or when KEY_BACK_TO_CALLER is true. startActivity sends
            // false, and the for-result start sends true.
            setFragment(RegisterFragment.newInstance(
                    intent.getSerializableExtra(KEY_NAVIGATION_FROM) as? NavigationFrom,
                    callingActivity != null || intent.getBooleanExtra(KEY_BACK_TO_CALLER, false),
                    showGenderSelector()))
        }
    }

    /**
     * The gender selector of the form.
     */
    protected open fun showGenderSelector(): Boolean = false

    companion object {
        const val KEY_NAVIGATION_FROM = "KEY_NAVIGATION_FROM"
        const val KEY_BACK_TO_CALLER = "KEY_BACK_TO_CALLER"

        @JvmStatic
        fun getIntent(context: Activity, activityClass: Class<out RegisterActivity>, navigationFrom: NavigationFrom?, backToCaller: Boolean): Intent =
                Intent(context, activityClass)
                        .putExtra(KEY_NAVIGATION_FROM, navigationFrom)
                        .putExtra(KEY_BACK_TO_CALLER, backToCaller)

        @JvmStatic
        fun startActivity(activity: Activity?, navigationFrom: NavigationFrom?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(getIntent(activity, RegisterActivity::class.java, navigationFrom, false))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment, requestCode: Int, navigationFrom: NavigationFrom?) {
            val activity = fragment.activity
            if (activity != null && ViewUtils.canUse(activity)) {
                // Started from the fragment, so the result reaches that fragment's
                // onActivityResult with requestCode.
                fragment.startActivityForResult(getIntent(activity, RegisterActivity::class.java, navigationFrom, true), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
