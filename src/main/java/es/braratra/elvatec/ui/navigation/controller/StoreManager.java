package es.braratra.elvatec.ui.navigation.controller;

import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC;
import es.braratra.elvatec.task.usecases.GetWsStoreListUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BaseContract;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Asks the backend for the store list and for one store's detail.
 */
public class StoreManager {

    private final UseCaseHandler useCaseHandler;
    private final Provider<GetWsStoreListUC> getWsStoreListUC;
    private final Provider<GetWsStoreDetailUC> getWsStoreDetailUC;

    @Inject
    public StoreManager(UseCaseHandler useCaseHandler, Provider<GetWsStoreListUC> getWsStoreListUC,
                        Provider<GetWsStoreDetailUC> getWsStoreDetailUC) {
        this.useCaseHandler = useCaseHandler;
        this.getWsStoreListUC = getWsStoreListUC;
        this.getWsStoreDetailUC = getWsStoreDetailUC;
    }

    /**
     * Every store, and the prominent ones; a country code (may be null) puts its store first.
     */
    public void requestStoreListData(String countryCode, UseCaseUiCallback<GetWsStoreListUC.ResponseValue> callback) {
        useCaseHandler.execute(getWsStoreListUC.get(), new GetWsStoreListUC.RequestValues(countryCode, false), callback);
    }

    /**
     * The detail of the store (its languages, catalogs and configuration) for the view asking.
     */
    public void requestStoreDetail(BaseContract.View view, StoreBO store, UseCaseUiCallback<GetWsStoreDetailUC.ResponseValue> callback) {
        useCaseHandler.execute(getWsStoreDetailUC.get(),
                new GetWsStoreDetailUC.RequestValues(store.getId(), store.getHostName(), store.getCountryCode()), callback);
    }
}
