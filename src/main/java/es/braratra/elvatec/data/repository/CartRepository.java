package es.braratra.elvatec.data.repository;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.CheckoutRequestBO;
import es.braratra.elvatec.data.bo.GiftCardRequestBO;
import es.braratra.elvatec.data.bo.PaymentBundleBO;
import es.braratra.elvatec.data.bo.PaymentDataBO;
import es.braratra.elvatec.data.bo.ShippingBundleBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.task.usecases.CallWsPostClickToCallUC;
import es.braratra.elvatec.task.usecases.GetGiftCardDetailByIdUC;
import es.braratra.elvatec.task.usecases.UpdateWsGiftOptionsUC;
import es.braratra.elvatec.task.usecases.UpdateWsShoppingCartUC;
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.util.GooglePayUtils;
import es.braratra.elvatec.util.common.QuaravoLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's shop cart as the screens see it (a LiveData of its last state, and its item count)
 * and the checkout being prepared (shipping, address, payment). The cart goes through the safe
 * cart repository, which keeps a copy of it on the server when the store uses one.
 */
@Singleton
public class CartRepository {

    /** Shipping kind of the gift cards sent by e-mail. */
    private static final String MAIL_SHIPPING_KIND = "mail";


    private final SafeCartRepository safeCartRepository;
    private final UseCaseHandler useCaseHandler;
    private final UpdateWsShoppingCartUC updateWsShoppingCartUC;
    private final CartManager cartManager;
    private final UpdateWsGiftOptionsUC updateWsGiftOptionsUC;
    private final CallWsPostClickToCallUC callWsPostClickToCallUC;
    private final GetGiftCardDetailByIdUC getGiftCardDetailByIdUC;

    private final QuaravoLiveData<Resource<ShopCartBO>> shoppingCart = new QuaravoLiveData<>();
    private final MutableLiveData<Integer> shopCartItemCount = new MutableLiveData<>(0);

    @Inject
    public CartRepository(SafeCartRepository safeCartRepository, UseCaseHandler useCaseHandler,
                          UpdateWsShoppingCartUC updateWsShoppingCartUC, CartManager cartManager,
                          UpdateWsGiftOptionsUC updateWsGiftOptionsUC, CallWsPostClickToCallUC callWsPostClickToCallUC,
                          GetGiftCardDetailByIdUC getGiftCardDetailByIdUC) {
        this.safeCartRepository = safeCartRepository;
        this.useCaseHandler = useCaseHandler;
        this.updateWsShoppingCartUC = updateWsShoppingCartUC;
        this.cartManager = cartManager;
        this.updateWsGiftOptionsUC = updateWsGiftOptionsUC;
        this.callWsPostClickToCallUC = callWsPostClickToCallUC;
        this.getGiftCardDetailByIdUC = getGiftCardDetailByIdUC;
    }

    /**
     * The cart; it is asked for when nothing (or an error) is held.
     */
    public LiveData<Resource<ShopCartBO>> getShoppingCart() {
        return getShoppingCart(false);
    }

    /**
     * The cart; with forceUpdate it is asked for again (the safe cart too).
     */
    public LiveData<Resource<ShopCartBO>> getShoppingCart(boolean forceUpdate) {
        if (forceUpdate || Resource.mustRequestData(shoppingCart)) {
            requestShoppingCart(forceUpdate, null);
        }
        return shoppingCart;
    }

    /** The last cart received, or null. */
    public ShopCartBO getShoppingCartValue() {
        return Resource.getData(shoppingCart);
    }

    /** How many units the cart holds. */
    public LiveData<Integer> getShopCartItemCount() {
        return shopCartItemCount;
    }

    public int getShopCartItemCountValue() {
        Integer count = shopCartItemCount.getValue();
        return count != null ? count : 0;
    }

    public void addToCart(CartItemBO cartItem) {
        addListToCart(Collections.singletonList(cartItem), null);
    }

    /**
     * Adds the items; the callback (when given) hears loading, then the cart or the error.
     */
    public void addListToCart(List<CartItemBO> cartItems, RepositoryCallback<ShopCartBO> callback) {
        deliver(callback, Resource.loading());
        safeCartRepository.addToCart(new ArrayList<>(cartItems), resource -> {
            publish(resource);
            deliver(callback, resource);
        });
    }

