package es.braratra.elvatec.task.usecases;

import javax.inject.Inject;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.ws.AddressWs;
import es.braratra.elvatec.task.usecases.base.ServerErrors;
import es.braratra.elvatec.task.usecases.base.UseCase;
import java.io.IOException;
import retrofit2.Response;

/**
 * Makes the physical store one of the signed-in user's favourites on the account (a store kept as
 * favourite on the device before the user signed up, for instance).
 */
public class AddWsFavouritePhysicalStoreUC extends UseCase<AddWsFavouritePhysicalStoreUC.RequestValues, AddWsFavouritePhysicalStoreUC.ResponseValue> {

    @Inject
    AddressWs addressWs;

    @Inject
    SessionData sessionData;

    @Inject
    public AddWsFavouritePhysicalStoreUC() {
    }

    @Override
    protected void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback) throws IOException {
        Long storeId = values.storeId != null ? values.storeId : sessionData.getStore().getId();
        Response<Void> response = addressWs.addFavouritePhysicalStore(storeId, values.physicalStore.getId()).execute();
        if (response.isSuccessful()) {
            callback.onSuccess(new ResponseValue());
        } else {
            callback.onError(ServerErrors.fromResponse(response));
        }
    }

    public static final class RequestValues extends UseCase.RequestValues {
        private final PhysicalStoreBO physicalStore;

        public RequestValues(PhysicalStoreBO physicalStore) {
            this.physicalStore = physicalStore;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
