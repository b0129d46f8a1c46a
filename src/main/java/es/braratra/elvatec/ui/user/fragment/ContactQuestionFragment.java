/*
 * Base class for contact forms: it sets up and validates the shared fields, fills them from the
 * signed-in user's data and shows the outcome of sending. Each subclass adds its own selectors
 * through initTextInputOptionSelectors and does the sending in send, which can call validate
 * first. The injected presenter drives the view through loadUserInformation, setOrderSelector,
 * setLoading, showSuccessView and showErrorMessage. The phone prefix is fixed to the current
 * store's country, and the order selector stays hidden until the presenter supplies a non-empty
 * order list. Errors and the sent confirmation appear as OK dialogs, and tapping OK on the
 * confirmation finishes the activity.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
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
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.ValidationConstants;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.bo.WalletOrderBO;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.data.dto.object.NameCodeDTO;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.user.contract.ContactQuestionContract;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator;
import es.braratra.elvatec.ui.widget.input.validator.PhoneNumberValidator;
import es.braratra.elvatec.ui.widget.phone.PhonePrefixInputView;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The base of the contact form: who asks (name, last name, e-mail, phone with its country), about
 * what (subject, and the options each form adds) and the message; the privacy policy must be
 * accepted. A signed-in user's data fills the form. Once sent, the form says so and closes.
 */
public abstract class ContactQuestionFragment extends QuaravoFragment implements ContactQuestionContract.View, View.OnClickListener {

    @BindView(R.id.contact_question__input__name)
    TextInputView mContactQuestionNameSurname;
    @BindView(R.id.contact_question__input__lastname)
    TextInputView mContactQuestionLastname;
    @BindView(R.id.contact_question__input__email)
    TextInputView mContactQuestionYourEmail;
    @BindView(R.id.contact_question__input__prefix)
    PhonePrefixInputView mContactQuestionPrefix;
    @BindView(R.id.contact_question__input__phone)
    TextInputView mContactQuestionPhone;
    @BindView(R.id.contact_question__input__subject)
    TextInputView mContactQuestionSubject;
    @BindView(R.id.contact_question__input__comment)
    TextInputView mContactQuestionComment;
    /**
     * Nullable because a layout may omit the order selector; initializeView hides it and
     * setOrderSelector shows it only when there are orders.
     */
    @Nullable
    @BindView(R.id.contact_question__selector__order)
    TextInputView mContactQuestionOrder;
    @BindView(R.id.contact_question__check__policy)
    CompoundButton mPolicyCheck;
    /**
     * Optional policy label; when present, a tap on it opens the privacy policy through onClick.
     */
    @Nullable
    @BindView(R.id.contact_question__label__policy)
    TextView mPolicyLabel;
    @BindView(R.id.contact_question__loading)
    View mLoading;

    @Inject
    ContactQuestionContract.Presenter mPresenter;
    @Inject
    NavigationManager mNavigationManager;

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView() {
        mContactQuestionNameSurname.setRequiredInput(true);
        mContactQuestionLastname.setRequiredInput(true);
        mContactQuestionYourEmail.setRequiredInput(true);
        mContactQuestionYourEmail.setInputValidator(new PatternValidator(ValidationConstants.EMAIL_PATTERN).setInvalidMsg(R.string.validation_email));
        // The phone is not required, but what is typed must pass the phone number validator.
        mContactQuestionPhone.setInputValidator(new PhoneNumberValidator());
        mContactQuestionSubject.setRequiredInput(true);
        mContactQuestionComment.setRequiredInput(true);
        // With a store, its country is the single prefix offered and is preselected; with no
        // store, the list is empty and nothing is selected.
        StoreBO store = StoreUtils.getStore();
        PhonePrefixInputView.PhonePrefix storePrefix = store != null
                ? new PhonePrefixInputView.PhonePrefix(store.getCountryCode(), store.getCountryName(), store.getPhoneCountryCode()) : null;
        mContactQuestionPrefix.setPrefixes(storePrefix != null ? Collections.singletonList(storePrefix) : new ArrayList<>(),
                storePrefix, getChildFragmentManager());
        if (mPolicyLabel != null) {
            mPolicyLabel.setOnClickListener(this);
        }
        // Hidden until an order list arrives; setOrderSelector decides its visibility later.
        ViewUtils.setVisible(false, mContactQuestionOrder);
        // Runs last, so subclasses set up their selectors after the shared fields are ready.
        initTextInputOptionSelectors();
    }

    /**
     * The form's own selectors (the topic of the question).
     */
    protected abstract void initTextInputOptionSelectors();

