/*
 * Shows the detail screen of one purchase. startActivity packs the purchase type, number,
 * deep-link flag and analytics origin into the Intent. onPostCreate reads them back and installs
 * the fragment that fragmentProviderManager returns for them. The fragment reports the purchase's
 * date and status back through setSubtitle. Back navigation depends on the deep-link flag.
 */
package es.braratra.elvatec.ui.purchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.manager.FragmentProviderManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.purchase.contract.PurchaseDetailContract
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject

/**
 * The detail of one purchase, by its type and number (the brand's fragment shows it). Opened from a
 * deep link, back goes home.
 */
class PurchaseDetailActivity : QuaravoActivity(), PurchaseDetailContract.ActivityView {

    /**
     * Filled by the inject call in configureActivityBuilder, so that call must run before
     * onPostCreate reads this field.
     */
    @Inject
    lateinit var fragmentProviderManager: FragmentProviderManager

    /**
     * The toolbar layout chosen here holds the toolbar_subtitle view that setSubtitle looks up;
     * the back arrow is on and the drawer is off.
     */
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        DIManager.getAppComponent().inject(this)
        return super.configureActivityBuilder(builder)
            .enableDrawer(false)
            .setToolbar(R.layout.toolbar_text_subtitle)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.purchase_detail)
        // A missing type reads as 0 and a missing number as an empty string. An absent or
        // differently typed procedence falls back to NOT_DEFINED_BY_DEVELOPER instead of failing
        // the cast.
        val purchaseType = intent.getIntExtra(PURCHASE_TYPE_KEY, 0)
        val purchaseNumber = intent.getStringExtra(PURCHASE_NUMBER_KEY).orEmpty()
        val procedence = intent.getSerializableExtra(KEY_PROCEDENCE) as? ProcedenceAnalyticsPurchase
            ?: ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER
        // Only on a first creation, so a recreated activity does not request a second fragment on
        // top of the one the system restores.
        if (savedInstanceState == null) {
            setFragment(fragmentProviderManager.retrievePurchaseDetailFragment(purchaseType, purchaseNumber, procedence))
        }
    }

    /**
     * "date - status" under the title.
     */
    override fun setSubtitle(date: String, status: Int) {
        // The safe call skips the update when the toolbar has no subtitle view. For a date D and a
        // status resource whose text is "In process", the subtitle reads "D - In process" and is
        // made visible.
        findViewById<TextView>(R.id.toolbar_subtitle)?.apply {
            text = "$date - ${ResourceUtil.getString(status)}"
            visibility = View.VISIBLE
        }
    }

    /**
     * A purchase opened from a deep link goes to home on back and closes itself, instead of
     * returning to whatever launched the link. Otherwise the normal back runs with a slide
     * animation that mirrors the one startActivity uses to enter.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra(PURCHASE_FROM_DEEPLINK, false)) {
            navigationManager.goToHome(this)
            finish()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_from_left_enter_slow, R.anim.slide_from_right_exit)
        }
    }

    companion object {
        const val PURCHASE_TYPE_KEY = "PURCHASE_TYPE_KEY"
        const val PURCHASE_NUMBER_KEY = "PURCHASE_NUMBER_KEY"
        const val PURCHASE_FROM_DEEPLINK = "PURCHASE_FROM_DEEPLINK"
        /**
         * Same string value as the procedence keys in MyPurchasesFragment and
         * PurchaseDetailFragment.
         */
        private const val KEY_PROCEDENCE = "key_procedence_analytics"

        /** A purchase made in a store and seen in the account (its number is the operation's). */
        const val PURCHASE_TYPE_ORDER_360 = 3

        @JvmStatic
        @JvmOverloads
        fun startActivity(
            activity: Activity?,
            purchaseType: Int,
            purchaseNumber: String?,
            fromDeeplink: Boolean,
            procedence: ProcedenceAnalyticsPurchase = ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER
        ) {
            if (activity != null && ViewUtils.canUse(activity)) {
                val intent = Intent(activity, PurchaseDetailActivity::class.java)
                intent.putExtra(PURCHASE_TYPE_KEY, purchaseType)
                intent.putExtra(PURCHASE_NUMBER_KEY, purchaseNumber)
                intent.putExtra(PURCHASE_FROM_DEEPLINK, fromDeeplink)
                intent.putExtra(KEY_PROCEDENCE, procedence)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
