package es.braratra.elvatec.ui.cart.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.squareup.otto.Bus;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.data.repository.order.PromotionRepository;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.AppsFlyerManager;
import es.braratra.elvatec.manager.CronosIntegrationManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.WishCartManager;
import es.braratra.elvatec.task.usecases.CheckLimitForTotalUC;
import es.braratra.elvatec.task.usecases.GetWsOrderPreviewUC;
import es.braratra.elvatec.task.usecases.GetWsShippingMethodsUC;
import es.braratra.elvatec.task.usecases.SetWsShippingMethodUC;
import es.braratra.elvatec.task.usecases.UpdateWsWishlistUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.task.usecases.teenpay.PostTeenPayRequestPaymentUC;
import es.braratra.elvatec.ui.cart.activity.IndomErrorCartActivity;
import es.braratra.elvatec.ui.order.activity.ShippingMethodGroupsActivity;
import es.braratra.elvatec.ui.teenpay.repository.TeenPayRepository;
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.SingleLiveEvent;
import es.braratra.elvatec.util.mspots.MSpotsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * The cart screen's state: the cart (from CartRepository), its edit mode and the lines selected
 * in it, and what the user does with its lines (change the quantity, remove them) and with the
 * cart (go on to the checkout). Scoped to the cart's activity, so the cart, the buy-later tab and
 * the screens inside share it.
 */
public class CartViewModel extends ViewModel {

    @Inject
    CartRepository mCartRepository;
    @Inject
    TeenPayRepository mTeenPayRepository;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    WishCartManager mWishCartManager;
    @Inject
    SessionData mSessionData;
    @Inject
    UseCaseHandler mUseCaseHandler;
    @Inject
    CheckLimitForTotalUC mCheckLimitForTotalUC;
    @Inject
    GetWsOrderPreviewUC mGetWsOrderPreviewUC;
    @Inject
    GetWsShippingMethodsUC mGetWsShippingMethodsUC;
    @Inject
    SetWsShippingMethodUC mSetWsShippingMethodUC;
    @Inject
    UpdateWsWishlistUC mUpdateWsWishlistUC;
    @Inject
    PostTeenPayRequestPaymentUC mPostTeenPayRequestPaymentUC;
    @Inject
    Bus mBus;
    @Inject
    PromotionRepository mPromotionRepository;
    @Inject
    CronosIntegrationManager cronosManager;
    @Inject
    AppsFlyerManager appsFlyerManager;
    @Inject
    FormatManager formatManager;
    @Inject
    WishlistRepository wishlistRepository;
    @Inject
    NavigationManager navigationManager;
    @Inject
    MSpotsManager mSpotsManager;

    private final MutableLiveData<Boolean> isOnEditModeLiveData = new MutableLiveData<>(false);
    /** The lines selected in edit mode (a copy of them, with the quantities as they were). */
    private final MutableLiveData<List<CartItemBO>> cartItemEditListLiveData = new MutableLiveData<>(new ArrayList<>());
    /** The state of the last change of lines (quantity, removal). */
    private final SingleLiveEvent<Resource<ShopCartBO>> cartUpdateLiveData = new SingleLiveEvent<>();
    /** The most that one order may reach (formatted), when the cart is over it. */
    private final SingleLiveEvent<String> overLimitLiveData = new SingleLiveEvent<>();
    /** The state of a teen pay request. */
    private final SingleLiveEvent<Resource<Boolean>> teenPayRequestLiveData = new SingleLiveEvent<>();

    public CartViewModel() {
        DIManager.getAppComponent().inject(this);
    }

    /** The cart; asked for when nothing (or an error) is held. */
    public LiveData<Resource<ShopCartBO>> getShoppingCart() {
        return mCartRepository.getShoppingCart();
    }

    /** Asks for the cart again. */
    public LiveData<Resource<ShopCartBO>> refreshShoppingCart() {
        return mCartRepository.getShoppingCart(true);
    }

    public ShopCartBO getShoppingCartValue() {
        return mCartRepository.getShoppingCartValue();
    }

    public LiveData<Boolean> getIsOnEditModeLiveData() {
        return isOnEditModeLiveData;
    }

    public boolean isOnEditMode() {
        return Boolean.TRUE.equals(isOnEditModeLiveData.getValue());
    }

    public void setEditMode(boolean editMode) {
        isOnEditModeLiveData.setValue(editMode);
        if (!editMode) {
            cartItemEditListLiveData.setValue(new ArrayList<>());
        }
    }

    public LiveData<List<CartItemBO>> getCartItemEditListLiveData() {
        return cartItemEditListLiveData;
    }

    public LiveData<Resource<ShopCartBO>> getCartUpdateLiveData() {
        return cartUpdateLiveData;
    }

    public LiveData<String> getOverLimitLiveData() {
        return overLimitLiveData;
    }

    /** Selects every line of the cart, or none. */
    public void selectAll(boolean select) {
        ShopCartBO cart = getShoppingCartValue();
        cartItemEditListLiveData.setValue(select && cart != null && cart.getItems() != null
                ? new ArrayList<>(cart.getItems()) : new ArrayList<>());
    }