    /**
     * Changes lines of the cart (a quantity of 0 removes one); the callback hears the cart after
     * the change, or the error.
     */
    public void updateCartItems(List<CartItemBO> cartItems, RepositoryCallback<ShopCartBO> callback) {
        deliver(callback, Resource.loading());
        useCaseHandler.execute(updateWsShoppingCartUC, new UpdateWsShoppingCartUC.RequestValues(new ArrayList<>(cartItems)),
                new UseCase.UseCaseCallback<ShopCartUseCaseWS.ResponseValue>() {
                    @Override
                    public void onSuccess(ShopCartUseCaseWS.ResponseValue response) {
                        ShopCartBO cart = response.getShopcart();
                        if (cart != null) {
                            safeCartRepository.onBackendCartUpdate(cart);
                        }
                        Resource<ShopCartBO> resource = Resource.success(cart);
                        publish(resource);
                        deliver(callback, resource);
                    }

                    @Override
                    public void onError(UseCaseErrorBO error) {
                        deliver(callback, Resource.error(error));
                    }
                });
    }

    /**
     * Forgets the cart and the checkout (the user changed) and asks for the user's cart; the
     * callback hears the outcome.
     */
    public void clearAndGetCart(RepositoryCallback<Void> callback) {
        safeCartRepository.clear();
        cartManager.setCheckoutRequest(new CheckoutRequestBO());
        set(shoppingCart, Resource.loading());
        set(shopCartItemCount, 0);
        safeCartRepository.getShoppingCart(true, resource -> {
            if (resource.status == Status.ERROR) {
                set(shoppingCart, Resource.error(resource.error));
                deliver(callback, Resource.error(resource.error));
            } else {
                publish(resource);
                if (resource.status == Status.SUCCESS) {
                    deliver(callback, Resource.success());
                }
            }
        });
    }

    /**
     * The cart that another call of the server answered with (a promotion, the shipping...)
     * becomes the current one.
     */
    public void setShoppingCart(ShopCartBO cart) {
        if (cart != null) {
            safeCartRepository.onBackendCartUpdate(cart);
            publish(Resource.success(cart));
        }
    }

    public void updateGiftOptions(boolean giftTicket, String message, boolean onlyMessage, boolean shouldOnlyDeleteGiftOptions,
                                  RepositoryCallback<ShopCartBO> callback) {
        updateGiftOptions(giftTicket, message, onlyMessage, shouldOnlyDeleteGiftOptions, false, null, callback);
    }

    /**
     * Sets the cart's gift options (a gift ticket, a message, gift packing of the SKUs given or of
     * every item), or takes them off; the callback hears the cart after the change, or the error.
     */
    public void updateGiftOptions(boolean giftTicket, String message, boolean onlyMessage, boolean shouldOnlyDeleteGiftOptions,
                                  boolean giftPacking, List<Long> giftPackingSkus, RepositoryCallback<ShopCartBO> callback) {
        deliver(callback, Resource.loading());
        useCaseHandler.execute(updateWsGiftOptionsUC,
                new UpdateWsGiftOptionsUC.RequestValues(giftTicket, message, onlyMessage, shouldOnlyDeleteGiftOptions, giftPacking, giftPackingSkus),
                new UseCase.UseCaseCallback<ShopCartUseCaseWS.ResponseValue>() {
                    @Override
                    public void onSuccess(ShopCartUseCaseWS.ResponseValue response) {
                        Resource<ShopCartBO> resource = Resource.success(response.getShopcart());
                        publish(resource);
                        deliver(callback, resource);
                    }

                    @Override
                    public void onError(UseCaseErrorBO error) {
                        deliver(callback, Resource.error(error));
                    }
                });
    }

    /** The details (sender, receiver, message...) of the virtual gift cards among the items. */
    public void getGiftCardDetail(List<CartItemBO> items, RepositoryCallback<List<GiftCardRequestBO>> callback) {
        deliver(callback, Resource.loading());
        useCaseHandler.execute(getGiftCardDetailByIdUC, new GetGiftCardDetailByIdUC.RequestValues(items),
                new UseCase.UseCaseCallback<GetGiftCardDetailByIdUC.ResponseValue>() {
                    @Override
                    public void onSuccess(GetGiftCardDetailByIdUC.ResponseValue response) {
                        deliver(callback, Resource.success(response.getResponse()));
                    }

                    @Override
                    public void onError(UseCaseErrorBO error) {
                        deliver(callback, Resource.error(error));
                    }
                });
    }

