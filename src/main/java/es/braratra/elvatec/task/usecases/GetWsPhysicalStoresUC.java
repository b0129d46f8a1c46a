/*
 * Builds a physical-store lookup for the current session store, then turns the web service reply
 * into one list of store objects. createCall picks the coordinates: in search mode it geocodes the
 * search text together with the country name, otherwise it uses the request's latitude and
 * longitude. createCall also resets the searchLocation field and, outside search mode, sets
 * currentLocation; onSuccess and the StoreOrderByFavoriteDistance comparator then read those
 * fields. onSuccess merges favourite, last-used and nearby stores without duplicates, filters them
 * for checkout, can sort them, and passes them to the callback along with the geocoded search
 * point.
 */
package es.braratra.elvatec.task.usecases;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.dto.response.PhysicalStoresResponseDTO;
import es.braratra.elvatec.data.mapper.PhysicalStoreMapper;
import es.braratra.elvatec.data.ws.AddressWs;
import es.braratra.elvatec.data.ws.GoogleMapsAPIWs;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.CountryUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.location.LocationUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Use Case to get the physical stores using WS
 *
 */
@Singleton
public class GetWsPhysicalStoresUC extends UltimateUseCaseWS<GetWsPhysicalStoresUC.RequestValues, GetWsPhysicalStoresUC.ResponseValue, PhysicalStoresResponseDTO> {
    private static final String TAG = GetWsPhysicalStoresUC.class.getSimpleName();
    @Inject
    AddressWs addressWs;

    @Inject
    SessionData sessionData;

    @Inject
    CartManager cartManager;

    @Inject
    GoogleMapsAPIWs googleMapsAPIWs;

    @Inject
    public GetWsPhysicalStoresUC() {
    }

    /**
     * Search mode ignores the request coordinates and uses only the geocoded ones. If geocoding
     * returns no address, or throws IOException, latitude and longitude stay null and the service
     * is called without a position.
     */
    @Override
    public Call createCall(GetWsPhysicalStoresUC.RequestValues values) {
        Double latitude = null;
        Double longitude = null;
        // The use case is a singleton, so a search point from an earlier request must be cleared
        // here. onSuccess and the comparator read this field later.
        searchLocation = null;
        if(!values.isSearch()) {
            latitude = values.latitude;
            longitude = values.longitude;
        }
        Long storeId = sessionData.getStore().getId();
        String countryCode = sessionData.getStore().getCountryCode();
        String countryName = sessionData.getStore().getCountryName();
        if (!values.isSearch()) {
            // Only non-search requests update currentLocation; in search mode it keeps its
            // previous value. The comparator uses it only when searchLocation is null.
            if(longitude == null || latitude == null) currentLocation = null;
            else {
                currentLocation = new Location("");
                currentLocation.setLongitude(longitude);
                currentLocation.setLatitude(latitude);
            }
        } else {
            // The country name is appended to narrow the geocoder, and only the first match is
            // used.
            Geocoder geocoder = new Geocoder(QuaravoApplication.get(), Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocationName(values.search + ", " + CountryUtils.getCleanCountryName(countryName), 1);
                if(CollectionExtensions.isNotEmpty(addresses)) {
                    longitude = addresses.get(0).getLongitude();
                    latitude = addresses.get(0).getLatitude();
                }
                // searchLocation is still created when the geocoder finds nothing, just without
                // coordinates set. After an IOException it stays null instead.
                searchLocation = new Location("");
                if(latitude != null && longitude != null) {
                    searchLocation.setLatitude(latitude);
                    searchLocation.setLongitude(longitude);
                }
            } catch (IOException e) {
                AppUtils.log(e);
            }
        }
        int minOfResult = ResourceUtil.getInteger(R.integer.physical_store_call_min_of_result);
        int maxOfResult = ResourceUtil.getInteger(R.integer.physical_store_call_max_of_result);
        Integer radius = null;
        // The radius is sent only when the configured value is positive; zero or a negative value
        // sends null.
        if(ResourceUtil.getInteger(R.integer.physical_store_call_max_radius) > 0) {
            radius = ResourceUtil.getInteger(R.integer.physical_store_call_max_radius);
        }


        // A configured maximum of 0 selects the service overload that takes no maximum-result
        // argument.
        return (maxOfResult != 0) ?
                addressWs.getPhysicalStores(storeId, true, null, latitude, longitude, minOfResult, maxOfResult, null, countryCode, radius) :
                addressWs.getPhysicalStores(storeId, true, null, latitude, longitude, minOfResult, null, countryCode, radius);
    }

