/*
 * Forwards every LaunchServiceListener callback to the one listener set at the moment, and drops
 * it when none is set. setListener and getListener are synchronized, so a callback running on
 * another thread sees the listener most recently set. Each forwarder reads the listener once into
 * a local, so a listener cleared between the null check and the call cannot be dereferenced as
 * null.
 */
package es.braratra.elvatec.ui.lock.controller;

import es.braratra.elvatec.ui.lock.contract.LockContract;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's one receiver of the launch and configuration services' answers. It hands them to the
 * screen that asked last (LockManager.requestLaunchService); a request made without a screen
 * leaves nobody to tell, so its answer only updates the session.
 */
@Singleton
public class LaunchListener implements LockContract.LaunchServiceListener {

    /**
     * The current target. Each setListener replaces it, so only the latest screen hears answers,
     * and null silences them.
     */
    private LockContract.LaunchServiceListener listener;

    @Inject
    public LaunchListener() {
    }

    public synchronized void setListener(LockContract.LaunchServiceListener listener) {
        this.listener = listener;
    }

    public synchronized LockContract.LaunchServiceListener getListener() {
        return listener;
    }

    @Override
    public void afterLaunchService() {
        // A single read into a local keeps the check and the call on the same object.
        LockContract.LaunchServiceListener current = getListener();
        if (current != null) {
            current.afterLaunchService();
        }
    }

    @Override
    public void onFinishRequests() {
        LockContract.LaunchServiceListener current = getListener();
        if (current != null) {
            current.onFinishRequests();
        }
    }

    @Override
    public void onLaunchServiceError(String message) {
        LockContract.LaunchServiceListener current = getListener();
        if (current != null) {
            current.onLaunchServiceError(message);
        }
    }

    @Override
    public void onAppUnsupportedVersion() {
        LockContract.LaunchServiceListener current = getListener();
        if (current != null) {
            current.onAppUnsupportedVersion();
        }
    }

    @Override
    public void onAppUnlocked() {
        LockContract.LaunchServiceListener current = getListener();
        if (current != null) {
            current.onAppUnlocked();
        }
    }

    @Override
    public void onStoreUnavailable() {
        LockContract.LaunchServiceListener current = getListener();
        if (current != null) {
            current.onStoreUnavailable();
        }
    }
}
