/*
 * Validates the sign-up form, builds the account's primary address from it and hands everything to
 * the presenter's register call. newInstance stores three arguments: the origin, which feeds the
 * presenter's tracking calls and the register call, whether to return to the caller on success,
 * and whether to show the gender selector. The presenter updates the form through setStatesList,
 * setLoading, showErrorMessage and showSMSValidationError, and ends a sign-up with
 * onRegisterSuccessful. The state input stays hidden and optional until the presenter supplies a
 * non-empty list.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.ValidationConstants;
import es.braratra.elvatec.constants.enums.Gender;
import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.user.contract.RegisterContract;
import es.braratra.elvatec.ui.user.presenter.RegisterPresenter;
import es.braratra.elvatec.ui.widget.input.PhoneInputView;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator;
import es.braratra.elvatec.ui.widget.input.validator.PhoneNumberValidator;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The sign-up form: e-mail, password, the user's name (the primary address of the account, in the
 * store's country), an optional phone, the state where the country has them, the gender, the
 * newsletter and the privacy policy, which must be accepted. The new user is signed in: the
 * screen goes back to the one that opened it or on to the account.
 */
public class RegisterFragment extends QuaravoFragment implements RegisterContract.View {

    private static final String KEY_NAVIGATION_FROM = "KEY_NAVIGATION_FROM";
    private static final String KEY_BACK_TO_CALLER = "KEY_BACK_TO_CALLER";
    private static final String KEY_SHOW_GENDER = "KEY_SHOW_GENDER";
    /**
     * Sent as the newsletter value when the box is checked; an unchecked box sends null.
     */
    private static final String NEWSLETTER_SUBSCRIBED = "1";

    @BindView(R.id.register__input__email)
    TextInputView emailInput;
    @BindView(R.id.register__input__password)
    TextInputView passwordInput;
    @BindView(R.id.register__input__name)
    TextInputView nameInput;
    @BindView(R.id.register__input__lastname)
    TextInputView lastNameInput;
    @BindView(R.id.register__input__phone)
    PhoneInputView phoneInput;
    @BindView(R.id.register__input__state)
    TextInputView stateInput;
    @BindView(R.id.register__input__gender)
    TextInputView genderInput;
    @BindView(R.id.register__check__newsletter)
    CompoundButton newsletterCheck;
    @BindView(R.id.register__check__policy)
    CompoundButton policyCheck;
    /**
     * May be missing from the layout; showErrorMessage then falls back to a dialog.
     */
    @Nullable
    @BindView(R.id.register__label__error)
    TextView errorLabel;
    @BindView(R.id.register__loading)
    View loadingView;

    @Inject
    RegisterContract.Presenter presenter;
    @Inject
    SessionData sessionData;
    @Inject
    NavigationManager navigationManager;

