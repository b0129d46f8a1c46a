/*
 * Hosts ContactFragment under a back toolbar and the help and contact title. startActivity opens
 * it from an activity with a slide transition, and does nothing when the activity is null or
 * ViewUtils.canUse turns it down.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.ContactFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * Help and contact (ContactFragment).
 */
class ContactActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.help_and_contact)
        // The form is built only on a first creation; when the activity is recreated from saved
        // state, no second fragment is created.
        if (savedInstanceState == null) {
            setFragment(ContactFragment.newInstance())
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ContactActivity::class.java))
                // The transition is set right after startActivity so that it applies to this
                // opening.
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
