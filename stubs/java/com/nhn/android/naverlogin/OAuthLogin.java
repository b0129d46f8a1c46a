/*
 * Stands in for Naver Login's OAuthLogin (the Naver login SDK is not served): the Naver sign-in,
 * its stored token and its profile API. No Naver account is reachable here: a sign-in fails, no
 * token is stored and the API answers an error message.
 */
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

public class OAuthLogin {

    private static final OAuthLogin INSTANCE = new OAuthLogin();

    public static OAuthLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        // nothing to set up
    }

    /** Starts the sign-in; the handler hears that it failed. */
    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        if (handler != null) {
            handler.run(false);
        }
    }

    /** The stored access token: none. */
    public String getAccessToken(Context context) {
        return null;
    }

    /** The answer of the profile API: an error, as without a signed-in user. */
    public String requestApi(Context context, String accessToken, String url) {
        return "{\"resultcode\":\"024\",\"message\":\"Authentication failed\"}";
    }

    /** True: there was no token to delete. */
    public boolean logoutAndDeleteToken(Context context) {
        return true;
    }
}
