/*
 * Drives the language-picking screen: it lists the supported languages of the store it was given,
 * or of the session store when none was given, and fetches that store's detail when a language is
 * chosen. When the fetched detail marks a new store being opened, the DI graph is cleared and the
 * detail is fetched again through a use case taken from the app component. Applying a store resets
 * cached category, spot and session configuration data, sets the locale, publishes the store
 * app-wide and asks the lock manager to launch its service. onStart then loads XConf and navigates
 * to the category list.
 */
package es.braratra.elvatec.ui.navigation.presenter;

import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.LanguageBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.repository.RecentProductRepository;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.manager.DashboardManager;
import es.braratra.elvatec.manager.WorldWideManager;
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC;
import es.braratra.elvatec.task.usecases.GetWsXConfUC;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.lock.contract.LockContract;
import es.braratra.elvatec.ui.lock.controller.LockManager;
import es.braratra.elvatec.ui.navigation.contract.SelectLanguageContract;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.LocaleHelper;
import es.braratra.elvatec.util.NotificationsUtilsKt;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.mspots.MSpotsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectLanguagePresenter extends BasePresenter<SelectLanguageContract.View> implements SelectLanguageContract.Presenter {

    @Inject
    GetWsStoreDetailUC getWsStoreDetailUC;

    @Inject
    protected DashboardManager categoryManager;
    @Inject
    RecentProductRepository mRecentProductRepository;
    @Inject
    LockManager lockManager;
    @Inject
    SessionData sessionData;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    MSpotsManager mSpotsManager;

    /**
     * Store whose languages are listed and whose id, host name and country code go into every
     * store detail request; set through setStore or, when still null, filled from the session by
     * getLanguages.
     */
    private StoreBO store;
    /**
     * Only forwarded to analytics here.
     */
    private boolean isFromChangeCountry;

    @Override
    public void initializeView(SelectLanguageContract.View view) {
        super.initializeView(view);

        // getLanguages may assign the store field as a side effect; with no store anywhere the
        // view receives an empty list.
        this.view.setData(getLanguages());
        this.view.stopLoader();
    }

    @Override
    public void selectLanguage(LanguageBO language) {
        requestStoreDetail(language);
    }

    private void requestStoreDetail(final LanguageBO language) {
        if (!isFinished()) {
            view.showLoader();
        }

        // The session store is tagged with the chosen language and republished before the request,
        // but only when it has catalogs; the request itself reads the store field, not the session
        // store.
        saveStoreWithSelectedLanguage(sessionData.getStore(), language);
        useCaseHandler.execute(getWsStoreDetailUC, new GetWsStoreDetailUC.RequestValues(store.getId(), store.getHostName(), store.getCountryCode()), new UseCaseUiCallback<GetWsStoreDetailUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsStoreDetailUC.ResponseValue result) {
                if (!isFinished() && result.getStoreDetail() != null) {
                    final StoreBO storeDetail = result.getStoreDetail();
                    // For a new store the DI graph is cleared and the fetched detail is saved with
                    // the language. The request is then repeated with a use case from the app
                    // component instead of the injected one.
                    if (StoreUtils.areWeOpeningANewStore(storeDetail)) {
                        DIManager.clear();
                        saveStoreWithSelectedLanguage(storeDetail, language);
                        requestStoreDetailWithNewEndpointAndNewStoreValues(language);
                    } else {
                        setNewStoreValues(storeDetail, language);
                    }
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
                if (!isFinished()) {
                    view.showError(errorBO);
                }
            }
        });
    }

    /**
     * Second fetch after a store switch. Success has no finished check of its own and relies on
     * the checks inside setNewStoreValues; failure only stops the loader and shows no error.
     */
    private void requestStoreDetailWithNewEndpointAndNewStoreValues(final LanguageBO language) {
        useCaseHandler.execute(DIManager.getAppComponent().getWsStoreDetailUC(), new GetWsStoreDetailUC.RequestValues(store.getId(), store.getHostName(), store.getCountryCode()), new UseCaseUiCallback<GetWsStoreDetailUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsStoreDetailUC.ResponseValue result) {
                final StoreBO storeDetail = result.getStoreDetail();
                setNewStoreValues(storeDetail, language);
            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
                if (!isFinished()) {
                    view.stopLoader();
                }
            }
        });
    }

    /**
     * The parameter shadows the field, and this.store is read only for its center, which is copied
     * onto the fetched detail. With a null detail nothing is reset or published, yet the launch
     * service is still requested while the screen is alive.
     */
    private void setNewStoreValues(StoreBO store, LanguageBO language) {
        if (store != null) {
            categoryManager.clear();
            mSpotsManager.clear();

            // Cached configuration and translations are dropped so none of them carries over to
            // the new store and language.
            sessionData.clearXConf();
            sessionData.clearCmsConf();
            sessionData.clearCmsTranslations();
            if (ViewUtils.canUseActivity(view)) {
                LocaleHelper.setLocale(view.getActivity(), language.getCode(), store.getCountryCode());
            }

            store.setSelectedLanguage(language);
            store.setCenter(this.store.getCenter());
            if (BrandsUtils.isPull()) {
                mRecentProductRepository.clear();
            }
            QuaravoApplication.get().setStore(store);
            if (!isFinished()) {
                view.onSelectStore(store);
            }

            trackEvents(store, language);
        }

        if (!isFinished()) {
            lockManager.requestLaunchService(DIManager.getAppComponent().getLaunchListener(), null);
        }
    }

    @Override
    public StoreBO getStore() {
        return store;
    }

    @Override
    public void setStore(StoreBO store) {
        this.store = store;
    }

    @Override
    public void onResume() {
        super.onResume();

        onScreenShown();
    }

    @Override
    public List<LanguageBO> getLanguages() {
        final List<LanguageBO> languageBOList = new ArrayList<>();

        // Example: with setStore never called and a session store present, that store becomes the
        // field and its languages are returned; with neither, the new empty list is returned.
        return store == null ? loadLanguagesFromSessionStoreIfPossible(languageBOList) : store.getSupportedLanguages();
    }

    @Override
    public void setFromChangeCountry(boolean isFromChangeCountry) {
        this.isFromChangeCountry = isFromChangeCountry;
    }

    @Override
    public void onStart(final LockContract.LockListener listener) {
        final GetWsXConfUC wsXConfUC = DIManager.getAppComponent().getWsXconfUC();
        // The listener travels inside the XConf request. Navigation and the token resend happen
        // only while the presenter is not finished.
        useCaseHandler.execute(wsXConfUC, new GetWsXConfUC.RequestValues(listener), new UseCase.UseCaseCallback<GetWsXConfUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWsXConfUC.ResponseValue response) {
                if (!isFinished()) {
                    view.navigateToCategoryList();
                    NotificationsUtilsKt.resendTokenToServer();
                }
            }

            // On failure the loader stops and the error is shown. No navigation happens.
            @Override
            public void onError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.showError(error);
                }
            }
        });

        // Runs right after the request is handed to the handler, without waiting for its result.
        fillAppConfigurations();
    }

    private void onScreenShown() {
        AnalyticsHelper.INSTANCE.onScreenSelectLanguageShown(store, isFromChangeCountry);
    }

    private void fillAppConfigurations() {
        DIManager.getAppComponent().getAppConfigRepository().fillConfigurations();
    }

    /**
     * Caches the session store into the field, so later store detail requests use it too.
     */
    private List<LanguageBO> loadLanguagesFromSessionStoreIfPossible(List<LanguageBO> languageBOList) {
        store = sessionData.getStore();
        return store != null ? store.getSupportedLanguages() : languageBOList;
    }

    private void trackEvents(StoreBO store, LanguageBO language) {
        final boolean countryBelongsToWorldWide
                = WorldWideManager.countryBelongsToWorldWide(store.getCountryCode());
        final String languageCode = language.getCode();

        AnalyticsHelper.INSTANCE.onSelectLanguage(languageCode, store, countryBelongsToWorldWide, isFromChangeCountry);
        AnalyticsHelper.INSTANCE.onSelectStoreSuccess(store, countryBelongsToWorldWide, isFromChangeCountry);
    }

    private void saveStoreWithSelectedLanguage(StoreBO storeDetail, LanguageBO language) {
        // Stores without catalogs are neither tagged nor published, leaving the app store
        // unchanged.
        if (storeDetail != null && storeDetail.getCatalogs() != null) {
            storeDetail.setSelectedLanguage(language);
            QuaravoApplication.get().setStore(storeDetail);
        }
    }
}
