/*
 * Hosts RecoverPasswordFragment under the recover password title. startActivity writes where the
 * user came from as KEY_NAVIGATION_FROM, and onPostCreate reads it back on a first creation and
 * hands it to the fragment. A null activity, or one ViewUtils.canUse turns down, starts nothing.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.RecoverPasswordFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The forgotten password (RecoverPasswordFragment): the e-mail to send the recovery link to.
 */
class RecoverPasswordActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.recover_password_title)
        if (savedInstanceState == null) {
            // A null navigationFrom, or an extra that is missing or not a NavigationFrom, reaches
            // the fragment as null.
            setFragment(RecoverPasswordFragment.newInstance(intent.getSerializableExtra(KEY_NAVIGATION_FROM) as? NavigationFrom))
        }
    }

    companion object {
        const val KEY_NAVIGATION_FROM = "KEY_NAVIGATION_FROM"

        @JvmStatic
        fun startActivity(activity: Activity?, navigationFrom: NavigationFrom?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, RecoverPasswordActivity::class.java)
                        .putExtra(KEY_NAVIGATION_FROM, navigationFrom))
                // Sets the slide transition for the opening just started.
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
