/*
 * Runs the login screen: e-mail and password, optionally with a phone and SMS code, through
 * CallWsLoginUC, and Facebook, Naver and WeChat through their SDKs. For Facebook and Naver the
 * token goes to askPolicyAndLog, which asks the view for a policy confirmation; the view then
 * calls logToBackEnd, which runs CallWsSocialLoginUC. WeChat only sends its auth request from
 * here. Facebook results reach the callback registered in initializeView only because
 * onActivityResult forwards them to facebookCallbackManager, so initializeView must run before
 * facebookLogin. Both backend paths end in onLoginSuccessful or in onLoginError, and each records
 * analytics.
 */
package es.braratra.elvatec.ui.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Collections;

import javax.inject.Inject;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.dto.request.SocialLoginRequestDTO;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.dto.ServerError;
import es.braratra.elvatec.inditexanalytics.enums.ErrorField;
import es.braratra.elvatec.inditexanalytics.enums.LoginType;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.manager.WorldWideManager;
import es.braratra.elvatec.task.usecases.CallWsLoginUC;
import es.braratra.elvatec.task.usecases.CallWsSocialLoginUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.user.contract.LoginContract;
import es.braratra.elvatec.util.AnalyticsUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;

/**
 * Signs the user in: with e-mail (or phone) and password, or with a social network's token that
 * the backend exchanges for the shop's user (Facebook, Naver, WeChat). A successful sign-in leaves
 * the user in the session (CallWsLoginUC) and keeps its logon; an error goes to the view with the
 * kind of login that failed.
 */
