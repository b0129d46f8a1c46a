/*
 * Asks the spot service for the fixed home-widget spot of the request's catalog and returns the
 * value of the first spot. When the response, its list or that value is missing, the result is "".
 * getSpot therefore never returns null.
 */
package es.braratra.elvatec.task.usecases;

import es.braratra.elvatec.data.dto.object.MSpotItemDTO;
import es.braratra.elvatec.data.dto.response.MSpotResponseDTO;
import es.braratra.elvatec.data.ws.SpotWs;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseWS;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The content of the home widget: the value of its spot (empty when the spot has none). Brands
 * with another spot override createCall.
 */
public class GetHomeWidgetUC extends UseCaseWS<GetHomeWidgetUC.RequestValues, GetHomeWidgetUC.ResponseValue, MSpotResponseDTO> {

    @Inject
    SpotWs spotWs;

    @Inject
    public GetHomeWidgetUC() {
    }

    @Override
    public Call createCall(RequestValues requestValues) {
        // storeId and catalogId come from the base RequestValues, which the empty RequestValues
        // subclass inherits.
        return spotWs.getMSpot(requestValues.storeId, requestValues.catalogId, "UT3_ESpot_Home_Widget");
    }

    @Override
    public void onSuccess(Response<MSpotResponseDTO> response, UseCaseCallback<ResponseValue> callback) {
        MSpotResponseDTO dto = response.body();
        String value = "";
        if (dto != null && CollectionExtensions.isNotEmpty(dto.getSpots())) {
            // Only the first spot is read; any further spots are ignored.
            MSpotItemDTO spot = dto.getSpots().get(0);
            // A null value becomes "".
            value = spot.getValue() != null ? spot.getValue() : "";
        }
        callback.onSuccess(new ResponseValue(value));
    }

    public static final class RequestValues extends UseCase.RequestValues {
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final String spot;

        public ResponseValue(String spot) {
            this.spot = spot;
        }

        public String getSpot() {
            return spot;
        }
    }
}
