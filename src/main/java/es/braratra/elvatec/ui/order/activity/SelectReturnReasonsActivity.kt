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
 * The reason of each product already chosen to return (the return manager holds them); confirming
 * requests the return.
 */
class SelectReturnReasonsActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.select_return_reasons)
        if (savedInstanceState == null) {
            setFragment(SelectReturnProductsFragment.newInstance(true))
        }
    }

    companion object {
        /** From the choice of how to return (the products are already chosen). */
        @JvmStatic
        fun startActivityFromReturnMethods(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, SelectReturnReasonsActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
