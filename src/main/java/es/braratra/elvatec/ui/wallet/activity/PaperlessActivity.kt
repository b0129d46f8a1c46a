/*
 * Shows one order's paperless ticket in an activity with no drawer whose back icon is the close
 * drawable. startActivity puts the order id in a long extra, and onPostCreate reads it back to
 * build the PaperlessFragment on a first start. onBackPressed plays the top and bottom slide
 * animations on the way out.
 */
package es.braratra.elvatec.ui.wallet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.wallet.fragment.PaperlessFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The paperless ticket of an order (or of its return): the QR code and barcode a store reads.
 */
class PaperlessActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .enableDrawer(false)
            .setToolbarBack(true)
            .setToolbarBackIcon(R.drawable.toolbar_close)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.electronic_ticket)
        if (savedInstanceState == null) {
            // getLongExtra returns 0L when the extra is absent. The startActivity below always
            // sets it.
            setFragment(PaperlessFragment.newInstance(intent.getLongExtra(KEY_ORDER_ID, 0L)))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This comes after super, whose finish must run before overridePendingTransition so that
        // these animations replace the default ones.
        overridePendingTransition(R.anim.slide_from_top_enter_slow, R.anim.slide_from_bottom_exit)
    }

    companion object {
        private const val KEY_ORDER_ID = "KEY_ORDER_ID"

        /** Nothing opens without an order. */
        @JvmStatic
        fun startActivity(activity: Activity?, orderId: Long?) {
            if (activity != null && orderId != null && ViewUtils.canUse(activity)) {
                // The boxed orderId is unboxed here. The null check above keeps this from
                // throwing.
                activity.startActivity(Intent(activity, PaperlessActivity::class.java).putExtra(KEY_ORDER_ID, orderId))
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
