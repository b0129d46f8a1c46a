/*
 * Exposes promotion state from the promotion repository to the screen, forwards promo add and
 * remove actions back to it, and reports analytics along the way. getPromotion wraps the
 * repository's LiveData in a map that logs a success event for the last code of a successful
 * non-empty list, or a server-error event on ERROR, then passes the resource through unchanged.
 * The no-argument click overloads pass the code of the promotion stored with setUserPromo and do
 * nothing until one is stored.
 */
package es.braratra.elvatec.ui.order.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import es.braratra.elvatec.data.bo.PromoCodeBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.UserPromotionBO;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.data.repository.order.PromotionRepository;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.ErrorField;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.util.AnalyticsUtil;
import es.braratra.elvatec.util.common.SingleLiveEvent;

import java.util.List;

import javax.inject.Inject;

public class PromotionViewModel extends ViewModel {

    @Inject
    PromotionRepository mPromotionRepository;
    @Inject
    CartRepository cartRepository;

    private UserPromotionBO userPromo;

    public PromotionViewModel() {
        // Injection runs in the constructor, so both repository fields are filled before any
        // getter or click handler can use them.
        DIManager.getAppComponent().inject(this);
    }

    public synchronized LiveData<Resource<Boolean>> getShowPromotion() {
        return mPromotionRepository.getShowPromotion();
    }

    public synchronized LiveData<Resource<List<PromoCodeBO>>> getPromotion() {
        // Each call builds a new mapped LiveData, so two observers of two separate calls each
        // trigger their own analytics event for the same emission.
        return Transformations.map(mPromotionRepository.getPromotion(), resource -> {
            if (resource != null) {
                // A SUCCESS with an empty or null list and any LOADING state log nothing; for a
                // list [A, B] the event reports B's code and description.
                if (CollectionExtensions.isNotEmpty(resource.data) && resource.status == Status.SUCCESS) {
                    PromoCodeBO lastPromoCodeBO = resource.data.get(resource.data.size() - 1);
                    AnalyticsHelper.INSTANCE.onSummaryCodeAddedSuccess(lastPromoCodeBO.getCode(), lastPromoCodeBO.getDescription());
                } else if (resource.status == Status.ERROR) {
                    String errorCode = null;
                    String errorKey = null;
                    if (resource.error != null) {
                        // The code is converted to text with toString, and stays null when the
                        // error has no code.
                        errorCode = resource.error.getCode() != null ? resource.error.getCode().toString() : null;
                        errorKey = resource.error.getKey();
                    }
                    AnalyticsHelper.INSTANCE.onSummaryFormServerError(errorCode, errorKey, null);
                }
            }
            // The resource is returned as received, including null, so the map adds logging
            // without altering what observers see.
            return resource;
        });
    }

    public SingleLiveEvent<Resource> getPromotionAdditionLiveData() {
        return mPromotionRepository.getPromotionAdditionLiveData();
    }

    public SingleLiveEvent<Resource> getPromotionRemovalLiveData() {
        return mPromotionRepository.getPromotionRemovalLiveData();
    }


    public void checkForDataChange() {
        mPromotionRepository.checkForDataChange();
    }

    public void onPromoButtonClick(String location) {
        mPromotionRepository.onPromoButtonClick(location);
    }

    public void onPromoButtonClick() {
        // Without a stored promotion the click is ignored.
        if (userPromo != null)
            mPromotionRepository.onPromoButtonClick(userPromo.getCode());
    }

    public void trackErrorField(ErrorField errorField, String errorName) {
        // The repay flag is read from AnalyticsUtil at the moment of the call and sent with the
        // field error.
        AnalyticsHelper.INSTANCE.onSummaryErrorField(errorField, errorName, AnalyticsUtil.isRepay());
    }

    public void trackFormServerError(String errorCode, String errorKey, String errorDescription) {
        AnalyticsHelper.INSTANCE.onSummaryFormServerError(errorCode, errorKey, errorDescription);
    }

    public void clearPromotion() {
        mPromotionRepository.clearPromotion();
    }

    public void onRemovePromoClick(String location) {
        mPromotionRepository.onRemovePromoClick(location);
    }

    public void onRemovePromoClick() {
        if (userPromo != null)
            mPromotionRepository.onRemovePromoClick(userPromo.getCode());
    }

    public LiveData<Resource<ShopCartBO>> getShopCartLiveData() {
        return cartRepository.getShoppingCart();
    }

    public boolean isRepayable() {
        // Reads the cart value synchronously through the app component at call time, unlike
        // getShopCartLiveData, which hands back an observable stream.
        return DIManager.getAppComponent().getCartRepository().getShoppingCartValue().getRepayable();
    }

    public UserPromotionBO getUserPromo() {
        return userPromo;
    }

    public void setUserPromo(UserPromotionBO userPromo) {
        this.userPromo = userPromo;
    }
}
