/*
 * Sends the gift card adjustment for the current cart with a PUT and, once it succeeds, removes
 * the chosen gift card from the local cart and asks for the cart detail again. createCall keeps
 * the request values in a field, because onSuccess needs the stored payment data to remove and
 * passes the same values to the inherited cart detail request together with the callback. The cart
 * id is read from CartManager at the moment the call is created.
 */
package es.braratra.elvatec.task.usecases;

import es.braratra.elvatec.data.bo.AdjustmentBO;
import es.braratra.elvatec.data.bo.PaymentDataBO;
import es.braratra.elvatec.data.bo.PaymentGiftCardBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.dto.object.PaymentDataDTO;
import es.braratra.elvatec.data.dto.request.PaymentDataRequestDTO;
import es.braratra.elvatec.data.dto.response.AdjustmentResponseDTO;
import es.braratra.elvatec.data.mapper.PaymentDataMapper;
import es.braratra.elvatec.data.mapper.PaymentGiftCardMapper;
import es.braratra.elvatec.data.ws.OrderWs;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS;
import es.braratra.elvatec.task.usecases.base.UseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Use case that sends the payment adjustments of the current shop cart, removes the given
 * payment data from the cart and then refreshes the shop cart detail.
 */
public class DeleteWsOrderAdjustmentUC extends ShopCartUseCaseWS<DeleteWsOrderAdjustmentUC.RequestValues, AdjustmentResponseDTO> {

    @Inject
    OrderWs orderWs;

    @Inject
    CartManager cartManager;

    private RequestValues requestValues;

    @Inject
    public DeleteWsOrderAdjustmentUC() {

    }

    @Override
    public Call createCall(RequestValues requestValues) {
        this.requestValues = requestValues;
        // The cart id comes from the shop cart held by CartManager when the call is built, not
        // from the request values.
        return orderWs.putOrderAdjustmentByCard(requestValues.storeId, cartManager.getShopCart().getId(), requestValues.paymentDataRequest);
    }

    @Override
    public void onSuccess(Response<AdjustmentResponseDTO> response, UseCaseCallback<ShopCartUseCaseWS.ResponseValue> callback) {
        // The local removal happens before the cart detail is requested, so the refresh starts
        // only after the card has left the cart.
        cartManager.removePaymentData(requestValues.paymentDataBO);
        getShopCartDetail(requestValues, callback);
    }

    /* Request parameters */
    public static final class RequestValues extends UseCase.RequestValues {

        private PaymentDataRequestDTO paymentDataRequest;

        private PaymentDataBO paymentDataBO;

        /**
         * Builds the request for giftCard adjustments.
         */
        public RequestValues(PaymentGiftCardBO giftCard) {
            paymentDataRequest = new PaymentDataRequestDTO();

            // The payload is a list holding just the one mapped gift card.
            List<PaymentDataDTO> pdList = new ArrayList<>();
            PaymentDataDTO pdDTO = PaymentGiftCardMapper.boToDTO(giftCard);
            pdList.add(pdDTO);
            paymentDataRequest.setPaymentData(pdList);
        }

        /**
         * @param pdToRemove  important to remove the paymentDAta once tha adjustment is performed
         * @param paymentDataList  rest of cards with the current one removed if needed
         */
        public RequestValues(PaymentGiftCardBO pdToRemove, List<PaymentDataBO> paymentDataList) {

            // Reads the store from the session through the app component, so a store and its
            // selected language must already be set when this constructor runs.
            StoreBO storeBO = DIManager.getAppComponent().getSessionData().getStore();

            this.paymentDataBO = pdToRemove;

            // These inherited fields are filled here from the session store, so the caller does
            // not have to set them.
            storeId     = storeBO.getId();
            brandId     = "7";
            languageId  = storeBO.getSelectedLanguage().getId();
            paymentDataRequest = new PaymentDataRequestDTO();
            // The payload is the remaining payment data list; pdToRemove is kept only for the
            // local removal in onSuccess.
            paymentDataRequest.setPaymentData(PaymentDataMapper.boToDTO(paymentDataList));
        }
    }

    /* Response parameters */
    public static final class ResponseValue implements UseCase.ResponseValue {

        public ResponseValue(List<AdjustmentBO> adjustmentList) {
            adjustments = adjustmentList;
        }

        List<AdjustmentBO> adjustments;

        public List<AdjustmentBO> getAdjustments() {
            return adjustments;
        }
    }

}
