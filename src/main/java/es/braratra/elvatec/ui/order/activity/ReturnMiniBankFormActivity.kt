/*
 * Shows the bank form fragment for returns under a back toolbar, sliding up from the bottom on
 * open and back down on close.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.ReturnMiniBankFormFragment
import es.braratra.elvatec.util.ViewUtils

class ReturnMiniBankFormActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The fragment takes no arguments, so nothing is read from the intent.
        setFragment(ReturnMiniBankFormFragment.newInstance())
    }

    override fun onBackPressed() {
        // super.finish is used instead of super.onBackPressed so the slide-down transition below
        // replaces the default close animation.
        super.finish()
        overridePendingTransition(R.anim.slide_from_top_enter_slow, R.anim.slide_from_bottom_exit)
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, ReturnMiniBankFormActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.slide_from_top_exit)
            }
        }
    }
}
