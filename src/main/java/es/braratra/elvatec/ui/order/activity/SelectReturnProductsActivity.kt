/*
 * Opens the return products screen with no drawer and with a back arrow, hosting
 * SelectReturnProductsFragment created with false on first creation only. The starter adds a
 * boolean extra telling whether it comes after the bank form, and slides the screen in from the
 * right.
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
 * The products of the order to return, their units and reasons; confirming requests the return.
 */
class SelectReturnProductsActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.select_return_products)
        // Recreated activities carry saved state and get no new fragment here.
        if (savedInstanceState == null) {
            setFragment(SelectReturnProductsFragment.newInstance(false))
        }
    }

    companion object {
        private const val KEY_FROM_BANK_FORM = "KEY_FROM_BANK_FORM"

        /**
         * fromBankForm: opened after the refund's bank data was given.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(activity: Activity?, fromBankForm: Boolean = false) {
            // JvmOverloads lets Java callers omit fromBankForm, which then defaults to false. A
            // null or unusable activity opens nothing.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, SelectReturnProductsActivity::class.java).putExtra(KEY_FROM_BANK_FORM, fromBankForm))
                // The animation override applies to the launch just made.
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
