/*
 * Shows the user's purchases in a ViewPager2 filled by PurchasesPagerAdapter, one page per entry
 * of purchaseTypes, with TabLayoutMediator naming each tab through the factory. startActivity
 * stores the type to open first and the analytics procedence as intent extras. onPostCreate reads
 * them back, falling back to defaults when they are absent, then builds the pager and tabs.
 */
package es.braratra.elvatec.ui.purchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.manager.Managers
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.purchase.adapter.PurchasesPagerAdapter
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.wallet.WalletUtils

/**
 * The user's purchases, one tab per purchase type (PurchaseTabsTypesFactory): all of them, the
 * store ones and the online ones. The tab of the purchase type it is opened with is shown first.
 */
class MyPurchasesActivity : QuaravoActivity() {

    /**
     * Lazy, so the factory list is read once, and that same list indexes the pages, the tab titles
     * and the start tab, keeping them in step.
     */
    private val purchaseTypes: List<Int> by lazy { Managers.purchaseTabsTypesFactory().getPurchaseTabsTypes() }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_my_purchases)
            .enableDrawer(false)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.my_purchases)
        // An intent without this extra, or with a value of another type, falls back to
        // NOT_DEFINED_BY_DEVELOPER.
        val procedence = intent?.getSerializableExtra(KEY_PROCEDENCE) as? ProcedenceAnalyticsPurchase
            ?: ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER
        val pager = findViewById<ViewPager2>(R.id.my_purchases__pager__purchases)
        val tabs = findViewById<TabLayout>(R.id.my_purchases__tabs__purchase_types)
        pager.adapter = PurchasesPagerAdapter(this, purchaseTypes, procedence, MODE_PURCHASES)
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.setText(Managers.purchaseTabsTypesFactory().getTabTitle(purchaseTypes[position]))
        }.attach()
        // With only one purchase type there is a single page, so the tab strip is hidden.
        ViewUtils.setVisible(purchaseTypes.size > 1, tabs)
        val firstType = intent?.getIntExtra(KEY_PURCHASE_TYPE, WalletUtils.PURCHASE_TYPE_ALL) ?: WalletUtils.PURCHASE_TYPE_ALL
        // indexOf gives -1 when the requested type is not in the list, and index 0 is already the
        // page shown. Only a higher index moves the pager, with no animation: for example, a type
        // at index 2 opens page 2 directly.
        purchaseTypes.indexOf(firstType).takeIf { it > 0 }?.let { pager.setCurrentItem(it, false) }
    }

    /**
     * Plays a slide transition on the way out, paired with the one startActivity sets on the way
     * in.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_from_left_enter_slow, R.anim.slide_from_right_exit)
    }

    companion object {
        private const val KEY_PURCHASE_TYPE = "KEY_PURCHASE_TYPE"
        private const val KEY_PROCEDENCE = "key_procedence_analytics"

        /** The purchases of the user (not of a teenager it sponsors). */
        const val MODE_PURCHASES = 0

        /**
         * JvmOverloads gives Java callers versions without the procedence, or without both
         * trailing arguments, and JvmStatic lets them call it on the class.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            activity: Activity?,
            purchaseType: Int = WalletUtils.PURCHASE_TYPE_ALL,
            procedence: ProcedenceAnalyticsPurchase = ProcedenceAnalyticsPurchase.USER_PROFILE
        ) {
            // When the activity is null or ViewUtils.canUse rejects it, nothing is started.
            if (activity != null && ViewUtils.canUse(activity)) {
                val intent = Intent(activity, MyPurchasesActivity::class.java)
                intent.putExtra(KEY_PURCHASE_TYPE, purchaseType)
                intent.putExtra(KEY_PROCEDENCE, procedence)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}