    /**
     * Sends the form's question when it is valid.
     */
    public abstract void send();

    /**
     * The policy's link opens the privacy policy.
     */
    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            mNavigationManager.goToPrivacyPolicy(activity);
        }
    }

    /**
     * Checks every field (each broken one shows its message) and the policy; focus goes to the
     * first broken field.
     */
    protected boolean validate() {
        // All six inputs are validated, with none skipped after a failure, so every broken field
        // shows its message; firstError keeps the earliest in form order, e.g. with the e-mail and
        // the comment both broken, focus goes to the e-mail.
        boolean isOk = true;
        TextInputView firstError = null;
        for (TextInputView input : new TextInputView[]{mContactQuestionNameSurname, mContactQuestionLastname,
                mContactQuestionYourEmail, mContactQuestionPhone, mContactQuestionSubject, mContactQuestionComment}) {
            if (!input.validate()) {
                isOk = false;
                if (firstError == null) {
                    firstError = input;
                }
            }
        }
        if (firstError != null) {
            firstError.requestInputFocus();
        }
        // The policy check runs even when fields failed, so an unchecked box adds its error dialog
        // on top of the field messages.
        if (!mPolicyCheck.isChecked()) {
            isOk = false;
            showErrorMessage(getString(R.string.validation_policy));
        }
        return isOk;
    }

    @Override
    public void loadUserInformation(UserBO userBO) {
        // Fields keep what the user already typed: setIfEmpty writes only into an empty input and
        // skips null or empty values.
        if (userBO == null) {
            return;
        }
        setIfEmpty(mContactQuestionNameSurname, userBO.getFirstName());
        setIfEmpty(mContactQuestionLastname, userBO.getLastName());
        setIfEmpty(mContactQuestionYourEmail, userBO.getEmail());
        // The phone comes from the presenter rather than from the user object, and only its
        // subscriber number goes into the field; the prefix stays as initializeView set it.
        PhoneBO phone = mPresenter.getUserPhone();
        if (phone != null) {
            setIfEmpty(mContactQuestionPhone, phone.getSubscriberNumber());
        }
    }

    private static void setIfEmpty(TextInputView input, String value) {
        if (input.isEmpty() && !TextUtils.isEmpty(value)) {
            input.setValue(value);
        }
    }

    /**
     * The user's orders, to ask about one of them.
     */
    @Override
    public void setOrderSelector(List<WalletOrderBO> orderBOList) {
        // A null or empty list hides the selector; the null check on the view covers layouts that
        // lack it.
        boolean hasOrders = orderBOList != null && !orderBOList.isEmpty();
        ViewUtils.setVisible(hasOrders, mContactQuestionOrder);
        if (hasOrders && mContactQuestionOrder != null) {
            List<InputSelectorItem> items = new ArrayList<>();
            for (WalletOrderBO order : orderBOList) {
                // Each order's id serves as both name and code of its item, e.g. id 1234 gives an
                // item named 1234 with code 1234; an order without an id gives an item with null
                // name and code.
                String id = order.getId() != null ? String.valueOf(order.getId()) : null;
                items.add(new NameCodeDTO(id, id));
            }
            mContactQuestionOrder.setSelectionItems(items, getChildFragmentManager());
        }
    }

    /**
     * The question was sent: the user is told, and the form closes.
     */
    @Override
    public void showSuccessView(String orderId) {
        Activity activity = getActivity();
        if (!ViewUtils.canUse(activity)) {
            return;
        }
        // A null or empty order id picks the generic sent message; otherwise the id is placed into
        // the order message.
        String message = TextUtils.isEmpty(orderId) ? getString(R.string.contact_question_sent)
                : getString(R.string.contact_question_sent_order, orderId);
        // The activity is checked again when OK is tapped, since the dialog can outlive it;
        // tapping OK finishes the activity and so closes the form.
        DialogUtils.createOkDialog(activity, message, false, v -> {
            if (ViewUtils.canUse(activity)) {
                activity.finish();
            }
        }).show();
    }

    @Override
    public void setLoading(boolean loading) {
        ViewUtils.setVisible(loading, mLoading);
    }

    @Override
    public void showErrorMessage(String error) {
        if (ViewUtils.canUse(getActivity())) {
            // Null or empty text falls back to the default error; no dialog shows when
            // ViewUtils.canUse rejects the activity.
            DialogUtils.createOkDialog(getActivity(), TextUtils.isEmpty(error) ? getString(R.string.default_error) : error, true, null).show();
        }
    }
}