    @Override
    public void onSuccess(GetWsPhysicalStoresUC.RequestValues values, Response<PhysicalStoresResponseDTO> response, UseCase.UseCaseCallback<GetWsPhysicalStoresUC.ResponseValue> callback) {
        // If the body is null this list stays empty, but the callback is still invoked with it.
        List<PhysicalStoreBO> physicalStoreBOList = new ArrayList<>();
        PhysicalStoresResponseDTO physicalStoresResponseDTO = response.body();
        if(physicalStoresResponseDTO != null) {
            List<PhysicalStoreBO> dtoToBoResultList = new ArrayList<>();
            // The order of insertion sets the precedence: favourites first, then last-used stores
            // not already present, then nearby stores. Duplicates are detected with
            // PhysicalStoreBO.equals through contains.
            if(!values.isSearch()) {
                if(CollectionExtensions.isNotEmpty(physicalStoresResponseDTO.getFavouriteStores())) {
                    dtoToBoResultList.addAll(PhysicalStoreMapper.dtoToBo(physicalStoresResponseDTO.getFavouriteStores(), true, values.translateSection));
                }
                if(CollectionExtensions.isNotEmpty(physicalStoresResponseDTO.getLastUsedStores())) {
                    List<PhysicalStoreBO> lastUsed = PhysicalStoreMapper.dtoToBo(physicalStoresResponseDTO.getLastUsedStores(), false, values.translateSection);
                    // After remove(i) the next element shifts into slot i, so i-- makes the loop
                    // check that slot again instead of skipping it.
                    for(int i = 0; i < lastUsed.size();i++) {
                        if(dtoToBoResultList.contains(lastUsed.get(i))) {
                            lastUsed.remove(i);
                            i--;
                        }
                    }
                    dtoToBoResultList.addAll(lastUsed);
                }
            }

            if(CollectionExtensions.isNotEmpty(physicalStoresResponseDTO.getCloserStores())) {
                List<PhysicalStoreBO> nearbyStoreBO = PhysicalStoreMapper.dtoToBo(physicalStoresResponseDTO.getCloserStores(), false, values.translateSection);
                // This is the same test as isSearch. Without a search, nearby stores already
                // listed as favourite or last-used are dropped. In a search, favourites and
                // last-used were never added, so nearby stores instead get their favourite flag
                // from the favourite list.
                if(TextUtils.isEmpty(values.search)) {
                    for(int i = 0; i < nearbyStoreBO.size();i++) {
                        if(dtoToBoResultList.contains(nearbyStoreBO.get(i))) {
                            nearbyStoreBO.remove(i);
                            i--;
                        }
                    }
                } else {
                    checkFavoriteStores(PhysicalStoreMapper.dtoToBo(physicalStoresResponseDTO.getFavouriteStores(), true, values.translateSection) , nearbyStoreBO);
                }
                dtoToBoResultList.addAll(nearbyStoreBO);
            }

            List<PhysicalStoreBO> finalFilteredResult = new ArrayList<>();
            Log.v("ALLOWED", "value: " + values.isInsideCheckout);
            // Inside checkout only stores that allow pickup are kept. Blocked ones pass only when
            // show_store_blocked is true. For example, an unblocked store without pickup is
            // dropped, and a blocked pickup store is dropped while the flag is false.
            if(values.isInsideCheckout) {
                for(PhysicalStoreBO store : dtoToBoResultList) {
                    if((!store.isBlocked() || ResourceUtil.getBoolean(R.bool.show_store_blocked)) && store.isPickupAllowed()) {
                        finalFilteredResult.add(store);
                    }
                }
            } else {
                finalFilteredResult.addAll(dtoToBoResultList);
            }

            // The TreeSet sorts with StoreOrderByFavoriteDistance and also drops any store that
            // compares as 0 against one already in the set.
            if(values.orderResult) {
                SortedSet<PhysicalStoreBO> physicalStoreBTreeSet = new TreeSet<>(new StoreOrderByFavoriteDistance());
                physicalStoreBTreeSet.addAll(finalFilteredResult);
                physicalStoreBOList.addAll(physicalStoreBTreeSet);
            } else {
                physicalStoreBOList.addAll(finalFilteredResult);
            }
            // This uses the coordinates from the request, not the geocoded ones, so a search
            // request with no coordinates skips the distance step.
            if(values.latitude != null && values.longitude != null && ResourceUtil.getBoolean(R.bool.physical_store_show_travel_time)) {
                LocationUtils.findDistance(physicalStoreBOList, LocationUtils.buildLocation(values.latitude, values.longitude));
            }
        }
        // In this case the result is delivered through StoreUtils' filtering callback, so the
        // use-case callback fires from inside that lambda.
        if(CountryUtils.isAnArabEmirateCountry() && ResourceUtil.getBoolean(R.bool.should_filter_anothers_arab_emirates_stores)) {
            StoreUtils.filterAnotherEmiratesCountryMapItems(physicalStoreBOList, filteredList -> {
                callback.onSuccess(new GetWsPhysicalStoresUC.ResponseValue(filteredList, searchLocation));
            });
        } else {
            callback.onSuccess(new GetWsPhysicalStoresUC.ResponseValue(physicalStoreBOList, searchLocation));
        }
    }

