/*
 * Fetches the home return spot and passes on the value of its first spot. When the spot list is
 * empty, it reports success with an empty string. Failures go through the overridden onError,
 * which reports a blank error and ignores the response.
 */
package es.braratra.elvatec.task.usecases;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dto.response.MSpotResponseDTO;
import es.braratra.elvatec.data.ws.SpotWs;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseWS;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Use Case to retrieve home return spot.
 */
public class GetReturnSpotUC extends UseCaseWS<GetReturnSpotUC.RequestValues, GetReturnSpotUC.ResponseValue, MSpotResponseDTO> {

    @Inject
    SpotWs spotWs;

    @Inject
    public GetReturnSpotUC() {
    }

    @Override
    public Call createCall(RequestValues requestValues) {
        // Uses the inherited store and catalog ids and a fixed spot key.
        return spotWs.getMSpot(requestValues.storeId, requestValues.catalogId, "App_UT3_ESpot_Home_Return");
    }

    @Override
    public void onSuccess(Response<MSpotResponseDTO> response, UseCaseCallback<ResponseValue> callback) {
        MSpotResponseDTO dto = response.body();
        // Unlike the other spot use cases here, the body is not checked for null before getSpots()
        // is called.
        if (CollectionExtensions.isNotEmpty(dto.getSpots())) {
            callback.onSuccess(new ResponseValue(dto.getSpots().get(0).getValue()));
        } else {
            // An empty string, not null, marks a missing spot, so callers can test with isEmpty()
            // instead of a null check.
            callback.onSuccess(new ResponseValue(""));
        }
    }

    @Override
    protected void onError(RequestValues requestValues, UseCaseCallback<ResponseValue> callback, Response response) {
        // Every failure gives the same UseCaseErrorBO with no description, whatever the status or
        // body.
        callback.onError(new UseCaseErrorBO());
    }

    /* Request parameters */
    public static final class RequestValues extends UseCase.RequestValues {

    }

    /* Response parameters */
    public static final class ResponseValue implements UseCase.ResponseValue {

        String spot;

        public ResponseValue(String spot) {
            this.spot = spot;
        }

        public String getSpot() {
            return spot;
        }
    }
}
