/*
 * Drives the store-picking screen and the entry path that follows it. For the pull brand, when the
 * session store already has a language and the country is not being changed, initializeView goes
 * straight to a store detail fetch. Otherwise it loads the store list, optionally auto-selecting
 * the first store that matches countryCode. Selecting a store may log out first, then either
 * fetches the store's detail with its default language or sends a reduced copy to the language
 * screen. A successful detail fetch applies the store and locale, refreshes the current user if
 * one is logged in, and loads XConf before navigating to the category list.
 */
package es.braratra.elvatec.ui.navigation.presenter;

import android.text.TextUtils;

import com.squareup.otto.Bus;

import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.LanguageBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dao.KeyDAO;
import es.braratra.elvatec.data.repository.RecentProductRepository;
import es.braratra.elvatec.data.repository.config.AppConfigRepository;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.WorldWideManager;
import es.braratra.elvatec.task.usecases.CallWsCurrentUserUC;
import es.braratra.elvatec.task.usecases.CallWsLogoutUC;
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC;
import es.braratra.elvatec.task.usecases.GetWsStoreListUC;
import es.braratra.elvatec.task.usecases.GetWsXConfUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.lock.contract.LockContract;
import es.braratra.elvatec.ui.lock.controller.LockManager;
import es.braratra.elvatec.ui.navigation.contract.SelectStoreContract;
import es.braratra.elvatec.ui.navigation.controller.StoreManager;
import es.braratra.elvatec.ui.navigation.navigator.SelectStoreNavigatorContract;
import es.braratra.elvatec.ui.wallet.activity.MyWalletActivity;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.LocaleHelper;
import es.braratra.elvatec.util.NotificationsUtilsKt;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class SelectStorePresenter extends BasePresenter<SelectStoreContract.View> implements SelectStoreContract.Presenter, SelectStoreNavigatorContract {

    @Inject
    StoreManager storeManager;
    @Inject
    NavigationManager navigationManager;
    @Inject
    AppConfigRepository appConfigRepository;
    @Inject
    RecentProductRepository mRecentProductRepository;
    @Inject
    SessionData sessionData;
    @Inject
    LockManager lockManager;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    CallWsLogoutUC callWsLogoutUC;
    @Inject
    CallWsCurrentUserUC callWsCurrentUserUC;
    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    Bus bus;

    /**
     * Sent with the store list request and matched during auto-selection. Like
     * isFromChangeCountry, it must be set before initializeView, which already uses it.
     */
    private String countryCode;
    /**
     * When true, selection forces a logout or a local data clear and always leads to the language
     * screen.
     */
    private boolean isFromChangeCountry;
    private boolean isAutoSelectStoreByCountryCode = false;

    @Override
    public void trackScreen() {
    }

    @Override
    public void initializeView(SelectStoreContract.View view) {
        super.initializeView(view);

        StoreBO storeBO = sessionData.getStore();
        // Restores the locale from the activity and reuses the saved store and language, skipping
        // the list.
        if (BrandsUtils.isPull() && storeBO != null && storeBO.getSelectedLanguage() != null && !isFromChangeCountry) {
            LocaleHelper.onCreate(view.getActivity());
            requestStoreDetail(storeBO, storeBO.getSelectedLanguage());
        } else {
            requestStoreListData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        onScreenShown();
    }

    private void onScreenShown() {
        final StoreBO store = sessionData.getStore();
        AnalyticsHelper.INSTANCE.onScreenSelectStoreShown(store, isFromChangeCountry);
    }

    private void requestStoreListData() {
        if (isFinished()) {
            return;
        }
        view.setLoading(true);

        storeManager.requestStoreListData(countryCode, new UseCaseUiCallback<GetWsStoreListUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsStoreListUC.ResponseValue result) {
                if (!isFinished()) {
                    // Example: with countryCode "pt" and a listed store whose code is "PT", that
                    // store is selected directly; with no match the full list is shown as if
                    // auto-selection were off.
                    if (isAutoSelectStoreByCountryCode) {
                        final StoreBO store = findStoreByCountryCode(result.getAllStores());
                        if (store != null) {
                            selectStore(store);
                        } else {
                            setData(result);
                        }
                    } else {
                        setData(result);
                    }

                    view.setLoading(false);
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
                if (!isFinished()) {
                    view.setLoading(false);
                }
                // Delegated even when finished, because onError checks that itself.
                SelectStorePresenter.this.onError(errorBO);
            }
        });
    }

    private void setData(GetWsStoreListUC.ResponseValue result) {
        view.setData(result.getAllStores());
        // Prominent stores are shown only for brands other than pull.
        if (!BrandsUtils.isPull()) {
            view.setProminentData(result.getProminentStores());
        }
    }

    private StoreBO findStoreByCountryCode(List<StoreBO> data) {
        StoreBO store = null;
        for (StoreBO storeBO : data) {
            // The first case-insensitive match wins; null is returned when none matches.
            if (countryCode.equalsIgnoreCase(storeBO.getCountryCode())) {
                store = storeBO;
                break;
            }
        }
        return store;
    }

    @Override
    public void selectStore(final StoreBO store) {
        if (isFinished()) {
            return;
        }
        view.setLoading(true);
        final LanguageBO defaultLanguage = store.getDefaultLanguage();

        // A logged-in user changing country is logged out remotely first, and the flow continues
        // the same way whether the logout succeeds or fails. An anonymous user changing country
        // only has app data cleared locally.
        if (!sessionData.isAnonymousUser() && isFromChangeCountry) {
            logout(new UseCaseUiCallback<CallWsLogoutUC.ResponseValue>() {
                @Override
                protected void onUiSuccess(CallWsLogoutUC.ResponseValue values) {
                    if (!isFinished()) {
                        view.setLoading(false);
                        isNeededSetUpLanguage(store, defaultLanguage);
                    }
                }

                @Override
                protected void onUiError(UseCaseErrorBO errorBO) {
                    if (!isFinished()) {
                        view.setLoading(false);
                        isNeededSetUpLanguage(store, defaultLanguage);
                    }
                }
            });
        } else {
            if (isFromChangeCountry) {
                callWsLogoutUC.clearAppData();
            }
            isNeededSetUpLanguage(store, defaultLanguage);
        }
    }

    /**
     * On the direct path the DI graph is cleared before the detail request. Selection analytics
     * and the clearing of session configuration caches run right after the request is scheduled,
     * before its result arrives.
     */
    private void isNeededSetUpLanguage(StoreBO store, LanguageBO defaultLanguage) {
        if (canUseDefaultLang(defaultLanguage)) {
            DIManager.clear();
            requestStoreDetail(store, defaultLanguage);
            if (store != null) {
                storeSelectedAndNavigateToCategoryList(store);
            }
            sessionData.clearXConf();
            sessionData.clearCmsConf();
            sessionData.clearCmsTranslations();
        } else {
            // The copy carries only the id, country name, supported languages, country code and
            // host name. These are the store fields SelectLanguagePresenter reads for its list and
            // its detail request.
            final StoreBO storeCopy = new StoreBO();
            storeCopy.setId(store.getId());
            storeCopy.setCountryName(store.getCountryName());
            storeCopy.setSupportedLanguages(store.getSupportedLanguages());
            storeCopy.setCountryCode(store.getCountryCode());
            storeCopy.setHostName(store.getHostName());

            storeSelectedAndNavigateToSelectLanguage(storeCopy);
            navigationManager.goToSelectLanguage(view.getActivity(), storeCopy, isFromChangeCountry);
        }
    }

    private boolean canUseDefaultLang(LanguageBO defaultLanguage) {
        // Example: a store whose default is "en" uses it only when the country is not being
        // changed and the always_select_lenguage resource is false; otherwise the language must be
        // chosen.
        return defaultLanguage != null && !isFromChangeCountry && !ResourceUtil.getBoolean(R.bool.always_select_lenguage);
    }

    @Override
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void setFromChangeCountry(boolean isFromChangeCountry) {
        this.isFromChangeCountry = isFromChangeCountry;
    }

    @Override
    public void setAutoSelectStoreByCountryCode(boolean isAutoSelectStoreByCountryCode) {
        this.isAutoSelectStoreByCountryCode = isAutoSelectStoreByCountryCode;
    }

    private void logout(UseCaseUiCallback callback) {
        useCaseHandler.execute(callWsLogoutUC, new CallWsLogoutUC.RequestValues(false), callback);
    }

    /**
     * defaultLanguage must be non-null, since its code sets the locale on success; from
     * initializeView it is the session store's saved language.
     */
    private void requestStoreDetail(final StoreBO store, final LanguageBO defaultLanguage) {
        if (isFinished()) {
            return;
        }
        view.setLoading(true);
        storeManager.requestStoreDetail(this.view, store, new UseCaseUiCallback<GetWsStoreDetailUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsStoreDetailUC.ResponseValue result) {
                if (!isFinished()) {
                    final StoreBO storeDetail = result.getStoreDetail();
                    LocaleHelper.setLocale(view.getActivity(), defaultLanguage.getCode(), storeDetail.getCountryCode());
                    storeDetail.setSelectedLanguage(defaultLanguage);
                    QuaravoApplication.get().setStore(storeDetail);

                    // Unlike SelectLanguagePresenter, this clears recent products for every brand.
                    lockManager.requestLaunchService(DIManager.getAppComponent().getLaunchListener(), null);
                    mRecentProductRepository.clear();

                    // The view must implement LockContract.LockListener. A logged-in user is
                    // refreshed through onStart before XConf, while an anonymous user goes
                    // straight to XConf.
                    if (sessionData.getUser() != null) {
                        SelectStorePresenter.this.onStart((LockContract.LockListener) view);
                    } else {
                        requestXConfiguration((LockContract.LockListener) view);
                    }
                }

            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
                if (!isFinished()) {
                    view.setLoading(false);
                }
                SelectStorePresenter.this.onError(errorBO);
            }
        });
    }

    /**
     * Wallet users with a stored purchaseToken are sent to the wallet screen and this activity is
     * finished, instead of seeing the error message.
     */
    private void onError(UseCaseErrorBO errorBO) {
        if (!isFinished()) {
            if (sessionData.isWalletUser() && KeyDAO.getKey("purchaseToken") != null) {
                if (ViewUtils.canUse(view.getActivity())) {
                    MyWalletActivity.startActivity(view.getActivity());
                    view.getActivity().finish();
                }
            } else {
                view.showErrorMessage(errorBO.getDescription());
            }
        }
    }

    @Override
    public void onStart(final LockContract.LockListener listener) {
        if (isFinished()) {
            return;
        }
        view.setLoading(true);
        // Only success continues to XConf; failure stops loading and shows the message.
        useCaseHandler.execute(callWsCurrentUserUC, new CallWsCurrentUserUC.RequestValues(), new UseCaseUiCallback<CallWsCurrentUserUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsCurrentUserUC.ResponseValue response) {
                requestXConfiguration(listener);
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.setLoading(false);
                    view.showErrorMessage(error.getDescription());
                }
            }
        });
    }

    private void requestXConfiguration(final LockContract.LockListener listener) {
        final GetWsXConfUC wsXConfUC = DIManager.getAppComponent().getWsXconfUC();
        useCaseHandler.execute(wsXConfUC, new GetWsXConfUC.RequestValues(listener), new UseCaseUiCallback<GetWsXConfUC.ResponseValue>() {
            @Override
            public void onUiSuccess(GetWsXConfUC.ResponseValue response) {
                if (!isFinished()) {
                    view.navigateToCategoryList();
                }

                // The token resend runs even when the screen is finished; only navigation is
                // guarded.
                NotificationsUtilsKt.resendTokenToServer();
            }

            @Override
            public void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.setLoading(false);
                    view.showErrorMessage(error.getDescription());
                }
            }
        });

        // Starts filling app configurations immediately, without waiting for XConf.
        fillAppConfigurations();
    }

    @Override
    public void storeSelectedAndNavigateToSelectLanguage(StoreBO store) {
        AnalyticsHelper.INSTANCE.onSelectRegion(store, isFromChangeCountry);
    }

    @Override
    public void storeSelectedAndNavigateToCategoryList(StoreBO store) {
        final boolean countryBelongsToWorldWide
                = WorldWideManager.countryBelongsToWorldWide(store.getCountryCode());
        final String languageCode = getStoreSelectedLanguageOrUseDefaultIfPosible(store);

        AnalyticsHelper.INSTANCE.onSelectLanguage(languageCode, store, countryBelongsToWorldWide, isFromChangeCountry);
        // The success event prefers the store held by StoreUtils and falls back to the store
        // passed in.
        AnalyticsHelper.INSTANCE.onSelectStoreSuccess((StoreUtils.getStore() != null) ? StoreUtils.getStore() : store, countryBelongsToWorldWide, isFromChangeCountry);
    }

    private String getStoreSelectedLanguageOrUseDefaultIfPosible(StoreBO store) {
        // Example: with no selected code, a default of "en", no country change and the resource
        // flag false, this gives "en". If the default cannot be used, it gives the empty string.
        return (!TextUtils.isEmpty(store.getSelectedLanguageCode())) ? store.getSelectedLanguageCode()
                : (store.getDefaultLanguage() != null && canUseDefaultLang(store.getDefaultLanguage())) ? store.getDefaultLanguage().getCode() : "";
    }

    private void fillAppConfigurations() {
        DIManager.getAppComponent().getAppConfigRepository().fillConfigurations();
    }

}
