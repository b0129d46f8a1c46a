/*
 * Supplies one MyPurchasesFragment page per entry in purchaseTypes to a ViewPager2, so the page
 * count always equals that list's size.
 */
package es.braratra.elvatec.ui.purchase.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.ui.purchase.fragment.MyPurchasesFragment

class PurchasesPagerAdapter(val fragmentActivity: FragmentActivity,
                            val purchaseTypes: List<Int>,
                            val procedence: ProcedenceAnalyticsPurchase,
                            val purchaseMode: Int)
    : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = purchaseTypes.size
    /**
     * Every page shares the same procedence and purchaseMode and differs only by the purchase type
     * at its position.
     */
    override fun createFragment(position: Int): Fragment = MyPurchasesFragment.newInstance(purchaseTypes[position], procedence, purchaseMode)
}
