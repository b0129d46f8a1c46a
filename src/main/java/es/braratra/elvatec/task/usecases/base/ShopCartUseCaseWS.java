package es.braratra.elvatec.task.usecases.base;

import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.dto.object.ShopCartDTO;
import es.braratra.elvatec.data.mapper.ShopCartMapper;
import es.braratra.elvatec.data.ws.CartWs;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.task.usecases.GetWsProductStockListUC;
import es.braratra.elvatec.util.ShopCartExtensions;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * A server call that changes the shop cart. Once it succeeds, the subclass asks for the cart again
 * ({@link #getShopCartDetail}): the cart, with the stock of its items, becomes the current one
 * (CartManager) and is the response.
 *
 * @param <DTO> the body type of the call's response
 */
public abstract class ShopCartUseCaseWS<Q extends UseCase.RequestValues, DTO> extends UseCaseWS<Q, ShopCartUseCaseWS.ResponseValue, DTO> {

    @Inject
    protected CartWs cartWs;

    @Inject
    protected CartManager cartManager;

    @Inject
    protected GetWsProductStockListUC getWsProductStockListUC;

    /**
     * Asks for the current shop cart; the callback hears it (or the server's error).
     */
    protected void getShopCartDetail(Q requestValues, UseCaseCallback<ResponseValue> callback) {
        Response<ShopCartDTO> response;
        try {
            response = cartWs.getShoppingCart(requestValues.storeId).execute();
        } catch (IOException exception) {
            callback.onError(ServerErrors.fromResponse(null));
            return;
        }
        if (response.isSuccessful()) {
            onShopCartReceived(response.body(), callback);
        } else {
            onError(requestValues, callback, response);
        }
    }

    /**
     * The cart the server sent, with the stock of its items, becomes the current one and goes to
     * the callback.
     */
    protected void onShopCartReceived(ShopCartDTO shopCartDTO, UseCaseCallback<ResponseValue> callback) {
        ShopCartBO shopCart = ShopCartMapper.dtoToBO(shopCartDTO);
        ShopCartExtensions.addStockSynchronous(shopCart, getWsProductStockListUC);
        cartManager.setShopCart(shopCart);
        callback.onSuccess(new ResponseValue(shopCart));
    }

    /**
     * The shop cart after the change.
     */
    public static class ResponseValue implements UseCase.ResponseValue {

        private final ShopCartBO shopcart;

        public ResponseValue(ShopCartBO shopcart) {
            this.shopcart = shopcart;
        }

        public ShopCartBO getShopcart() {
            return shopcart;
        }
    }
}
