/*
 * Contract for the logged-out account home. The presenter routes login, register, social login,
 * share, rate, contact and configuration actions, and handles activity results and resume. The
 * view updates the wish-cart badge and reports login success.
 */
package es.braratra.elvatec.ui.user.contract;

import android.content.Intent;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.ui.base.BaseContract;

public interface LoginHomeContract {

    interface View extends BaseContract.LoadingView {
        void onLoginSuccessful();
        /**
         * The count arrives as a String together with a show flag.
         */
        void updateWishCartTabBadget(boolean showBadget, String badgetNumber);

        NavigationFrom getFrom();
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void login(NavigationFrom navigationFrom);
        void register();
        /**
         * Takes the NavigationFrom value that the login or registration is attributed to.
         */
        void onRegisterClick(NavigationFrom navigationFrom);

        void facebookLogin();
        void naverLogin();
        void onWishCartReceivedEvent();

        void onShareClick();

        void onRateClick();

        void onContactClick();

        void onConfigurationClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onResumeEvent();
    }

}
