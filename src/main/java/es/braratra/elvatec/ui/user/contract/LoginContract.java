/*
 * Login screen contract covering email and password, phone and SMS code, and Facebook, WeChat and
 * Naver social logins. The presenter also tracks analytics events, forwards activity results and
 * hands social request values to the back end. The view learns the outcome together with the
 * LoginType used, or is asked to confirm a social policy.
 */
package es.braratra.elvatec.ui.user.contract;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.inditexanalytics.enums.LoginType;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection;
import es.braratra.elvatec.task.usecases.CallWsSocialLoginUC;
import es.braratra.elvatec.ui.base.BaseContract;

public interface LoginContract {

    interface View extends BaseContract.LoadingView {
        NavigationFrom getFrom();

        void onLoginSuccessful(boolean uiUpdateNeeded, LoginType loginTypeUsed);

        void onServerError(UseCaseErrorBO useCaseErrorBO, LoginType loginTypeError);

        void goBackWithPhoneAndSmsCode(String phone, String smsCode);

        /**
         * Asks the user to confirm the policy of this social type before the request values go to
         * the back end.
         */
        void showSocialPolicyConfirmation(String socialType, CallWsSocialLoginUC.RequestValues input);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * Login with phone and SMS code alongside email and password; the overload below omits the
         * phone fields.
         */
        void login(String email, String password, String phone, String smsCode, String storeId, boolean acceptCommercialCommunications);

        void login(String email, String password, String storeId, boolean acceptCommercialCommunications);

        void facebookLogin();

        /**
         * Takes the IWXAPI instance used for the WeChat login.
         */
        void weChatLogin(IWXAPI iwxapi);

        void naverLogin();

        /**
         * The timestamp is boxed, so callers may pass null.
         */
        void trackPageView(ProcedenceAnalyticsOnLoginSection procedenceAnalyticsOnLoginSection, Long temporalLogDateMillis);

        void emailInvalid();

        void passInvalid();

        void recoverEventClick();

        void registerEventClick();

        void logToBackEnd(Activity activity, CallWsSocialLoginUC.RequestValues input);

        /**
         * Forwards results of activities launched during login, such as social sign-in screens.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Called with the retrieved phone and SMS code; the view can then go back with them.
         */
        void onPhoneAndSmsCodeRetrieved(String phone, String smsCode);

        void goToTeenPay(String userToken);
    }

}
