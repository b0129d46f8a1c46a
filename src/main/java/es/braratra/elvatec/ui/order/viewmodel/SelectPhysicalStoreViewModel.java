/*
 * Loads lists of physical stores for a store selector and publishes them through LiveData fields
 * the screen observes. requestFromLocation uses the nearby-stores use case when isSession is true
 * and the general stores use case otherwise; requestFromSearch always uses the general one with a
 * keyword and the location remembered by requestFromLocation. Successful responses pass through
 * setDataStore into either the search list or the default list plus its favourites-only subset,
 * and errors with a non-empty description go to errorMessage. onFavourite toggles a store's
 * favourite flag through a use case and patches whichever list currently holds data. Because
 * isStorePickup and myLastLocation are set by requestFromLocation, it should run before
 * requestFromSearch.
 */
package es.braratra.elvatec.ui.order.viewmodel;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.task.usecases.AddOrRemoveWsFavouritePhysicalStoreUC;
import es.braratra.elvatec.task.usecases.GetWsNearbyPhysicalStoresUC;
import es.braratra.elvatec.task.usecases.GetWsPhysicalStoresUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.order.repository.DeliveryPointRepository;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.common.QuaravoLiveData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectPhysicalStoreViewModel extends ViewModel {

    @Inject
    DeliveryPointRepository mDeliveryPointRepository;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    NavigationManager navigationManager;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    GetWsPhysicalStoresUC getWsPhysicalStoresUC;
    @Inject
    GetWsNearbyPhysicalStoresUC getWsNearbyPhysicalStoresUC;
    @Inject
    AddOrRemoveWsFavouritePhysicalStoreUC addOrRemoveWsFavouritePhysicalStoreUC;

    /**
     * Always derived as the negation of isSession and passed into every request; stays false until
     * requestFromLocation or getSearchedLocation sets it.
     */
    private boolean isStorePickup = false;

    private QuaravoLiveData<Location> mFirstLocationReceived;
    private QuaravoLiveData<Location> mSearchLocationLiveData;
    private QuaravoLiveData<Resource<List<PhysicalStoreBO>>> searchStoreList;
    private QuaravoLiveData<Resource<List<PhysicalStoreBO>>> defaultStoreList;
    private QuaravoLiveData<Resource<List<PhysicalStoreBO>>> preferedStoreList;
    private QuaravoLiveData<String> errorMessage;
    private QuaravoLiveData<Resource<PhysicalStoreBO>> favouritePhysicalStoreLiveData;
    /**
     * Location given to the last requestFromLocation call; keyword searches are centred on it, and
     * while it is null they send no coordinates.
     */
    private Location myLastLocation;
    /**
     * Set only from a general-stores response that carries a search location and a non-empty list,
     * and cleared by any successful nearby response.
     */
    private Location searchLocation;

    public SelectPhysicalStoreViewModel() {
        mFirstLocationReceived = new QuaravoLiveData<>();
        mSearchLocationLiveData = new QuaravoLiveData<>();
        searchStoreList = new QuaravoLiveData<>();
        defaultStoreList = new QuaravoLiveData<>();
        preferedStoreList = new QuaravoLiveData<>();
        errorMessage = new QuaravoLiveData<>();
        favouritePhysicalStoreLiveData = new QuaravoLiveData<>();
        searchLocation = null;
        // Injection runs after the LiveData fields exist, so nothing injected can observe a null
        // field.
        DIManager.getAppComponent().inject(this);
    }

    public LiveData<Resource<List<PhysicalStoreBO>>> getSearchStoreList() {
        return searchStoreList;
    }

    public QuaravoLiveData<Resource<PhysicalStoreBO>> getFavouritePhysicalStoreLiveData() {
        return favouritePhysicalStoreLiveData;
    }

    public QuaravoLiveData<Location> getFirstLocationReceived() {
        return mFirstLocationReceived;
    }

    public QuaravoLiveData<Location> getSearchLocationLiveData() {
        return mSearchLocationLiveData;
    }

    public LiveData<Resource<List<PhysicalStoreBO>>> getDefaultStoreList() {
        return defaultStoreList;
    }

    public LiveData<Resource<List<PhysicalStoreBO>>> getPreferedStoreList() {
        return preferedStoreList;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void notifyFirstLocationReceived(final Location userLocation) {
        mFirstLocationReceived.setValue(userLocation);
    }


    private void requestPhysicalStores(@NonNull final GetWsPhysicalStoresUC.RequestValues requestValue) {

        // Brand rules adjust result ordering: one brand turns ordering off for searches, another
        // always turns it on, and since that check runs second it wins if both apply.
        if (BrandsUtils.isZaraHome() && requestValue.isSearch()) {
            requestValue.setOrderResult(false);
        }
        if (BrandsUtils.isPull()) {
            requestValue.setOrderResult(true);
        }

        useCaseHandler.execute(getWsPhysicalStoresUC, requestValue, new UseCaseUiCallback<GetWsPhysicalStoresUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(@NonNull GetWsPhysicalStoresUC.ResponseValue response) {
                // An empty result keeps the previous search location, so the screen does not move
                // to a place with no stores.
                if (response.getSearchLocation() != null && CollectionExtensions.isNotEmpty(response.getResponse())) {
                    searchLocation = response.getSearchLocation();
                    mSearchLocationLiveData.setValue(searchLocation);
                }
                // isSearch comes from the request, so search and non-search responses land in
                // different lists.
                setDataStore(response.getResponse(), requestValue.isSearch());
            }

            @Override
            protected void onUiError(@NonNull UseCaseErrorBO errorBO) {
                if (!TextUtils.isEmpty(errorBO.getDescription())) {
                    errorMessage.setValue(errorBO.getDescription());
                }
            }
        });
    }

    /**
     * Favourites are computed on both paths but published only for non-search results; for [A
     * favourite, B, C favourite] the default list gets all three and the preferred list gets [A,
     * C], while a search sets only the search list.
     */
    public void setDataStore(List<PhysicalStoreBO> response, Boolean isSearch) {
        List<PhysicalStoreBO> preference = getPreferedPhysicalStore(response, Boolean.TRUE);
        if (isSearch) {
            searchStoreList.setValue(Resource.success(response));
        } else {
            defaultStoreList.setValue(Resource.success(response));
            preferedStoreList.setValue(Resource.success(preference));
        }
    }


    /**
     * Keeps the input order; an empty input yields an empty list.
     */
    private List<PhysicalStoreBO> getPreferedPhysicalStore(List<PhysicalStoreBO> list, Boolean isPrefered) {
        List<PhysicalStoreBO> preference = new ArrayList<>();
        for (PhysicalStoreBO PhysicalStoreBO : list) {
            if (PhysicalStoreBO.isFavourite() == isPrefered) {
                preference.add(PhysicalStoreBO);
            }
        }
        return preference;
    }


    /**
     * Both lists are set to loading with no data first, so observers show progress and the old
     * search data is dropped; for example isSession true with a null location sends a nearby
     * request without coordinates and with isStorePickup false.
     */
    public void requestFromLocation(Location lastLocation, boolean isSession) {
        isStorePickup = !isSession;
        myLastLocation = lastLocation;
        defaultStoreList.setValue(Resource.loading(null));
        searchStoreList.setValue(Resource.loading(null));
        if (isSession) {
            if (lastLocation == null) {
                requestPhysicalStoresNearby(new GetWsNearbyPhysicalStoresUC.RequestValues(isStorePickup));
            } else {
                requestPhysicalStoresNearby(new GetWsNearbyPhysicalStoresUC.RequestValues(lastLocation.getLatitude(), lastLocation.getLongitude(), isStorePickup));
            }
        } else {
            if (lastLocation == null) {
                requestPhysicalStores(new GetWsPhysicalStoresUC.RequestValues(isStorePickup));
            } else {
                requestPhysicalStores(new GetWsPhysicalStoresUC.RequestValues(lastLocation.getLatitude(), lastLocation.getLongitude(), isStorePickup));
            }
        }
    }

    public void requestFromSearch(String keyword) {
        // The search event is tracked before the request goes out, whatever the result.
        analyticsManager.trackPickUpStoreSearch("localizador_tiendas", "envio", "localizar_tiendas", keyword);
        defaultStoreList.setValue(Resource.loading(null));
        searchStoreList.setValue(Resource.loading(null));
        // Without a remembered location the keyword is sent with null latitude and longitude.
        if (myLastLocation == null) {
            requestPhysicalStores(new GetWsPhysicalStoresUC.RequestValues(keyword, null, null, isStorePickup));
        } else {
            requestPhysicalStores(new GetWsPhysicalStoresUC.RequestValues(keyword, myLastLocation.getLatitude(), myLastLocation.getLongitude(), isStorePickup));
        }
    }

    /**
     * The search list wins only while it holds data; after requestFromLocation it holds
     * loading(null), so the default list is chosen.
     */
    private QuaravoLiveData<Resource<List<PhysicalStoreBO>>> getActualData() {
        if (searchStoreList.getValue() != null && searchStoreList.getValue().data != null) {
            return searchStoreList;
        } else {
            return defaultStoreList;
        }
    }

    public void onFavourite(PhysicalStoreBO physicalStoreBO) {
        QuaravoLiveData<Resource<List<PhysicalStoreBO>>> actualData = getActualData();
        // Marks the list as loading while keeping its current data, so the stores stay visible
        // during the call.
        actualData.setValue(Resource.loading(Resource.getData(actualData)));
        useCaseHandler.execute(addOrRemoveWsFavouritePhysicalStoreUC, new AddOrRemoveWsFavouritePhysicalStoreUC.RequestValues(physicalStoreBO),
                new UseCaseUiCallback<AddOrRemoveWsFavouritePhysicalStoreUC.ResponseValue>() {
                    @Override
                    protected void onUiSuccess(@NonNull AddOrRemoveWsFavouritePhysicalStoreUC.ResponseValue response) {
                        // Flips the flag on the same object the caller passed in, and only after
                        // the server accepts the change.
                        physicalStoreBO.setFavourite(!physicalStoreBO.isFavourite());
                        favouritePhysicalStoreLiveData.setValue(Resource.success(physicalStoreBO));
                        // The list is read again at callback time, so it reflects any change made
                        // while the request was running.
                        List<PhysicalStoreBO> physicalStores = actualData.getValue().data;
                        if (physicalStores == null) {
                            return;
                        }
                        // Replaces the first entry with a matching id; if none matches, the list
                        // is republished unchanged.
                        for (int i = 0; i < physicalStores.size(); i++) {
                            if (physicalStores.get(i).getId().equals(physicalStoreBO.getId())) {
                                physicalStores.set(i, physicalStoreBO);
                                break;
                            }
                        }
                        // Republishing as success ends the loading state set before the request.
                        actualData.setValue(Resource.success(physicalStores));
                    }

                    @Override
                    protected void onUiError(@NonNull UseCaseErrorBO errorBO) {
                        if (!TextUtils.isEmpty(errorBO.getDescription())) {
                            errorMessage.setValue(errorBO.getDescription());
                        }
                    }
                });
    }

    private void requestPhysicalStoresNearby(@NonNull final GetWsNearbyPhysicalStoresUC.RequestValues requestValue) {
        useCaseHandler.execute(getWsNearbyPhysicalStoresUC, requestValue, new UseCaseUiCallback<GetWsNearbyPhysicalStoresUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(@NonNull GetWsNearbyPhysicalStoresUC.ResponseValue response) {
                // Nearby results carry no search location, so any earlier one is cleared and
                // getSearchedLocation then returns null.
                searchLocation = null;
                setDataStore(response.getResponse(), requestValue.isSearch());
            }

            @Override
            protected void onUiError(@NonNull UseCaseErrorBO errorBO) {
                if (!TextUtils.isEmpty(errorBO.getDescription())) {
                    errorMessage.setValue(errorBO.getDescription());
                }
            }
        });
    }

    public Location getSearchedLocation(boolean isSession) {
        // Also sets isStorePickup from the argument, mapped as in requestFromLocation, which sets
        // the mode of later searches.
        isStorePickup = !isSession;
        // Returns the location from the last general-stores response that had results, or null.
        return searchLocation;
    }

    public void trackEventOnClickStore(PhysicalStoreBO physicalStoreBO) {
        // Only hands the chosen store to navigationManager; no tracking call is made here.
        navigationManager.setPhysicalStoreBO(physicalStoreBO);
    }
}
