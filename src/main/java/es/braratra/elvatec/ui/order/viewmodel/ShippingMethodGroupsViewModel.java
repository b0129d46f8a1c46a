/*
 * Supplies the shipping method groups for the checkout shipping step and sends its analytics
 * events. The repository LiveData is fetched once at construction and the same instance is
 * returned on every call, so every observer shares one source. The tracking methods send fixed
 * category strings together with the label passed in, and the page view is reported only when the
 * cart data it needs is present.
 */
package es.braratra.elvatec.ui.order.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CheckoutRequestBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.WishCartBO;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.ShippingRepository;
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.util.AnalyticsUtil;
import es.braratra.elvatec.util.ObjectUtils;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.List;

import javax.inject.Inject;

public class ShippingMethodGroupsViewModel extends ViewModel {

    @Inject
    CartRepository cartRepository;
    @Inject
    ShippingRepository shippingRepository;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Set once in the constructor and never replaced afterwards.
     */
    LiveData<Resource<List<ShippingMethodGroupBO>>> shippingMethodGroups;

    public ShippingMethodGroupsViewModel() {
        DIManager.getAppComponent().inject(this);
        if (ResourceUtil.getBoolean(R.bool.this_brand_use_groupped_shipping_methods)) {
            // shippingRepository can be used here only because inject ran on the line above.
            shippingMethodGroups = shippingRepository.getShippingMethodGroups(false, true);
        } else {
            shippingMethodGroups = shippingRepository.getShippingMethodGroups(false, true);
        }
    }

    public LiveData<Resource<List<ShippingMethodGroupBO>>> getShippingMethodGroups() {
        return shippingMethodGroups;
    }

    public void trackPageView() {
        // The page view is skipped silently unless cart, checkout request and wish cart are all
        // non-null.
        ShopCartBO shopCart = AnalyticsUtil.getShopCart();
        CheckoutRequestBO checkoutRequest = AnalyticsUtil.getCheckoutRequest();
        WishCartBO wishCart = AnalyticsUtil.getWishCart();
        if (ObjectUtils.noneIsNull(shopCart, checkoutRequest, wishCart)) {
            AnalyticsHelper.INSTANCE.onScreenCheckoutShippingShown(shopCart.getCartItemCount(), shopCart, wishCart, checkoutRequest, true);
        }
    }

    public void trackEventGoToSearcher() {
        // Sends fixed category and action strings with a null label.
        analyticsManager.trackPickUpStorePhysicalStore("localizador", "envio", "ir_a_localizador", null);
    }

    public void trackClickSelectShippingMethod(String methodSelected) {
        // The chosen method is sent as the event label.
        analyticsManager.trackEventSteps("checkout", "envio", "seleccionar_envio", methodSelected);
    }

    public void trackShippingSelected(String label) {
        AnalyticsHelper.INSTANCE.onShippingMethodsClicked(label);
    }
}
