/*
 * Signs a user in with e-mail (or phone, where the store uses phone login) and password, or
 * through a social login, and then leaves the screen. Taps are validated here and handed to the
 * injected presenter, which answers through onLoginSuccessful, onServerError, showErrorMessage,
 * setLoading, goBackWithPhoneAndSmsCode and showSocialPolicyConfirmation. A social login that
 * needs the policy accepted is parked in pendingSocialLogin while the policy screen runs, and is
 * sent on only after RESULT_OK. Results of the policy and register screens are handled here; every
 * other result goes to the presenter. The arguments built by newInstance decide where a successful
 * login leads.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.ValidationConstants;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.enums.LoginType;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.task.usecases.CallWsSocialLoginUC;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.user.activity.RecoverPasswordActivity;
import es.braratra.elvatec.ui.user.activity.RegisterWidgetActivity;
import es.braratra.elvatec.ui.user.activity.SocialLoginPolicyActivity;
import es.braratra.elvatec.ui.user.contract.LoginContract;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator;
import es.braratra.elvatec.util.CountryUtils;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The log in form: e-mail (or phone) and password, and the social logins the store offers. A
 * server error shows its message above the button; a signed-in user goes back to the screen that
 * asked for the log in, or on to the account.
 */
public class LoginFragment extends QuaravoFragment implements LoginContract.View {

    /**
     * Argument keys read by getFrom and onLoginSuccessful and written by newInstance.
     */
    private static final String KEY_NAVIGATION_FROM = "KEY_NAVIGATION_FROM";
    private static final String KEY_BACK_TO_CALLER = "KEY_BACK_TO_CALLER";

    /**
     * Request codes that tell the policy and register results apart in onActivityResult; any other
     * code goes to the presenter.
     */
    public static final int REQUEST_CODE_SOCIAL_POLICY = 5101;
    public static final int REQUEST_CODE_REGISTER = 5102;
    /**
     * Extra keys of the result that goBackWithPhoneAndSmsCode hands back.
     */
    public static final String EXTRA_PHONE = "EXTRA_PHONE";
    public static final String EXTRA_SMS_CODE = "EXTRA_SMS_CODE";

    @BindView(R.id.login__input__email)
    TextInputView emailInput;
    @BindView(R.id.login__input__password)
    TextInputView passwordInput;
    @BindView(R.id.login__label__error)
    TextView errorLabel;
    /**
     * Optional views: a missing check counts as not accepted in onLoginClick.
     */
    @Nullable
    @BindView(R.id.login__check__commercial_communications)
    CompoundButton commercialCommunicationsCheck;
    @Nullable
    @BindView(R.id.login__btn__naver)
    View naverButton;
    @Nullable
    @BindView(R.id.login__btn__wechat)
    View weChatButton;
    @BindView(R.id.login__loading)
    View loadingView;

    @Inject
    LoginContract.Presenter presenter;
    @Inject
    NavigationManager navigationManager;

    /**
     * Set by showSocialPolicyConfirmation and cleared by the policy screen's result, whatever that
     * result is.
     */
    private CallWsSocialLoginUC.RequestValues pendingSocialLogin;

