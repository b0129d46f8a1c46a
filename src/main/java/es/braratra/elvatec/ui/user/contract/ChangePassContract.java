/*
 * Pairs a change-password view with its presenter. The presenter takes the old, new and
 * confirmation passwords plus a captcha, and can refresh the captcha or log out. The view reports
 * success, shows server errors and displays the captcha image and its loader.
 */
package es.braratra.elvatec.ui.user.contract;

import android.graphics.Bitmap;

import es.braratra.elvatec.ui.base.BaseContract;

import javax.annotation.Nullable;

public class ChangePassContract {

    public interface View extends BaseContract.LoadingView {
        void onPasswordUpdated();

        /**
         * Either error text may be null.
         */
        void onModifyPasswordServerError(@Nullable String errorCodeDescription, @Nullable String errorDesc);

        void onCaptchaBitmapReceived(Bitmap bitmap);

        void showCaptchaLoader(Boolean loading);

        /**
         * Lets the presenter ask whether the screen currently has a captcha.
         */
        boolean haveCaptcha();
    }

    public interface Presenter extends BaseContract.Presenter<View> {
        void onUpdateButtonClick(String oldPass, String newPass, String confirmPass, String captcha);

        void logOut();

        void onRefreshCaptchaClick();
    }

}
