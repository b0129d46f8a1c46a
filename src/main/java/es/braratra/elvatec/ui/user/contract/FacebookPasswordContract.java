/*
 * Contract for the password step of a social login. The view shows the social type and email and
 * reports results. The presenter logs in with email, password or social id, any of which may be
 * null.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.ui.base.BaseContract;

import javax.annotation.Nullable;

public interface FacebookPasswordContract {

    interface View extends BaseContract.LoadingView {
        void setSocialType(String socialType);

        void setEmail(String email);
        NavigationFrom getFrom();
        void onLoginClick();
        void onLoginSuccessful();
        void onServerError(boolean emailRegistered, @Nullable UseCaseErrorBO useCaseErrorBO);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * Email, password and social id are all nullable.
         */
        void loginBackEndFacebook(@Nullable String email, @Nullable String password, @Nullable String socialId, boolean acceptCommercialCommunications);
        void onLoginButtonClick(boolean acceptedTerms);
        void logoutGoogle();

        /**
         * Can be null, so callers must check it before use.
         */
        @Nullable String getSocialType();
    }
}
