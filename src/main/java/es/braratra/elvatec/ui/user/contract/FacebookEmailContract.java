/*
 * Contract for the email step of a social login. The presenter logs in to the back end with the
 * Facebook token, profile email, terms acceptance and commercial consent, and exposes the social
 * type and an Instagram image URL. The view reports success or server errors.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.ui.base.BaseContract;

public interface FacebookEmailContract {
    interface View extends BaseContract.LoadingView {
        void setProfileImage(String profileUrl);
        NavigationFrom getFrom();
        void onLoginClick();
        void onLoginSuccessful();
        void onServerError(boolean emailRegistered, UseCaseErrorBO useCaseErrorBO);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * Passes terms acceptance and commercial consent as separate flags.
         */
        void loginBackEndFacebook(String facebookAccessToken, String profileEmail, boolean termsAndConditionsAcceptedFacebook, boolean acceptCommercialCommunications);
        void onLoginButtonClick(boolean acceptedTerms);
        void onFacebookLoginSuccess(boolean acceptLegalRequirements);
        void logoutGoogle();
        String getSocialType();
        String getInstagramImageUrl();
    }
}
