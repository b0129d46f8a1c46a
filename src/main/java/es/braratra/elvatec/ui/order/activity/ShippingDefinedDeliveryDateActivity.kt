/*
 * Opens a screen for choosing a defined delivery date for one shipping method. It hosts
 * ShippingDefinedDeliveryDateFragment and hands it the method id carried in the launch intent
 * under a private extra key. Callers start it through the companion, either plainly with the id
 * taken from the current checkout selection, or for a result with an explicit id and request code
 * 888. Each launcher does nothing when ViewUtils.canUse rejects the caller.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.ShippingDefinedDeliveryDateFragment
import es.braratra.elvatec.util.CheckoutRequestUtils
import es.braratra.elvatec.util.ViewUtils

open class ShippingDefinedDeliveryDateActivity : QuaravoActivity() {
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .enableToolbar(true)
            .setToolbarBackIcon(R.drawable.toolbar_back)
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The extra is null when the intent lacks it, and the value is passed to the fragment
        // unchanged.
        val shippingMethodId = intent.getStringExtra(SHIPPING_METHOD_ID)
        setFragment(ShippingDefinedDeliveryDateFragment.newInstance(shippingMethodId))
    }

    override fun onBackPressed() {
        // finish() stands in for super.onBackPressed(), and the slide animation on the next line
        // then applies to this closing.
        finish()
        overridePendingTransition(R.anim.slide_from_left_enter, R.anim.slide_from_right_exit_slow)
    }

    companion object {
        /**
         * Used as the request code in startActivityForResult, so the caller's onActivityResult can
         * match it.
         */
        const val RESULT_CODE_DEFINED_DELIVERY_DATE = 888
        private const val SHIPPING_METHOD_ID = "DDD_SHIPPING_METHOD_ID"

        @JvmStatic
        fun startActivity(activity: Activity) {
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ShippingDefinedDeliveryDateActivity::class.java)
                    .putExtra(SHIPPING_METHOD_ID, CheckoutRequestUtils.getSelectedShipmentMethodId().toString()))
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.slide_from_top_exit)
            }
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity?, shippingMethodId: String) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, ShippingDefinedDeliveryDateActivity::class.java)
                intent.putExtra(SHIPPING_METHOD_ID, shippingMethodId)
                activity?.startActivityForResult(intent, RESULT_CODE_DEFINED_DELIVERY_DATE)
                activity?.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit)
            }
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment?, shippingMethodId: String) {
            if (ViewUtils.canUse(fragment?.activity)) {
                // The result is requested through the fragment's host activity, so
                // onActivityResult is delivered to that activity rather than to the fragment.
                startActivityForResult(fragment?.activity, shippingMethodId)
            }
        }
    }

}
