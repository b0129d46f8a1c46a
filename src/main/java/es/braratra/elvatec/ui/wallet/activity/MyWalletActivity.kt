/*
 * Opens the wallet as its own activity, with no drawer and a back arrow, titled with the my_wallet
 * string, and shows a QRPayFragment in it. The fragment is set only when there is no saved state,
 * so it is created only on a first start and not again on a recreation.
 */
package es.braratra.elvatec.ui.wallet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.wallet.fragment.QRPayFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The user's wallet: the QR codes that pay in a store with the wallet's cards.
 */
class MyWalletActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .enableDrawer(false)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.my_wallet)
        if (savedInstanceState == null) {
            setFragment(QRPayFragment.newInstance())
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            // A null activity, or one that ViewUtils.canUse rejects, opens nothing. Otherwise the
            // wallet starts with the slide_from_right_enter and slide_from_left_exit_slow
            // animations.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, MyWalletActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
