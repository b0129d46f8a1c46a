package es.braratra.elvatec.ui.base;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.lock.activity.LockActivity;
import es.braratra.elvatec.ui.lock.contract.LockContract;

/**
 * The presenter of the app's base screens. When a screen starts it opens the lock screen while
 * the launch service says the app is locked. As a launch service listener it shows the lock screen
 * for an unsupported version and the view's error for a failed service; subclasses decide where
 * the app goes next (afterLaunchService, onFinishRequests).
 */
public class QuaravoPresenter extends BasePresenter<QuaravoContract.View>
        implements QuaravoContract.Presenter, LockContract.LaunchServiceListener {

    @Override
    public void onStart(LockContract.LockListener lockListener) {
        SessionData sessionData = DIManager.getAppComponent().getSessionData();
        if (lockListener != null && !isFinished()
                && Boolean.TRUE.equals(sessionData.isLockedApp()) && !sessionData.isIgnoreLockThisSession()) {
            LockActivity.startActivity(view.getActivity());
        }
    }

    @Override
    public void afterLaunchService() {
    }

    @Override
    public void onFinishRequests() {
    }

    @Override
    public void onLaunchServiceError(String message) {
        if (!isFinished()) {
            view.setLoading(false);
            view.showErrorMessage(message);
        }
    }

    @Override
    public void onAppUnsupportedVersion() {
        if (!isFinished()) {
            LockActivity.startActivity(view.getActivity());
        }
    }

    @Override
    public void onAppUnlocked() {
    }

    @Override
    public void onStoreUnavailable() {
    }
}
