/*
 * Queries AddressWs for the physical stores around a point, for the session's store and country.
 * The query is bounded by a minimum and maximum result count and a maximum radius, all read from
 * integer resources. The mapped closer stores are filtered when the request comes from the
 * checkout, keeping only those that allow pickup, and the callback gets them as a plain list.
 */
package es.braratra.elvatec.task.usecases;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.dto.response.PhysicalStoresResponseDTO;
import es.braratra.elvatec.data.mapper.PhysicalStoreMapper;
import es.braratra.elvatec.data.ws.AddressWs;
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The physical stores nearest the coordinates (without coordinates, the store's country's), in the
 * server's order, without the favourites and last used ones that GetWsPhysicalStoresUC merges in.
 * Inside the checkout only the stores that take pickups.
 */
public class GetWsNearbyPhysicalStoresUC extends UltimateUseCaseWS<GetWsNearbyPhysicalStoresUC.RequestValues, GetWsNearbyPhysicalStoresUC.ResponseValue, PhysicalStoresResponseDTO> {

    @Inject
    AddressWs addressWs;

    @Inject
    SessionData sessionData;

    @Inject
    public GetWsNearbyPhysicalStoresUC() {
    }

    @Override
    public Call createCall(RequestValues values) {
        // The limits are read on every call, so they follow whatever resource values apply to the
        // running configuration.
        int minOfResult = ResourceUtil.getInteger(R.integer.physical_store_call_min_of_result);
        int maxOfResult = ResourceUtil.getInteger(R.integer.physical_store_call_max_of_result);
        int maxRadius = ResourceUtil.getInteger(R.integer.physical_store_call_max_radius);
        // A maximum count or radius of zero or less is sent as null, which drops that limit from
        // the query. For example, a maximum radius of 0 sends null, while 50 sends 50. The store
        // id and country code come from the session, not from the request.
        return addressWs.getPhysicalStores(sessionData.getStore().getId(), true, null, values.latitude, values.longitude,
                minOfResult, maxOfResult > 0 ? maxOfResult : null, null, sessionData.getStore().getCountryCode(),
                maxRadius > 0 ? maxRadius : null);
    }

    @Override
    public void onSuccess(RequestValues values, Response<PhysicalStoresResponseDTO> response, UseCase.UseCaseCallback<ResponseValue> callback) {
        List<PhysicalStoreBO> stores = new ArrayList<>();
        PhysicalStoresResponseDTO body = response.body();
        // A missing body or a missing closer-store list yields an empty list, still reported as
        // success.
        if (body != null && body.getCloserStores() != null) {
            // Only the closer stores are mapped, with both mapper flags fixed here.
            for (PhysicalStoreBO store : PhysicalStoreMapper.dtoToBo(body.getCloserStores(), false, true)) {
                // Outside the checkout every store passes; inside it, only stores whose
                // isPickupAllowed is true.
                if (!values.isInsideCheckout || store.isPickupAllowed()) {
                    stores.add(store);
                }
            }
        }
        callback.onSuccess(new ResponseValue(stores));
    }

    public static final class RequestValues extends UseCase.RequestValues {
        private final Double latitude;
        private final Double longitude;
        private final boolean isInsideCheckout;

        public RequestValues(boolean isInsideCheckout) {
            // Without coordinates, both latitude and longitude reach the service as null.
            this(null, null, isInsideCheckout);
        }

        public RequestValues(Double latitude, Double longitude, boolean isInsideCheckout) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.isInsideCheckout = isInsideCheckout;
        }

        /**
         * Nearby stores are never a search's.
         */
        public Boolean isSearch() {
            return false;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final List<PhysicalStoreBO> response;

        public ResponseValue(List<PhysicalStoreBO> response) {
            this.response = response;
        }

        public List<PhysicalStoreBO> getResponse() {
            return response;
        }
    }
}
