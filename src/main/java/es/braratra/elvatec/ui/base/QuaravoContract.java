package es.braratra.elvatec.ui.base;

import es.braratra.elvatec.ui.lock.contract.LockContract;

/**
 * The contract of the app's base screens (QuaravoActivity): each checks, when it starts, whether
 * the app is locked or its version unsupported.
 */
public interface QuaravoContract {

    interface View extends BaseContract.LoadingView {
    }

    interface Presenter extends BaseContract.Presenter<View> {

        /**
         * Called when the screen starts; the listener hears whether the app is locked, unlocked or
         * its version unsupported. A null listener skips the check.
         */
        void onStart(LockContract.LockListener lockListener);
    }
}
