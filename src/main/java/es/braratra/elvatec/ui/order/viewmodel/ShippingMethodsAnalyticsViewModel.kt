/*
 * Sends analytics for the checkout shipping step: a page view on every onResume and an event when
 * a shipping method is clicked. The page view reads the shop cart, wish cart and checkout request
 * from shared util properties. It also passes the cart item count and a boolean resource flag.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.manager.AnalyticsManager
import es.braratra.elvatec.util.shopCart
import es.braratra.elvatec.util.wishCart
import es.braratra.elvatec.util.checkoutRequest
import es.braratra.elvatec.util.ResourceUtil

import javax.inject.Inject

class ShippingMethodsAnalyticsViewModel : ViewModel() {
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun onResume() {
        trackPageView()
    }

    private fun trackPageView() {
        val cartBO: ShopCartBO? = shopCart
        val wishCartBO: WishCartBO? = wishCart
        val checkoutRequestBO: CheckoutRequestBO? = checkoutRequest
        // If any of the three is null, the page view is skipped without notice.
        if (cartBO != null && wishCartBO != null && checkoutRequestBO != null) {
            AnalyticsHelper.onScreenCheckoutShippingShown(cartBO.getCartItemCount(), cartBO, wishCartBO,
                    checkoutRequestBO, ResourceUtil.getBoolean(R.bool.need_ecommerce_for_shipping_step))
        }
    }

    fun trackShippingSelected(shippingMethodBO: ShippingMethodBO?) {
        // A null shipping method sends a null kind rather than skipping the event.
        AnalyticsHelper.onShippingMethodsClicked(shippingMethodBO?.getKind())
    }
}
