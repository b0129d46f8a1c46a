/*
 * Drives the launch sequence for the splash view. onCreate stores the view, records whether a
 * network is connected, asks LockManager to run the launch service with this presenter as its
 * callback, registers push when StoreUtils allows it and reports app start to analytics. When the
 * launch service ends, afterLaunchService either sends the user to store selection or applies the
 * locale and requests configuration services. onFinishRequests then opens home. Neither callback
 * does anything once the presenter is finished.
 */
package es.braratra.elvatec.ui.splash.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.QuaravoPresenter;
import es.braratra.elvatec.ui.lock.contract.LockContract;
import es.braratra.elvatec.ui.lock.controller.LockManager;
import es.braratra.elvatec.ui.splash.controller.LaunchContract;
import es.braratra.elvatec.util.LocaleHelper;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.oracle.OraclePushManager;

import javax.inject.Inject;

public class LaunchPresenter extends QuaravoPresenter {

    private static final String TAG = LaunchPresenter.class.getSimpleName();
    @Inject
    LockManager lockManager;
    @Inject
    NavigationManager mNavigationManager;
    @Inject
    SessionData sessionData;

    @Override
    public void onStart(LockContract.LockListener lockListener) {

    }

    public void onCreate(LaunchContract.View view) {
        this.view = view;

        ConnectivityManager connMgr = (ConnectivityManager) QuaravoApplication.get().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A null NetworkInfo counts as disconnected. If the ConnectivityManager is missing,
            // the last status stays unchanged.
            QuaravoApplication.get().setLastConnectionStatus(networkInfo != null && networkInfo.isConnectedOrConnecting());
        }

        lockManager.requestLaunchService(DIManager.getAppComponent().getLaunchListener(), this);

        //Inicializar Push del Oracle.
        if (StoreUtils.canInitializeOraclePushio()) {
            OraclePushManager.registerUser(false);
            OraclePushManager.setStorePreferences();
        }

        AnalyticsHelper.INSTANCE.onAppStart();
    }

    @Override
    public void afterLaunchService() {
        if (!isFinished()) {
            StoreBO store = sessionData.getStore();
            // Example: a saved store whose selected language is null still goes to store
            // selection, the same as having no store at all.
            boolean isLanguageSelectionNeeded = (store == null || store.getSelectedLanguage() == null);

            if (isLanguageSelectionNeeded) {
                mNavigationManager.goToSelectStore(view.getActivity());
            } else {
                LocaleHelper.onCreate(view.getActivity());
                lockManager.requestConfigurationServices(DIManager.getAppComponent().getLaunchListener());
            }
        }
    }

    @Override
    public void onFinishRequests() {
        if (!isFinished()) {
            mNavigationManager.goToHomeNoAnimation(view.getActivity());
        }
    }
}
