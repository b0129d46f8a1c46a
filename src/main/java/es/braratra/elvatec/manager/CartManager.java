package es.braratra.elvatec.manager;

import es.braratra.elvatec.data.bo.CheckoutRequestBO;
import es.braratra.elvatec.data.bo.PaymentBundleBO;
import es.braratra.elvatec.data.bo.PaymentDataBO;
import es.braratra.elvatec.data.bo.ShopCartBO;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the user's current shop cart (as the last cart call returned it) and the checkout request
 * being filled in (shipping, payment). Java, so that Kotlin callers may read its getters either as
 * properties or as calls.
 */
@Singleton
public class CartManager {

    private ShopCartBO shopCart;

    private CheckoutRequestBO checkoutRequest = new CheckoutRequestBO();

    @Inject
    public CartManager() {
    }

    public ShopCartBO getShopCart() {
        return shopCart;
    }

    public void setShopCart(ShopCartBO shopCart) {
        this.shopCart = shopCart;
    }

    /**
     * The checkout request of the current purchase; never null.
     */
    public CheckoutRequestBO getCheckoutRequest() {
        return checkoutRequest;
    }

    /**
     * Starts the checkout request again (a null one becomes empty).
     */
    public void setCheckoutRequest(CheckoutRequestBO checkoutRequest) {
        this.checkoutRequest = checkoutRequest != null ? checkoutRequest : new CheckoutRequestBO();
    }

    public int getCartItemCount() {
        return shopCart != null ? shopCart.getCartItemCount() : 0;
    }

    /**
     * True when the user asked to keep the payment card in the wallet.
     */
    public boolean isPaymentUsedForWallet() {
        return Boolean.TRUE.equals(checkoutRequest.getWalletCheckBox());
    }

    /**
     * Takes a payment out of the checkout request.
     */
    public void removePaymentData(PaymentDataBO paymentData) {
        PaymentBundleBO paymentBundle = checkoutRequest.getPaymentBundle();
        if (paymentBundle != null && paymentBundle.getPaymentData() != null) {
            paymentBundle.getPaymentData().remove(paymentData);
        }
    }
}
