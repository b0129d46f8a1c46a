/*
 * Fetches a spot with a fixed key and reads the value of its first spot as a JSON array of account
 * types. Gson parses that array into MSpotAccountTypeBO objects, which are passed on in the
 * response. A missing body or an empty spot list is reported as the default error.
 */
package es.braratra.elvatec.task.usecases;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.braratra.elvatec.data.bo.MSpotAccountTypeBO;
import es.braratra.elvatec.data.dto.UseCaseErrorDTO;
import es.braratra.elvatec.data.dto.response.MSpotResponseDTO;
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper;
import es.braratra.elvatec.data.ws.SpotWs;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseWS;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Use Case that retrieves the spot that contains the account type texts.
 */
public class GetAccountTypeSpotUC extends UseCaseWS<GetAccountTypeSpotUC.RequestValues, GetAccountTypeSpotUC.ResponseValue, MSpotResponseDTO> {

    @Inject
    SpotWs spotWs;
    @Inject
    Gson gson;

    @Inject
    public GetAccountTypeSpotUC() {

    }

    @Override
    public Call createCall(RequestValues requestValues) {
        // Uses the inherited store and catalog ids; the spot key is fixed.
        return spotWs.getMSpot(requestValues.storeId, requestValues.catalogId, "UT3_ESpot_Returns_AccountType");
    }

    @Override
    public void onSuccess(Response<MSpotResponseDTO> response, UseCaseCallback<ResponseValue> callback) {
        MSpotResponseDTO dto = response.body();
        if (dto != null && CollectionExtensions.isNotEmpty(dto.getSpots())) {
            // Only the first spot is read; any other spots are ignored.
            String jsonAccountType = dto.getSpots().get(0).getValue();
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // ArrayList.class would lose, so Gson builds MSpotAccountTypeBO items instead of
            // generic maps.
            Type listType = new TypeToken<ArrayList<MSpotAccountTypeBO>>() {
            }.getType();
            // Gson returns null for a null string, so the success callback can receive a null
            // list; malformed JSON throws out of onSuccess.
            List<MSpotAccountTypeBO> list = gson.fromJson(jsonAccountType, listType);
            callback.onSuccess(new ResponseValue(list));
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()));
        }
    }

    /* Request parameters */
    public static final class RequestValues extends UseCase.RequestValues {

    }

    /* Response parameters */
    public static final class ResponseValue implements UseCase.ResponseValue {

        private List<MSpotAccountTypeBO> mSpotAccountTypeList;

        public ResponseValue(List<MSpotAccountTypeBO> mSpotAccountTypeList) {
            this.mSpotAccountTypeList = mSpotAccountTypeList;
        }

        public List<MSpotAccountTypeBO> getmSpotAccountTypeList() {
            return mSpotAccountTypeList;
        }

        /**
         * Lets a holder replace the parsed list after construction.
         */
        public void setmSpotAccountTypeList(List<MSpotAccountTypeBO> list) {
            mSpotAccountTypeList = list;
        }
    }
}
