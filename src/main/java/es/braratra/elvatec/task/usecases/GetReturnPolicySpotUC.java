/*
 * Fetches the drop-off instructions spot with the same key as GetHomeReturnStepsSpotUC and returns
 * the value of the first spot. When no spot comes back, success is still reported, but with a null
 * value.
 */
package es.braratra.elvatec.task.usecases;

import es.braratra.elvatec.data.dto.response.MSpotResponseDTO;
import es.braratra.elvatec.data.ws.SpotWs;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseWS;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Use case to retrieve return policy to drop off a package.
 */
public class GetReturnPolicySpotUC extends UseCaseWS<GetReturnPolicySpotUC.RequestValues, GetReturnPolicySpotUC.ResponseValue, MSpotResponseDTO> {

    @Inject
    SpotWs spotWs;

    @Inject
    public GetReturnPolicySpotUC() {
    }

    @Override
    public Call createCall(RequestValues requestValues) {
        // The spot key is fixed, and the store and catalog ids come from the inherited request
        // fields.
        return spotWs.getMSpot(requestValues.storeId, requestValues.catalogId, "App_UT3_ESpot_DropOff_Instructions");
    }

    @Override
    public void onSuccess(Response<MSpotResponseDTO> response, UseCaseCallback<ResponseValue> callback) {
        MSpotResponseDTO spotResponseDTO = response.body();
        // The body may be missing, so it is checked before use.
        if (spotResponseDTO != null && CollectionExtensions.isNotEmpty(spotResponseDTO.getSpots())) {
            // Any spots after the first are ignored.
            callback.onSuccess(new ResponseValue(spotResponseDTO.getSpots().get(0).getValue()));
        } else {
            // This case is not reported as an error; getSpot() returns null, which callers must
            // handle.
            callback.onSuccess(new ResponseValue(null));
        }
    }

    public static final class RequestValues extends UseCase.RequestValues {

    }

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
