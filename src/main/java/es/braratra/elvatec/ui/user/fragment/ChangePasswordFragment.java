/*
 * Lets the signed-in user change the password through three required fields and, where the layout
 * has them, a captcha field with its image, loader and refresh button. A tap on update validates
 * every field and checks that the new password and its confirmation match before the injected
 * presenter gets the values. The presenter calls back through the view methods to show loading,
 * errors, the captcha image or success. On success the success screen starts for a result, and
 * whatever it returns closes this screen's activity with RESULT_OK.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.ValidationConstants;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.user.activity.PasswordChangedSuccessActivity;
import es.braratra.elvatec.ui.user.contract.ChangePassContract;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The signed-in user's new password: the current one and the new one twice (and the captcha,
 * where the form shows one). Once changed, the success screen shows; the screen closes after it.
 */
public class ChangePasswordFragment extends QuaravoFragment implements ChangePassContract.View {

    @BindView(R.id.change_password__input__old_pass)
    TextInputView oldPasswordInput;
    @BindView(R.id.change_password__input__new_pass)
    TextInputView newPasswordInput;
    @BindView(R.id.change_password__input__confirm_new_pass)
    TextInputView confirmPasswordInput;
    /**
     * Nullable because a layout may omit these captcha views; the code checks the input and image
     * for null before using them.
     */
    @Nullable
    @BindView(R.id.change_password__input__captcha)
    TextInputView captchaInput;
    @Nullable
    @BindView(R.id.change_password__image__captcha)
    ImageView captchaImage;
    @Nullable
    @BindView(R.id.change_password__loading__captcha)
    View captchaLoader;
    @BindView(R.id.change_password__label__error)
    TextView errorLabel;
    @BindView(R.id.change_password__loading)
    View loadingView;

    @Inject
    ChangePassContract.Presenter presenter;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_change_password;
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
        oldPasswordInput.setRequiredInput(true);
        newPasswordInput.setRequiredInput(true);
        // Besides being required, the new password must match the password pattern, else the
        // pattern message shows under the field.
        newPasswordInput.setInputValidator(new PatternValidator(ValidationConstants.PASSWORD_PATTERN)
                .setInvalidMsg(R.string.change_pass_warning_new_pass_pattern));
        confirmPasswordInput.setRequiredInput(true);
        if (captchaInput != null) {
            captchaInput.setRequiredInput(true);
        }
        ViewUtils.setVisible(false, errorLabel);
    }

    @OnClick(R.id.change_password__btn__update)
    public void onUpdateClick() {
        ViewUtils.setVisible(false, errorLabel);
        // Single & rather than && runs every validate call, so each empty or broken field shows
        // its message at once, not just the first; a missing captcha input counts as valid.
        boolean valid = oldPasswordInput.validate() & newPasswordInput.validate() & confirmPasswordInput.validate()
                & (captchaInput == null || captchaInput.validate());
        if (!valid) {
            return;
        }
        // The match is checked only after every field passes, so a mismatch message never hides
        // field errors; on a mismatch nothing reaches the presenter.
        if (!newPasswordInput.getValue().equals(confirmPasswordInput.getValue())) {
            showError(getString(R.string.must_insert_same_pass_as_before));
            return;
        }
        // The confirmation is passed along with the new password; the captcha value is null when
        // the layout has no captcha input.
        presenter.onUpdateButtonClick(oldPasswordInput.getValue(), newPasswordInput.getValue(), confirmPasswordInput.getValue(),
                captchaInput != null ? captchaInput.getValue() : null);
    }

    @Optional
    @OnClick(R.id.change_password__btn__refresh_captcha)
    void onRefreshCaptchaClick() {
        presenter.onRefreshCaptchaClick();
    }

    @Override
    public void onPasswordUpdated() {
        // Started for a result so that onActivityResult learns when the success screen is left.
        PasswordChangedSuccessActivity.startActivityForResult(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Any result code from the success screen, a back press included, closes this activity
        // with RESULT_OK, since the password has already changed; nothing happens when
        // ViewUtils.canUse rejects the activity.
        if (requestCode == PasswordChangedSuccessActivity.PASSWORD_CHANGED_REQUEST_CODE && ViewUtils.canUse(activity)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onModifyPasswordServerError(@Nullable String errorCodeDescription, @Nullable String errorDesc) {
        // Shows the server's description, or the default error when that is null or empty.
        showError(!TextUtils.isEmpty(errorDesc) ? errorDesc : getString(R.string.default_error));
    }

    private void showError(String message) {
        errorLabel.setText(message);
        ViewUtils.setVisible(true, errorLabel);
    }

    @Override
    public void onCaptchaBitmapReceived(Bitmap bitmap) {
        if (captchaImage != null) {
            captchaImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showCaptchaLoader(Boolean loading) {
        // Boolean.TRUE.equals treats a null flag as false, so the loader hides instead of failing
        // on unboxing.
        ViewUtils.setVisible(Boolean.TRUE.equals(loading), captchaLoader);
    }

    @Override
    public boolean haveCaptcha() {
        // True only when both the captcha input and its image are bound from the layout.
        return captchaInput != null && captchaImage != null;
    }

    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, loadingView);
    }

    @Override
    public void showErrorMessage(String error) {
        showError(TextUtils.isEmpty(error) ? getString(R.string.default_error) : error);
    }
}
