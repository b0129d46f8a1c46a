/*
 * Contract for confirming a social brand policy before logging in. The presenter handles a
 * Facebook login result, logs in to the back end with the token and email, or registers and logs
 * in a new account. The view shows the profile image and login outcome.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.task.usecases.CallWsSocialLoginUC;
import es.braratra.elvatec.ui.base.BaseContract;

public interface FacebookBrandPolicyContract {
    interface View extends BaseContract.LoadingView {
        void setProfileImage(String profileUrl);
        void onLoginSuccessful();
        /**
         * Receives whether the email is already registered along with the error details.
         */
        void onServerError(boolean emailRegistered, UseCaseErrorBO useCaseErrorBO);
        NavigationFrom getFrom();
        void onLoginClick();
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void onFacebookLoginSuccess(boolean acceptLegalRequirements);
        void loginBackEndFacebook(String facebookToken, String email, boolean acceptCommercialCommunications);
        void onLoginButtonClick();
        /**
         * Registers with the given social login request values, then logs the new account in.
         */
        void registerNewAccountAndAutologIt(CallWsSocialLoginUC.RequestValues requestValues, boolean isEmailCapturer);
        String getSocialType();
    }
}
