/*
 * Opens the refund bank form screen with no drawer, a back arrow and the return form title.
 * ReturnBankFormFragment is set on first creation only, and the starter slides the screen in from
 * the right.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.ReturnBankFormFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The bank account a cash refund goes to (ReturnBankFormFragment): asked for in a return of an
 * order paid in cash, before the return is requested.
 */
class ReturnBankFormActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.order_return_form_tittle)
        // Saved state means the activity is being recreated, so no fresh fragment is set.
        if (savedInstanceState == null) {
            setFragment(ReturnBankFormFragment.newInstance())
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            // Nothing happens for a null or unusable activity. overridePendingTransition must
            // follow startActivity directly to replace that launch's animation.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ReturnBankFormActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