    /**
     * Marks each nearby store as favourite exactly when the favourite list contains an equal
     * store. It does nothing when the favourite list is null or empty, so flags set by the mapper
     * stay as they are.
     */
    private void checkFavoriteStores(List<PhysicalStoreBO> favoriteStoreBOList, List<PhysicalStoreBO> nearbyStoreBO) {
            if(favoriteStoreBOList != null && favoriteStoreBOList.size() > 0) {
                int size = nearbyStoreBO.size();
                for (int i = 0; i < size; i++) {
                    PhysicalStoreBO nearbyStore = nearbyStoreBO.get(i);
                    nearbyStore.setFavourite(favoriteStoreBOList.contains(nearbyStore));
                }
            }
    }

    @Override
    protected void onError(GetWsPhysicalStoresUC.RequestValues values, UseCase.UseCaseCallback<GetWsPhysicalStoresUC.ResponseValue> callback, Response response) {
        super.onError(values, callback, response);
    }

    /**
     * Carries the store list and the geocoded search point. The point is null outside search mode
     * or after a geocoding IOException.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        List<PhysicalStoreBO> response;
        private Location searchLocation;

        public ResponseValue(List<PhysicalStoreBO> response, Location searchLocation) {
            this.response = response;
            this.searchLocation = searchLocation;
        }

        public List<PhysicalStoreBO> getResponse() {
            return response;
        }

        public void setSearchLocation(Location searchLocation) {
            this.searchLocation = searchLocation;
        }

        public Location getSearchLocation() {
            return searchLocation;
        }
    }

    /**
     * A non-empty search string switches the request into geocoding mode. The three flags default
     * to true when a constructor does not set them.
     */
    public static final class RequestValues extends UseCase.RequestValues {
        private String search;
        private Double latitude;
        private Double longitude;
        private boolean isFavouriteModeOn;
        private boolean translateSection = true;
        private boolean orderResult = true;
        private boolean isInsideCheckout = true;

