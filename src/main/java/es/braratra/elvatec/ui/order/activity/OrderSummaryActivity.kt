package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.RequestDeliveryInfoBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.ShippingDefinedDeliveryDateFragment
import es.braratra.elvatec.ui.user.viewmodel.AddressViewModel
import es.braratra.elvatec.ui.order.fragment.OrderSummaryFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The last step of the checkout: what is ordered, how it is sent and paid, the promotion codes and
 * the total; confirming orders and pays it.
 */
class OrderSummaryActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.order_summary)
        if (savedInstanceState == null) {
            setFragment(OrderSummaryFragment.newInstance())
        }
    }

    /**
     * The delivery day and time chosen (ShippingDefinedDeliveryDateActivity) go on the order's
     * shipping; a payment's advice accepted (PaymentAdviseActivity) confirms the order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OrderSummaryFragment.REQUEST_PAYMENT_ADVISE && resultCode == Activity.RESULT_OK) {
            supportFragmentManager.fragments.filterIsInstance<OrderSummaryFragment>().firstOrNull()?.confirm()
        }
        if (requestCode == ShippingDefinedDeliveryDateActivity.RESULT_CODE_DEFINED_DELIVERY_DATE && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<RequestDeliveryInfoBO>(ShippingDefinedDeliveryDateFragment.DDD_REQUEST_INFO)?.let {
                ViewModelProviders.of(this).get(AddressViewModel::class.java).updateCheckoutShippingBundleDeliveryDate(it)
            }
        }
    }

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (ViewUtils.canUse(activity)) {
                activity?.startActivity(Intent(activity, OrderSummaryActivity::class.java))
            }
        }
    }
}
