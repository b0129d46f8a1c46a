/*
 * Stands in for Naver Login's OAuthLoginHandler (the Naver login SDK is not served): hears whether
 * a sign-in succeeded.
 */
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {

    public abstract void run(boolean success);
}
