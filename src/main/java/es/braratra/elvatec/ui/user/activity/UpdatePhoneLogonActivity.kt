/*
 * Screen that hosts UpdatePhoneLogonFragment under a back-arrow toolbar, titled from
 * update_phone_logon. It is opened through the static startActivity, which slides it in from the
 * right. onPostCreate adds the fragment only when there is no saved state, so a recreated screen
 * keeps the restored one.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.UpdatePhoneLogonFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The phone the signed-in user logs in with (China), changed with the password and the code the
 * new phone gets by SMS (UpdatePhoneLogonFragment).
 */
class UpdatePhoneLogonActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.update_phone_logon)
        if (savedInstanceState == null) {
            setFragment(UpdatePhoneLogonFragment.newInstance())
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            // A null activity, or one ViewUtils.canUse rejects, makes the call do nothing and
            // raise no error.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, UpdatePhoneLogonActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