    public boolean isSelected(CartItemBO cartItem) {
        for (CartItemBO item : selectedItems()) {
            if (sameLine(item, cartItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes out of the selection the lines that the cart no longer holds (removed, or moved to
     * buy later).
     */
    public void cleanFakeItems(List<CartItemBO> cartItemEditList) {
        ShopCartBO cart = getShoppingCartValue();
        if (cartItemEditList == null || cart == null || cart.getItems() == null) {
            return;
        }
        boolean changed = false;
        for (Iterator<CartItemBO> it = cartItemEditList.iterator(); it.hasNext(); ) {
            CartItemBO selected = it.next();
            boolean inCart = false;
            for (CartItemBO item : cart.getItems()) {
                if (sameLine(item, selected)) {
                    inCart = true;
                    break;
                }
            }
            if (!inCart) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            cartItemEditListLiveData.setValue(cartItemEditList);
        }
    }

    /** Changes how many units of the line the cart holds (0 removes it); the cart is priced again. */
    public void updateQuantity(CartItemBO cartItem, long quantity) {
        if (cartItem == null || quantity < 0) {
            return;
        }
        CartItemBO change = new CartItemBO();
        change.setId(cartItem.getId());
        change.setSku(cartItem.getSku());
        change.setQuantity(quantity);
        List<CartItemBO> changes = new ArrayList<>();
        changes.add(change);
        updateLines(changes);
    }

    /** Takes the lines out of the cart. */
    public void deleteItems(List<CartItemBO> cartItems) {
        if (cartItems == null || cartItems.isEmpty()) {
            return;
        }
        List<CartItemBO> changes = new ArrayList<>();
        for (CartItemBO cartItem : cartItems) {
            CartItemBO change = new CartItemBO();
            change.setId(cartItem.getId());
            change.setSku(cartItem.getSku());
            change.setQuantity(0L);
            changes.add(change);
        }
        updateLines(changes);
    }

    public void deleteSelectedItems() {
        deleteItems(new ArrayList<>(selectedItems()));
    }

    private void updateLines(List<CartItemBO> changes) {
        mCartRepository.updateCartItems(changes, resource -> {
            cartUpdateLiveData.setValue(resource);
            if (resource.status == Status.SUCCESS) {
                cleanFakeItems(new ArrayList<>(selectedItems()));
            }
        });
    }

    /**
     * Goes on to the checkout: a cart over the store's limit is stopped (overLimitLiveData), one
     * with lines out of stock goes to the screen that takes them out; a user that has not signed
     * in is asked to; the others choose how the order is sent.
     */
    public void onNext(Activity activity) {
        ShopCartBO cart = getShoppingCartValue();
        if (cart == null || cart.getItems() == null || cart.getItems().isEmpty()) {
            return;
        }
        mUseCaseHandler.execute(mCheckLimitForTotalUC, new CheckLimitForTotalUC.RequestValues(cart.getTotalOrder()),
                new UseCaseUiCallback<CheckLimitForTotalUC.ResponseValue>() {
                    @Override
                    protected void onUiSuccess(CheckLimitForTotalUC.ResponseValue response) {
                        if (response.isOverLimit()) {
                            overLimitLiveData.setValue(formatManager.getFormattedPrice(response.getLimit()));
                        } else {
                            goToCheckout(activity, cart);
                        }
                    }

                    @Override
                    protected void onUiError(UseCaseErrorBO error) {
                        goToCheckout(activity, cart);
                    }
                });
    }

    private void goToCheckout(Activity activity, ShopCartBO cart) {
        if (!ViewUtils.canUse(activity)) {
            return;
        }
        // Lines out of stock stop the order: the user takes them out of the cart first.
        for (CartItemBO item : cart.getItems()) {
            if (item.isOutOfStock()) {
                IndomErrorCartActivity.startActivity(activity);
                return;
            }
        }
        if (!mSessionData.isUserLogged()) {
            navigationManager.goToLoginHome(activity, NavigationFrom.CART, true);
            return;
        }
        mAnalyticsManager.trackEventSteps("checkout", "cesta", "continuar", null);
        String currency = mSessionData.getStore() != null && mSessionData.getStore().getLocale() != null
                ? mSessionData.getStore().getLocale().getCurrencyCode() : null;
        appsFlyerManager.trackInitiatedCheckout(cart, currency);
        ShippingMethodGroupsActivity.startActivity(activity);
    }

    /** The teenager asks the sponsor to pay the cart. */
    public void requestTeenPayPayment(Long sponsorId) {
        mTeenPayRepository.requestPayment(sponsorId, teenPayRequestLiveData::setValue);
    }

    private List<CartItemBO> selectedItems() {
        List<CartItemBO> selected = cartItemEditListLiveData.getValue();
        return selected != null ? selected : new ArrayList<>();
    }

    private static boolean sameLine(CartItemBO a, CartItemBO b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.getId() != null && b.getId() != null) {
            return a.getId().equals(b.getId());
        }
        return a.getSku() != null && a.getSku().equals(b.getSku());
    }
}