        /**
         * orderResult is always true with this constructor.
         */
        public RequestValues(String search, Double latitude, Double longitude,
                             boolean translateSections, boolean isFavouriteModeOn, boolean isInsideCheckout) {
            this(search, latitude, longitude,true, translateSections,isFavouriteModeOn, isInsideCheckout);
        }

        public RequestValues(Double mLatitude, Double mLongitude, boolean isInsideCheckout) {
            this(null, mLatitude, mLongitude, isInsideCheckout);
        }

        /**
         * orderByDistance becomes orderResult; translation stays on and favourite mode off.
         */
        public RequestValues(Double mLatitude, Double mLongitude, boolean orderByDistance, boolean isInsideCheckout) {
            this(null, mLatitude, mLongitude, orderByDistance, true, false, isInsideCheckout);
        }

        public RequestValues(String search, Double mLatitude, Double mLongitude, boolean isInsideCheckout) {
            this(search, mLatitude, mLongitude, true, true, false, isInsideCheckout);
        }

        public RequestValues(String search, Double latitude, Double longitude, boolean orderResult,
                             boolean translateSection, boolean isFavouriteModeOn, boolean isInsideCheckout) {
            this.search = search;
            this.latitude = latitude;
            this.longitude = longitude;
            this.orderResult = orderResult;
            this.translateSection = translateSection;
            this.isFavouriteModeOn = isFavouriteModeOn;
            this.isInsideCheckout = isInsideCheckout;
        }

        /**
         * Leaves search, latitude and longitude null, so the request is neither a search nor
         * located, and the flags keep their defaults.
         */
        public RequestValues(boolean isInsideCheckout) {
            this.isInsideCheckout = isInsideCheckout;
        }

        public boolean isSearch() {
            return !TextUtils.isEmpty(search);
        }

        public boolean getOrderResult() {
            return orderResult;
        }

        public void setOrderResult(boolean orderResult) {
            this.orderResult = orderResult;
        }
    }

    /**
     * Favourites first (if configured), then by distance to the search or current location, then
     * by id. Because it reads the outer fields on each compare, it depends on the state left by
     * the latest createCall.
     */
    private class StoreOrderByFavoriteDistance implements Comparator<PhysicalStoreBO> {

        // Favourites first (if configured), then by distance to the search or current location, then by id
        @Override
        public int compare(PhysicalStoreBO o1, PhysicalStoreBO o2) {
            boolean isFavouriteFirst = ResourceUtil.getBoolean(R.bool.activity_phisical_stores_order_favourite_first);
            Location location = null;
            if(searchLocation != null) {
                location = searchLocation;
            } else if(currentLocation != null) {
                location = currentLocation;
            }

            // Returning 0 only for equal stores lets the TreeSet collapse them. Different stores
            // fall through, so distinct entries are kept.
            if(o1.equals(o2) && isFavouriteFirst) return 0;

            if(o1.isFavourite() && !o2.isFavourite() && isFavouriteFirst) {
                return -1;
            } else if(!o1.isFavourite() && o2.isFavourite() && isFavouriteFirst) {
                return 1;
            }

            if(location != null) {
                // A store without a location counts as 0 metres away, so it sorts ahead of every
                // located store. For example, distances 120 and 450 give Float.compare < 0,
                // placing the 120-metre store first.
                float firstDistance = o1.getLocation() != null ? location.distanceTo(o1.getLocation()) : 0f;
                float secondDistance = o2.getLocation() != null ? location.distanceTo(o2.getLocation()) : 0f;
                int compareResult = Float.compare(firstDistance, secondDistance);
                if (compareResult != 0) {
                    return compareResult;
                }
                return o1.getId().compareTo(o2.getId()); // "Stores are different"
            } else {
                return o1.getId().compareTo(o2.getId()); // "Stores are different"
            }
        }

    }

    /**
     * Instance state shared by createCall, onSuccess and the comparator. Being fields of a
     * singleton, it holds whatever the last createCall set.
     */
    Location searchLocation;
    Location currentLocation;
}
