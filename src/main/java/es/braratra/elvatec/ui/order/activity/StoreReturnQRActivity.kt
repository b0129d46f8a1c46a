/*
 * Shows the store-return screen for the order whose id the return manager holds. The toolbar has a
 * back arrow and no drawer. On first creation the screen adds a PaperlessFragment built from that
 * id. If there is no order id, the screen shows only its title.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.wallet.fragment.PaperlessFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * A return in a store: the QR code and barcode of the order being returned, which the store reads.
 */
class StoreReturnQRActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableDrawer(false).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.return_type_store)
        val orderId = DIManager.getAppComponent().returnManager.orderId
        // On recreation the restored fragment is kept, so no second one is added. A null order id
        // leaves the screen without content.
        if (savedInstanceState == null && orderId != null) {
            setFragment(PaperlessFragment.newInstance(orderId))
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            // A null activity, or one that ViewUtils.canUse rejects, starts nothing.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, StoreReturnQRActivity::class.java))
            }
        }
    }
}
