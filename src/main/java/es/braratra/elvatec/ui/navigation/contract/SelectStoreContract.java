package es.braratra.elvatec.ui.navigation.contract;

import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.lock.contract.LockContract;

import java.util.List;

/**
 * Choosing the country (store).
 */
public interface SelectStoreContract {

    interface View extends BaseContract.LoadingView, LockContract.LockListener {

        /** Every store, for the "other stores" list and its search. */
        void setData(List<StoreBO> data);

        /** The stores shown first. */
        void setProminentData(List<StoreBO> data);

        /** The store and its configuration are ready: the shop opens. */
        void navigateToCategoryList();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void setCountryCode(String countryCode);

        void setFromChangeCountry(boolean isFromChangeCountry);

        void setAutoSelectStoreByCountryCode(boolean isAutoSelectStoreByCountryCode);

        void selectStore(StoreBO store);

        void trackScreen();

        /** Refreshes the logged user, then the configuration, telling the listener about the lock. */
        void onStart(LockContract.LockListener listener);
    }
}