    public static RegisterFragment newInstance(NavigationFrom navigationFrom, boolean backToCaller, boolean showGender) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_NAVIGATION_FROM, navigationFrom);
        args.putBoolean(KEY_BACK_TO_CALLER, backToCaller);
        args.putBoolean(KEY_SHOW_GENDER, showGender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_register;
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
        emailInput.setInputValidator(new PatternValidator(ValidationConstants.EMAIL_PATTERN).setInvalidMsg(R.string.validation_email));
        passwordInput.setRequiredInput(true);
        passwordInput.setInputValidator(new PatternValidator(ValidationConstants.PASSWORD_PATTERN).setInvalidMsg(R.string.change_pass_warning_new_pass_pattern));
        nameInput.setRequiredInput(true);
        lastNameInput.setRequiredInput(true);
        // The current store's phone country code is shown beside the field, and the same code is
        // paired with the number in onRegisterClick.
        phoneInput.setAuxText(StoreUtils.getPhoneCountryCodeForCurrentStore());
        phoneInput.setInputValidator(new PhoneNumberValidator());
        // The phone is required only while StoreUtils.isPhoneSmsValidationActive returns true.
        phoneInput.setRequiredInput(StoreUtils.isPhoneSmsValidationActive());
        // Both start hidden: the state until setStatesList gets states, the error label until a
        // message arrives.
        ViewUtils.setVisible(false, stateInput, errorLabel);

        boolean showGender = getArguments() != null && getArguments().getBoolean(KEY_SHOW_GENDER);
        ViewUtils.setVisible(showGender, genderInput);
        if (showGender) {
            // Gender items come from RegisterPresenter.getGenderList, and only when the selector
            // is shown.
            genderInput.setSelectionItems(RegisterPresenter.getGenderList(requireContext()), getChildFragmentManager());
        }
        // The page view is tracked with whether the origin is CART, then the states are requested;
        // their answer arrives in setStatesList.
        presenter.trackPageView(isFromCart());
        presenter.requestStateList();
    }

    private NavigationFrom getFrom() {
        // Null when there are no arguments or no origin was stored.
        return getArguments() != null ? (NavigationFrom) getArguments().getSerializable(KEY_NAVIGATION_FROM) : null;
    }

    private boolean isFromCart() {
        return getFrom() == NavigationFrom.CART;
    }

    @OnClick(R.id.register__btn__register)
    void onRegisterClick() {
        // Any earlier message is hidden before the form is checked again.
        ViewUtils.setVisible(false, errorLabel);
        if (!validate()) {
            return;
        }
        // The policy is checked only after the fields pass, so its message never replaces field
        // errors.
        if (!policyCheck.isChecked()) {
            showErrorMessage(getString(R.string.validation_policy));
            return;
        }
        InputSelectorItem gender = genderInput.getItemSelected();
        // The gender is kept in the session only when the presenter accepts its code; a code equal
        // to GENDER_CODE_MALE becomes MALE and any other code FEMALE.
        if (gender != null && presenter.sendGenderToServer(gender.getSendCode())) {
            sessionData.setUserGender(RegisterPresenter.GENDER_CODE_MALE.equals(gender.getSendCode()) ? Gender.MALE : Gender.FEMALE);
        }
        String email = emailInput.getValue().trim();
        // An empty phone gives null, so neither the register call nor the address carries a phone;
        // otherwise the trimmed number is paired with the store's country code.
        PhoneBO phone = phoneInput.isEmpty() ? null : new PhoneBO(StoreUtils.getPhoneCountryCodeForCurrentStore(), phoneInput.getValue().trim());
        // The password is sent untrimmed, unlike the e-mail and names, so surrounding spaces stay
        // part of it.
        presenter.register(email, passwordInput.getValue(), buildAddress(email, phone),
                newsletterCheck.isChecked() ? NEWSLETTER_SUBSCRIBED : null, null, phone, getFrom());
    }

    /**
     * The account's primary address: the user's name in the store's country.
     */
    private AddressBO buildAddress(String email, PhoneBO phone) {
        AddressBO address = new AddressBO();
        address.setFirstName(nameInput.getValue().trim());
        address.setLastName(lastNameInput.getValue().trim());
        address.setEmail(email);
        address.setCountryCode(StoreUtils.getCountryCodeForCurrentStore());
        // The address is flagged primary and takes the current store's country code.
        address.setPrimaryAddress(true);
        InputSelectorItem state = stateInput.getItemSelected();
        // With no state selected, no state code or name is set.
        if (state != null) {
            address.setStateCode(state.getSendCode());
            address.setStateName(state.getVisualName());
        }
        if (phone != null) {
            // A mutable list holding the single phone.
            address.setPhones(new ArrayList<>(Collections.singletonList(phone)));
        }
        return address;
    }

    private boolean validate() {
        // Every field is checked even after one fails, so all of them show their errors and each
        // failing e-mail, password, name or last name reports its own presenter event; a bad
        // e-mail plus an empty name calls both invalidEmail and invalidName.
        boolean valid = true;
        if (!emailInput.validate()) {
            presenter.invalidEmail(isFromCart());
            valid = false;
        }
        if (!passwordInput.validate()) {
            presenter.invalidPass(isFromCart());
            valid = false;
        }
        if (!nameInput.validate()) {
            presenter.invalidName(isFromCart());
            valid = false;
        }
        if (!lastNameInput.validate()) {
            presenter.invalidLastName(isFromCart());
            valid = false;
        }
        if (!phoneInput.validate()) {
            valid = false;
        }
        // A hidden state input is skipped, matching setStatesList, which hides it and drops the
        // requirement when there are no states.
        if (stateInput.getVisibility() == View.VISIBLE && !stateInput.validate()) {
            valid = false;
        }
        return valid;
    }

    @Optional
    @OnClick(R.id.register__label__policy)
    void onPolicyClick() {
        presenter.policyClick();
        // The presenter is told first, then the policy screen opens directly.
        navigationManager.goToPrivacyPolicy(getActivity());
    }

    @Override
    public void onRegisterSuccessful() {
        Activity activity = getActivity();
        if (!ViewUtils.canUse(activity)) {
            return;
        }
        // With KEY_BACK_TO_CALLER set the caller gets RESULT_OK; otherwise the account opens, and
        // either way this activity finishes.
        if (getArguments() != null && getArguments().getBoolean(KEY_BACK_TO_CALLER)) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            navigationManager.goToMyAccount(activity);
        }
        activity.finish();
    }

    @Override
    public void showSMSValidationError() {
        showErrorMessage(getString(R.string.sms_validation_error));
    }

    @Override
    public void setStatesList(List<InputSelectorItem> states) {
        // Null and empty lists both hide the input and make it optional.
        boolean hasStates = states != null && !states.isEmpty();
        ViewUtils.setVisible(hasStates, stateInput);
        stateInput.setRequiredInput(hasStates);
        if (hasStates) {
            stateInput.setSelectionItems(states, getChildFragmentManager());
        }
    }

    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, loadingView);
    }

    /**
     * The server's (or the form's) message, above the button.
     */
    @Override
    public void showErrorMessage(String error) {
        // A null or empty message becomes default_error.
        String message = TextUtils.isEmpty(error) ? getString(R.string.default_error) : error;
        if (errorLabel != null) {
            errorLabel.setText(message);
            ViewUtils.setVisible(true, errorLabel);
        } else if (ViewUtils.canUse(getActivity())) {
            DialogUtils.createOkDialog(getActivity(), message, true, null).show();
        }
    }
}
