/*
 * Stands in for Facebook's FacebookCallback (part of facebook-common/facebook-login, not served):
 * the outcome of a Facebook sign-in.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
