/*
 * A PurchaseDetailFragment variant that shows the discount container only for a real, non-zero
 * adjustment. Its factory packs the purchase type, number and procedence into the arguments under
 * fixed keys.
 */
package es.braratra.elvatec.ui.purchase.fragment

import android.os.Bundle

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.util.ViewUtils

class UTQPurchaseDetailFragment: PurchaseDetailFragment(){

    override fun setupDiscountContainer(totalAdjustment: Long?) {
        // Example: an adjustment of null or 0 hides the container, while -500 shows it.
        ViewUtils.setVisible(discountContainer != null && totalAdjustment != null && totalAdjustment != 0L, discountContainer)
    }

    companion object{

        @JvmStatic
        fun newInstance(purchaseType: Int, purchaseNumber: String, procedence: ProcedenceAnalyticsPurchase): UTQPurchaseDetailFragment {
            val args = Bundle()
            args.putInt("PURCHASE_TYPE_KEY", purchaseType)
            args.putString("PURCHASE_NUMBER_KEY", purchaseNumber)
            args.putSerializable("key_procedence_analytics", procedence)
            val fragment = UTQPurchaseDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
