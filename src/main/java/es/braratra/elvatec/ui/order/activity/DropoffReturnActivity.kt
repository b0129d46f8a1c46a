/*
 * Shows the drop-off return flow on a screen with no navigation drawer and with a back arrow. It
 * is titled for drop-off returns and hosts SelectReturnProductsFragment created with false. The
 * static starter opens it with a right-to-left slide.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.SelectReturnProductsFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * A return left at a drop-off point: the products to return, their units and reasons.
 */
class DropoffReturnActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.return_type_dropoff)
        // The fragment is set only on first creation. When the activity is recreated with saved
        // state, no new fragment is set.
        if (savedInstanceState == null) {
            setFragment(SelectReturnProductsFragment.newInstance(false))
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            // A null or unusable activity opens nothing. The transition override only takes effect
            // when called right after startActivity.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, DropoffReturnActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