public class LoginPresenter extends BaseUserStorePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Network names carried in SocialLoginRequestDTO; loginTypeOf maps them back to a LoginType
     * and treats any other value as Facebook.
     */
    public static final String SOCIAL_FACEBOOK = "FACEBOOK";
    public static final String SOCIAL_NAVER = "NAVER";
    public static final String SOCIAL_WECHAT = "WECHAT";

    @Inject
    SessionData sessionData;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    CallWsLoginUC callWsLoginUC;
    @Inject
    CallWsSocialLoginUC callWsSocialLoginUC;
    @Inject
    NavigationManager navigationManager;

    /**
     * One callback manager per presenter; it receives the Facebook results that onActivityResult
     * forwards.
     */
    private final CallbackManager facebookCallbackManager = CallbackManager.Factory.create();

    @Override
    public void initializeView(LoginContract.View view) {
        super.initializeView(view);
        // The callback is registered on the LoginManager singleton, tied to this presenter's
        // callback manager.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only a result that carries an access token goes on to the policy step.
                if (!isFinished() && loginResult.getAccessToken() != null) {
                    askPolicyAndLog(SOCIAL_FACEBOOK, loginResult.getAccessToken().getToken());
                }
            }

            @Override
            public void onCancel() {
                if (!isFinished()) {
                    // A cancel only clears the loading state and shows no error.
                    view.setLoading(false);
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (!isFinished()) {
                    view.setLoading(false);
                    view.showErrorMessage(error.getMessage());
                }
            }
        });
    }

    @Override
    public void login(String email, String password, String storeId, boolean acceptCommercialCommunications) {
        // Passes null for the phone and SMS code, so the plain e-mail and password request is
        // built.
        login(email, password, null, null, storeId, acceptCommercialCommunications);
    }

    @Override
    public void login(final String email, final String password, String phone, String smsCode, String storeId, boolean acceptCommercialCommunications) {
        if (isFinished()) {
            return;
        }
        view.setLoading(true);
        // The phone is paired with the current store's country code; a null or empty phone gives
        // no PhoneBO.
        PhoneBO phoneBO = TextUtils.isEmpty(phone) ? null : new PhoneBO(StoreUtils.getPhoneCountryCodeForCurrentStore(), phone);
        // The SMS variant is used only when both the phone and the code are present; a phone
        // without a code falls back to the plain request and the phone is not sent.
        CallWsLoginUC.RequestValues requestValues = phoneBO != null && !TextUtils.isEmpty(smsCode)
                ? new CallWsLoginUC.RequestValues(email, password, smsCode, phoneBO)
                : new CallWsLoginUC.RequestValues(email, password);
        // Through toStoreId, "12" becomes 12L, while null or "abc" becomes the current store's id.
        requestValues.storeId = toStoreId(storeId);

        useCaseHandler.execute(callWsLoginUC, requestValues, new UseCaseUiCallback<CallWsLoginUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsLoginUC.ResponseValue response) {
                // storeUser and the analytics run before the isFinished check, so they still
                // happen after the view has gone; only the view updates are skipped.
                storeUser(response.getUserBO(), email, password);
                trackLoginSuccess(response.getUserBO(), LoginType.DEFAULT);
                if (!isFinished()) {
                    view.setLoading(false);
                    view.onLoginSuccessful(true, LoginType.DEFAULT);
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                onLoginError(error, LoginType.DEFAULT);
            }
        });
    }

    @Override
    public void facebookLogin() {
        if (isFinished()) {
            return;
        }
        AnalyticsHelper.INSTANCE.onSocialLoginTypeClicked(isFromCart(), LoginType.FACEBOOK);
        view.setLoading(true);
        // Asks only for the email read permission; the answer comes back through onActivityResult
        // to the callback registered in initializeView.
        LoginManager.getInstance().logInWithReadPermissions(view.getActivity(), Collections.singletonList("email"));
    }

    @Override
    public void weChatLogin(IWXAPI iwxapi) {
        if (isFinished() || iwxapi == null) {
            return;
        }
        AnalyticsHelper.INSTANCE.onSocialLoginTypeClicked(isFromCart(), LoginType.WE_CHAT);
        // The WeChat app answers with a code, which goes to LoginViewModel.doSocialWeChatLogin.
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "login";
        // sendReq returns false when the request could not be handed to the WeChat app, and that
        // is reported to the view as an unknown WeChat error.
        if (!iwxapi.sendReq(request)) {
            view.onServerError(new UseCaseErrorBO(UseCaseErrorBO.UnknownError, null), LoginType.WE_CHAT);
        }
    }

    @Override
    public void naverLogin() {
        if (isFinished()) {
            return;
        }
        AnalyticsHelper.INSTANCE.onSocialLoginTypeClicked(isFromCart(), LoginType.NAVER);
        // The activity is captured so that the handler reads the token from the same activity that
        // started the OAuth flow.
        final Activity activity = view.getActivity();
        OAuthLogin.getInstance().startOauthLoginActivity(activity, new OAuthLoginHandler() {
            @Override
            public void run(boolean success) {
                if (isFinished()) {
                    return;
                }
                // A failed flow and a success without a token both lead to the unknown Naver
                // error.
                String token = success ? OAuthLogin.getInstance().getAccessToken(activity) : null;
                if (token != null) {
                    askPolicyAndLog(SOCIAL_NAVER, token);
                } else {
                    view.onServerError(new UseCaseErrorBO(UseCaseErrorBO.UnknownError, null), LoginType.NAVER);
                }
            }
        });
    }

    /**
     * The view asks the user to accept the social login's policy; its answer goes to
     * logToBackEnd.
     */
    private void askPolicyAndLog(String socialType, String token) {
        // Loading is cleared while the policy question waits; logToBackEnd turns it on again. The
        // request carries only the token and the network name, with its two middle fields null.
        view.setLoading(false);
        view.showSocialPolicyConfirmation(socialType, new CallWsSocialLoginUC.RequestValues(
                new SocialLoginRequestDTO(token, null, null, socialType)));
    }

    @Override
    public void logToBackEnd(Activity activity, final CallWsSocialLoginUC.RequestValues input) {
        if (isFinished() || input == null) {
            return;
        }
        // The login type comes from the network name in the request, so success and error are
        // reported under the network that was used.
        final LoginType loginType = loginTypeOf(input.getRequest().getSocialNetwork());
        view.setLoading(true);
        // The store id is always replaced with the current store's id, whatever the input held.
        input.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(callWsSocialLoginUC, input, new UseCaseUiCallback<CallWsSocialLoginUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(CallWsSocialLoginUC.ResponseValue response) {
                // Analytics are recorded before the isFinished check, so a login that finishes
                // after the view has gone is still counted.
                trackLoginSuccess(response.getUserBO(), loginType);
                if (!isFinished()) {
                    view.setLoading(false);
                    view.onLoginSuccessful(true, loginType);
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                onLoginError(error, loginType);
            }
        });
    }

    @Override
    public void trackPageView(ProcedenceAnalyticsOnLoginSection procedenceAnalyticsOnLoginSection, Long temporalLogDateMillis) {
        // Records the screen with the section the user came from and the current store id.
        AnalyticsHelper.INSTANCE.onLoginScreenShown(procedenceAnalyticsOnLoginSection, StoreUtils.getStoreId());
    }

    @Override
    public void emailInvalid() {
        AnalyticsHelper.INSTANCE.onLoginFieldError(isFromCart(), ErrorField.EMAIL);
    }

    @Override
    public void passInvalid() {
        AnalyticsHelper.INSTANCE.onLoginFieldError(isFromCart(), ErrorField.PASSWORD);
    }

    @Override
    public void recoverEventClick() {
        AnalyticsHelper.INSTANCE.onLoginRecoverPasswordClicked(isFromCart());
    }

    @Override
    public void registerEventClick() {
        AnalyticsHelper.INSTANCE.onLoginCreateAccountClicked(isFromCart());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the FacebookCallback registered in initializeView never runs.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPhoneAndSmsCodeRetrieved(String phone, String smsCode) {
        if (!isFinished()) {
            view.goBackWithPhoneAndSmsCode(phone, smsCode);
        }
    }

    @Override
    public void goToTeenPay(String userToken) {
        if (!isFinished() && ViewUtils.canUse(view.getActivity())) {
            navigationManager.goToTeenPay(view.getActivity(), false);
        }
    }

    private void onLoginError(UseCaseErrorBO error, LoginType loginType) {
        // The server error is recorded with its numeric code as a string and its key, even when
        // the view has already gone.
        AnalyticsHelper.INSTANCE.onLoginServerError(isFromCart(),
                new ServerError(String.valueOf(error.getCode()), error.getKey()), loginType);
        if (!isFinished()) {
            view.setLoading(false);
            view.onServerError(error, loginType);
        }
    }

    private void trackLoginSuccess(UserBO user, LoginType loginType) {
        // The value is true only when the session has a store whose country belongs to WorldWide;
        // with no store it is false.
        boolean worldWide = sessionData.getStore() != null
                && WorldWideManager.countryBelongsToWorldWide(sessionData.getStore().getCountryCode());
        AnalyticsHelper.INSTANCE.onLoginSuccess(user, AnalyticsUtil.getGender(), sessionData.getAddress(), isFromCart(), worldWide, loginType);
    }

    private boolean isFromCart() {
        return !isFinished() && view.getFrom() == NavigationFrom.CART;
    }

    private static LoginType loginTypeOf(String socialNetwork) {
        // For example, "NAVER" gives NAVER, "WECHAT" gives WE_CHAT, and "FACEBOOK" or any other
        // value gives FACEBOOK.
        if (SOCIAL_NAVER.equals(socialNetwork)) {
            return LoginType.NAVER;
        } else if (SOCIAL_WECHAT.equals(socialNetwork)) {
            return LoginType.WE_CHAT;
        }
        return LoginType.FACEBOOK;
    }

    private static Long toStoreId(String storeId) {
        try {
            // A null id or one that is not a number falls back to StoreUtils.getStoreId().
            return storeId != null ? Long.valueOf(storeId) : StoreUtils.getStoreId();
        } catch (NumberFormatException e) {
            return StoreUtils.getStoreId();
        }
    }
}
