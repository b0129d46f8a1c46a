package es.braratra.elvatec.ui.navigation.contract;

import es.braratra.elvatec.data.bo.LanguageBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.lock.contract.LockContract;

import java.util.List;

/**
 * Choosing the language of the chosen store.
 */
public interface SelectLanguageContract {

    interface View extends BaseContract.View, LockContract.LockListener {

        void setData(List<LanguageBO> languages);

        void showLoader();

        void stopLoader();

        void showError(UseCaseErrorBO error);

        /** The store, with its language, is saved: the configuration is asked next. */
        void onSelectStore(StoreBO store);

        /** The store and its configuration are ready: the shop opens. */
        void navigateToCategoryList();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void selectLanguage(LanguageBO language);

        StoreBO getStore();

        void setStore(StoreBO store);

        List<LanguageBO> getLanguages();

        void setFromChangeCountry(boolean isFromChangeCountry);

        /** Asks the configuration of the saved store, telling the listener about the lock. */
        void onStart(LockContract.LockListener listener);
    }
}