    public static LoginFragment newInstance(NavigationFrom navigationFrom, boolean backToCaller) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_NAVIGATION_FROM, navigationFrom);
        args.putBoolean(KEY_BACK_TO_CALLER, backToCaller);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initializeView() {
        emailInput.setRequiredInput(true);
        // Where phone login is used the field may hold a phone number, so the e-mail pattern is
        // applied only in the other case.
        if (!StoreUtils.isPhoneRegisterAndLoginForChina()) {
            emailInput.setInputValidator(new PatternValidator(ValidationConstants.EMAIL_PATTERN).setInvalidMsg(R.string.validation_email));
        }
        passwordInput.setRequiredInput(true);
        ViewUtils.setVisible(false, errorLabel);
        // Each social button is visible only in its own country.
        ViewUtils.setVisible(CountryUtils.isKorea(), naverButton);
        ViewUtils.setVisible(CountryUtils.isChina(), weChatButton);
        // Arriving from the cart tracks the page as checkout; any other origin, none included,
        // tracks it as my account.
        presenter.trackPageView(getFrom() == NavigationFrom.CART
                ? ProcedenceAnalyticsOnLoginSection.CHECKOUT : ProcedenceAnalyticsOnLoginSection.MY_ACCOUNT, null);
    }

    @Override
    public NavigationFrom getFrom() {
        // Null when the fragment has no arguments or newInstance was given a null origin.
        return getArguments() != null ? (NavigationFrom) getArguments().getSerializable(KEY_NAVIGATION_FROM) : null;
    }

    @OnClick(R.id.login__btn__login)
    void onLoginClick() {
        ViewUtils.setVisible(false, errorLabel);
        // Both fields are validated before either result is read, so both messages show and each
        // failure is reported to the presenter.
        boolean emailOk = emailInput.validate();
        boolean passwordOk = passwordInput.validate();
        if (!emailOk) {
            presenter.emailInvalid();
        }
        if (!passwordOk) {
            presenter.passInvalid();
        }
        if (emailOk && passwordOk) {
            boolean accept = commercialCommunicationsCheck != null && commercialCommunicationsCheck.isChecked();
            Long storeId = StoreUtils.getStoreId();
            // The e-mail is trimmed but the password is sent as typed; a missing store id is
            // passed as null.
            presenter.login(emailInput.getValue().trim(), passwordInput.getValue(), storeId != null ? storeId.toString() : null, accept);
        }
    }

    @OnClick(R.id.login__label__recover_password)
    void onRecoverPasswordClick() {
        presenter.recoverEventClick();
        RecoverPasswordActivity.startActivity(getActivity(), getFrom());
    }

    @OnClick(R.id.login__btn__register)
    void onRegisterClick() {
        presenter.registerEventClick();
        RegisterWidgetActivity.startActivityForResult(this, REQUEST_CODE_REGISTER, getFrom());
    }

    @Optional
    @OnClick(R.id.login__btn__facebook)
    void onFacebookClick() {
        presenter.facebookLogin();
    }

    /**
     * The WeChat app's sign-in, asked through the WeChat SDK (the code names no WeChat app id).
     */
    @Optional
    @OnClick(R.id.login__btn__wechat)
    void onWeChatClick() {
        presenter.weChatLogin(WXAPIFactory.createWXAPI(getActivity(), null));
    }

    @Optional
    @OnClick(R.id.login__btn__naver)
    void onNaverClick() {
        presenter.naverLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SOCIAL_POLICY) {
            if (resultCode == Activity.RESULT_OK && pendingSocialLogin != null) {
                // The parked login reaches the back end only when the policy was accepted; it is
                // cleared in every case, so a later result cannot send it again.
                presenter.logToBackEnd(getActivity(), pendingSocialLogin);
            }
            pendingSocialLogin = null;
        } else if (requestCode == REQUEST_CODE_REGISTER) {
            // An account created from here is signed in as well.
            if (resultCode == Activity.RESULT_OK) {
                // Goes through onLoginSuccessful with the default type, so it leads to the same
                // place as a typed login.
                onLoginSuccessful(true, LoginType.DEFAULT);
            }
        } else {
            // Every other request code is left to the presenter.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginSuccessful(boolean uiUpdateNeeded, LoginType loginTypeUsed) {
        Activity activity = getActivity();
        if (!ViewUtils.canUse(activity)) {
            return;
        }
        // Order of choice: back to the caller with RESULT_OK when that was asked for, to the cart
        // when the origin is CART_DEEP, else to the account; the activity finishes in every one of
        // these cases.
        boolean backToCaller = getArguments() != null && getArguments().getBoolean(KEY_BACK_TO_CALLER);
        if (backToCaller) {
            activity.setResult(Activity.RESULT_OK);
        } else if (getFrom() == NavigationFrom.CART_DEEP) {
            navigationManager.goToCart(activity);
        } else {
            navigationManager.goToMyAccount(activity);
        }
        activity.finish();
    }

    /**
     * The server's message shows above the log in button (or the default error when it sent
     * none).
     */
    @Override
    public void onServerError(UseCaseErrorBO useCaseErrorBO, LoginType loginTypeError) {
        // A null error object gets the default message as well.
        String description = useCaseErrorBO != null ? useCaseErrorBO.getDescription() : null;
        errorLabel.setText(TextUtils.isEmpty(description) ? getString(R.string.default_error) : description);
        ViewUtils.setVisible(true, errorLabel);
    }

    @Override
    public void goBackWithPhoneAndSmsCode(String phone, String smsCode) {
        Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            // Hands the phone and SMS code back to the caller under EXTRA_PHONE and EXTRA_SMS_CODE
            // with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_PHONE, phone).putExtra(EXTRA_SMS_CODE, smsCode));
            activity.finish();
        }
    }

    @Override
    public void showSocialPolicyConfirmation(String socialType, CallWsSocialLoginUC.RequestValues input) {
        pendingSocialLogin = input;
        // The social type gets a prefix, e.g. type A is passed as TYPE_A; the answer returns to
        // onActivityResult under REQUEST_CODE_SOCIAL_POLICY.
        SocialLoginPolicyActivity.startActivityForResult(this, REQUEST_CODE_SOCIAL_POLICY, "TYPE_" + socialType);
    }

    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, loadingView);
    }

    @Override
    public void showErrorMessage(String error) {
        // Uses the same label as server errors; null or empty text shows the default error, and
        // onLoginClick hides the label again on the next attempt.
        errorLabel.setText(TextUtils.isEmpty(error) ? getString(R.string.default_error) : error);
        ViewUtils.setVisible(true, errorLabel);
    }
}
