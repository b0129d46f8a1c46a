package es.braratra.elvatec.ui.lock.contract;

import es.braratra.elvatec.ui.base.BaseContract;

/**
 * The app's lock: the launch service says whether the app is locked (a page is shown instead of
 * the shop until it opens) and whether this version is still supported.
 */
public interface LockContract {

    /**
     * Hears the lock state of the app.
     */
    interface LockListener {

        /**
         * This version of the app is no longer supported: the user has to update it.
         */
        void onAppUnsupportedVersion();

        /**
         * The app was locked and is open again.
         */
        void onAppUnlocked();

        /**
         * The chosen store is not available.
         */
        void onStoreUnavailable();
    }

    /**
     * Waits for the launch service and for the configuration services that follow it.
     */
    interface LaunchServiceListener extends LockListener {

        /**
         * The launch service answered and the app may go on.
         */
        void afterLaunchService();

        /**
         * The configuration services (requestConfigurationServices) finished.
         */
        void onFinishRequests();

        /**
         * A launch or configuration service failed; the message may be null.
         */
        void onLaunchServiceError(String message);
    }

    /**
     * The lock screen.
     */
    interface View extends BaseContract.View {

        /**
         * Shows the page of the lock (HTML), or the default lock text when it is empty.
         */
        void showLockContent(String html, boolean isUnsupportedVersion);
    }
}