    /** Asks the customer service to call back; the liveData hears loading, then the outcome. */
    public void callPostClickToCall(String orderNumber, String currentLanguageCode, String idPhone, MutableLiveData<Resource> liveData) {
        set(liveData, Resource.loading());
        useCaseHandler.execute(callWsPostClickToCallUC, new CallWsPostClickToCallUC.RequestValues(orderNumber, currentLanguageCode, idPhone),
                new UseCase.UseCaseCallback<CallWsPostClickToCallUC.ResponseValue>() {
                    @Override
                    public void onSuccess(CallWsPostClickToCallUC.ResponseValue response) {
                        set(liveData, Resource.success());
                    }

                    @Override
                    public void onError(UseCaseErrorBO error) {
                        set(liveData, Resource.error(error));
                    }
                });
    }

    private void requestShoppingCart(boolean forceUpdate, RepositoryCallback<ShopCartBO> callback) {
        set(shoppingCart, Resource.loading(getShoppingCartValue()));
        safeCartRepository.getShoppingCart(forceUpdate, resource -> {
            if (resource.status == Status.ERROR) {
                set(shoppingCart, Resource.error(resource.error, getShoppingCartValue()));
            } else {
                publish(resource);
            }
            deliver(callback, resource);
        });
    }

    private void publish(Resource<ShopCartBO> resource) {
        if (resource.status == Status.SUCCESS) {
            set(shoppingCart, resource);
            ShopCartBO cart = resource.data;
            set(shopCartItemCount, cart != null ? cart.getCartItemCount() : 0);
        }
    }

    /** LiveData values are set on the main thread; from another thread they are posted there. */
    private static <T> void set(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    private static <T> void deliver(RepositoryCallback<T> callback, Resource<T> resource) {
        if (callback != null) {
            callback.onChange(resource);
        }
    }

    // region checkout

    /** The checkout request being filled in: the one CartManager holds. */
    public CheckoutRequestBO getCheckoutRequestValue() {
        return cartManager.getCheckoutRequest();
    }

    public void setCheckoutRequestBO(CheckoutRequestBO checkoutRequest) {
        cartManager.setCheckoutRequest(checkoutRequest);
    }

    public void setShippingBundle(ShippingBundleBO shippingBundle) {
        getCheckoutRequestValue().setShippingBundle(shippingBundle);
    }

    /** The address the order goes to (or is billed to). */
    public void changeAddressCheckout(AddressBO address) {
        getCheckoutRequestValue().setAddressId(address != null ? address.getId() : null);
    }

    /**
     * Pays with Google Pay: the wallet's token for the payment method (its code), in place of
     * the payments chosen before.
     */
    public void changePaymentDataToGooglePay(CheckoutRequestBO checkoutRequest, String googlePayToken, Integer paymentMethodCode) {
        if (checkoutRequest != null) {
            setCheckoutRequestBO(checkoutRequest);
        }
        setPaymentData(GooglePayUtils.createGooglePaymentMethod(googlePayToken, paymentMethodCode));
    }

    /** Pays with this payment data only. */
    public void setPaymentData(PaymentDataBO paymentData) {
        List<PaymentDataBO> payments = new ArrayList<>();
        if (paymentData != null) {
            payments.add(paymentData);
        }
        paymentBundle().setPaymentData(payments);
    }

    /** The payment data chosen for the checkout, or null. */
    public List<PaymentDataBO> getPaymentData() {
        PaymentBundleBO paymentBundle = getCheckoutRequestValue().getPaymentBundle();
        return paymentBundle != null ? paymentBundle.getPaymentData() : null;
    }

    public boolean hasPaymentSelected() {
        List<PaymentDataBO> paymentData = getPaymentData();
        return paymentData != null && !paymentData.isEmpty();
    }

    /** Whether the order is sent by e-mail (gift cards). */
    public boolean isMailShipping() {
        ShippingBundleBO shippingBundle = getCheckoutRequestValue().getShippingBundle();
        return shippingBundle != null && MAIL_SHIPPING_KIND.equalsIgnoreCase(shippingBundle.getKind());
    }

    private PaymentBundleBO paymentBundle() {
        PaymentBundleBO paymentBundle = getCheckoutRequestValue().getPaymentBundle();
        if (paymentBundle == null) {
            paymentBundle = new PaymentBundleBO();
            getCheckoutRequestValue().setPaymentBundle(paymentBundle);
        }
        return paymentBundle;
    }

    // endregion
}
