/*
 * Opens the scan screen for either a product or a ticket. startActivity puts the caller's int type
 * in the intent, and onPostCreate turns it into the string type that
 * ScanTabLayoutFragment.newInstance takes, on a first creation only.
 */
package es.braratra.elvatec.ui.scan.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.widget.barcode.ScanTabLayoutFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The scan screen: the camera and the keyboard pages (ScanTabLayoutFragment) to read a product's
 * code (or a ticket's) and open it.
 */
class ScanProductActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.scan)
        // On recreation the fragment is not added again, so the page restored with the saved state
        // is kept rather than doubled.
        if (savedInstanceState == null) {
            // Any int other than TYPE_TICKET, including a missing extra, gives the product scan: 1
            // gives "TICKET_TYPE", while 0 or 7 give "PRODUCT_TYPE".
            val type = if (intent.getIntExtra(KEY_TYPE, TYPE_PRODUCT) == TYPE_TICKET) TICKET_TYPE else PRODUCT_TYPE
            setFragment(ScanTabLayoutFragment.newInstance(type))
        }
    }

    companion object {
        private const val KEY_TYPE = "KEY_TYPE"
        const val TYPE_PRODUCT = 0
        const val TYPE_TICKET = 1
        private const val PRODUCT_TYPE = "PRODUCT_TYPE"
        private const val TICKET_TYPE = "TICKET_TYPE"

        /**
         * type: TYPE_PRODUCT (0) to scan a product, TYPE_TICKET (1) a ticket.
         */
        @JvmStatic
        fun startActivity(activity: Activity, type: Int) {
            // The screen starts only when ViewUtils.canUse accepts the activity; otherwise the
            // call does nothing.
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ScanProductActivity::class.java).putExtra(KEY_TYPE, type))
            }
        }
    }
}
