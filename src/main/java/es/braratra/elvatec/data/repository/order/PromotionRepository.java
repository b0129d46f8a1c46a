package es.braratra.elvatec.data.repository.order;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import es.braratra.elvatec.data.bo.PromoCodeBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.task.usecases.CallWsPromotionUC;
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.util.common.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The promotion codes of the cart: those applied (read from the cart), adding one (a code the
 * server refuses is an error) and taking one off. Each change prices the cart again, which
 * becomes the cart of CartRepository.
 */
@Singleton
public class PromotionRepository {

    private final CartRepository cartRepository;
    private final UseCaseHandler useCaseHandler;
    private final CallWsPromotionUC callWsPromotionUC;

    private final MutableLiveData<Resource<Boolean>> showPromotion = new MutableLiveData<>(Resource.success(true));
    private final MediatorLiveData<Resource<List<PromoCodeBO>>> promotion = new MediatorLiveData<>();
    private final SingleLiveEvent<Resource> promotionAdditionLiveData = new SingleLiveEvent<>();
    private final SingleLiveEvent<Resource> promotionRemovalLiveData = new SingleLiveEvent<>();
    private boolean followingCart;

    @Inject
    public PromotionRepository(CartRepository cartRepository, UseCaseHandler useCaseHandler, CallWsPromotionUC callWsPromotionUC) {
        this.cartRepository = cartRepository;
        this.useCaseHandler = useCaseHandler;
        this.callWsPromotionUC = callWsPromotionUC;
    }

    /** Whether the cart takes promotion codes. */
    public LiveData<Resource<Boolean>> getShowPromotion() {
        return showPromotion;
    }

    /**
     * The promotions applied to the cart: each new cart gives them again; a refused code is an
     * error (with the promotions that stay applied).
     */
    public LiveData<Resource<List<PromoCodeBO>>> getPromotion() {
        if (!followingCart) {
            followingCart = true;
            promotion.addSource(cartRepository.getShoppingCart(), resource -> {
                if (resource != null && resource.status == Status.SUCCESS) {
                    promotion.setValue(Resource.success(promotionsOf(resource.data)));
                }
            });
        }
        return promotion;
    }

    public SingleLiveEvent<Resource> getPromotionAdditionLiveData() {
        return promotionAdditionLiveData;
    }

    public SingleLiveEvent<Resource> getPromotionRemovalLiveData() {
        return promotionRemovalLiveData;
    }

    /** Asks for the cart again, so that the promotions follow what the server holds. */
    public void checkForDataChange() {
        cartRepository.getShoppingCart(true);
    }

    /** Applies the code typed by the user. */
    public void onPromoButtonClick(String code) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            UseCaseErrorBO error = new UseCaseErrorBO(null, "_ERR_PROMOTION_EMPTY", null);
            promotionAdditionLiveData.setValue(Resource.error(error));
            return;
        }
        call(code.trim(), false, promotionAdditionLiveData);
    }

    /** Takes the code off the cart. */
    public void onRemovePromoClick(String code) {
        call(code, true, promotionRemovalLiveData);
    }

    /** Forgets the last result shown (a refused code, ...): the promotions are those of the cart. */
    public void clearPromotion() {
        promotion.setValue(Resource.success(promotionsOf(cartRepository.getShoppingCartValue())));
    }

    private void call(String code, boolean remove, SingleLiveEvent<Resource> event) {
        event.setValue(Resource.loading());
        useCaseHandler.execute(callWsPromotionUC, new CallWsPromotionUC.RequestValues(code, remove),
                new UseCaseUiCallback<ShopCartUseCaseWS.ResponseValue>() {
                    @Override
                    protected void onUiSuccess(ShopCartUseCaseWS.ResponseValue response) {
                        cartRepository.setShoppingCart(response.getShopcart());
                        event.setValue(Resource.success());
                    }

                    @Override
                    protected void onUiError(UseCaseErrorBO error) {
                        promotion.setValue(Resource.error(error, promotionsOf(cartRepository.getShoppingCartValue())));
                        event.setValue(Resource.error(error));
                    }
                });
    }

    private static List<PromoCodeBO> promotionsOf(ShopCartBO cart) {
        return cart != null && cart.getPromotions() != null ? cart.getPromotions() : new ArrayList<>();
    }
}
