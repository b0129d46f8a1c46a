/*
 * Stands in for Facebook Login's LoginManager (com.facebook.android:facebook-login is not served):
 * asks for a sign-in with the given permissions and tells the registered callback. No Facebook app
 * or account is reachable here, so every sign-in is cancelled unless a test's own call gives a
 * result (signInResult).
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /** The result the next sign-ins get; null (the default) cancels them. */
    private static LoginResult signInResult;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Sets what the next sign-ins answer (for tests); null cancels them. */
    public static void signInResult(LoginResult result) {
        signInResult = result;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        answer();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        answer();
    }

    public void logOut() {
        // no session is kept
    }

    /** The sign-in screen's result; the stand-in shows none, so there is nothing to read. */
    public boolean onActivityResult(int resultCode, Intent data) {
        return false;
    }

    private void answer() {
        if (callback == null) {
            return;
        }
        if (signInResult != null) {
            callback.onSuccess(signInResult);
        } else {
            callback.onCancel();
        }
    }
}
