/*
 * Shows a callback-request form: the user enters a name, phone and email, and the screen shows the
 * store's support phone inside an info text. On send, the phone is validated, the cart id is taken
 * as the order number, and the callback request goes through the activity-scoped
 * ShippingMethodsViewModel. On success it opens the success screen and then backs out of this one.
 * Both validators report their failures to validationError. Separate dial and privacy buttons
 * either open the phone dialer or show the privacy policy.
 */
package es.braratra.elvatec.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.ValidationConstants;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.category.activity.CategoryListActivity;
import es.braratra.elvatec.ui.order.viewmodel.ShippingMethodsViewModel;
import es.braratra.elvatec.ui.widget.input.PhoneInputView;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator;
import es.braratra.elvatec.ui.widget.input.validator.PhoneNumberValidator;
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.ResourceObserver;

import javax.inject.Inject;

public class ClickToCallFragment extends BaseFragment implements ValidationListener{

    @BindView(R.id.to_call__input__name) TextInputView mNameInput;
    @BindView(R.id.to_call__input__phone1) PhoneInputView mPhoneInput;
    @BindView(R.id.to_call__input__email) TextInputView mEmailInput;
    @BindView(R.id.to_call__label__tlf_num) TextView mTlfNum;
    @BindView(R.id.to_call__label__info) TextView mTextMainInfo;

    @Inject SessionData mSessionData;
    @Inject NavigationManager mNavigationManager;

    /**
     * Read once from the store in initializeView. Both the number label and the dial button use
     * it, and an empty value makes the dial button do nothing.
     */
    private String mSupportPhone;
    /**
     * Taken from the activity scope, so it is shared with other fragments of the same activity. It
     * supplies both the spot message and the callback request.
     */
    private ShippingMethodsViewModel mViewModel;

    /************************************* CONSTRUCTORS *****************************************************/

    public ClickToCallFragment(){}

    public static ClickToCallFragment newInstance(){ return new ClickToCallFragment(); }

    /************************************ LIFECYCLE *********************************************************/

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Relies on injection having already run, because the store is read straight away.
        mSupportPhone = mSessionData.getStore().getSupportPhone();
        mTlfNum.setText(mSupportPhone);

        mViewModel = ViewModelProviders.of(getActivity()).get(ShippingMethodsViewModel.class);

        String phoneCountryCode = mSessionData.getStore().getPhoneCountryCode();
        if(!TextUtils.isEmpty(phoneCountryCode)) {
            // Removes every plus sign, so "+34" is shown as "34" beside the phone input.
            phoneCountryCode = phoneCountryCode.replaceAll("[+]","");
            mPhoneInput.setAuxText(phoneCountryCode);
        }

        // Placeholder between the two halves of the text. With a support phone of 900000000 the
        // dash is replaced, and the label reads first part + " 900000000 " + second part. Without
        // a phone it stays " - ".
        String textCallInfo = " - ";
        if(!TextUtils.isEmpty(mSupportPhone))
            textCallInfo = textCallInfo.replace("-", mSupportPhone);

        String tlfFreeText = getString(R.string.call_tlf_free);
        String tlfFreeSecondPart = getString(R.string.call_tlf_free_second_part);
        mTextMainInfo.setText(tlfFreeText+textCallInfo+tlfFreeSecondPart);

        // The phone is mandatory. Both validators below send their failures to validationError on
        // this fragment.
        mPhoneInput.setRequiredInput(true);
        PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();
        phoneNumberValidator.setValidationListener(this);
        mPhoneInput.setInputValidator(phoneNumberValidator);

        PatternValidator emailInputValidator = new PatternValidator(ValidationConstants.EMAIL_PATTERN);
        emailInputValidator.setInvalidMsg(R.string.validation_email);
        emailInputValidator.setValidationListener(this);
        mEmailInput.setInputValidator(emailInputValidator);

        // Bound to the view lifecycle, so the observer stops when the view goes away. Each emitted
        // message is appended after a blank line to the label's current text, so messages from
        // earlier emissions stay.
        mViewModel.getSpotMessageLanguage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String spotMessage) {
                mTextMainInfo.setText(mTextMainInfo.getText()+"\n\n"+spotMessage);
            }
        });
    }

    /************************************* PROTECTED ********************************************************/

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_click_to_call;
    }

    /**
     * The result comes only from the phone check. The email is checked only when the phone has
     * already failed, so an invalid email alone does not stop sending.
     */
    protected boolean validateAllFields(){
        boolean result = true;
        result = mPhoneInput.validate();
        if(!result)
            mEmailInput.validate(); //if phone fails, also validate the email so its error is shown too
        return  result;
    }

    /************************************ PRIVATE METHODS ***************************************************/

    private void goToSuccessActivity() {
        // canUse guards against a missing or closing activity. The success screen is started
        // first, and only then is this screen closed with a back press.
        final Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, CategoryListActivity.class);
            Resources resources = getResources();
            mNavigationManager.goToSuccess(activity, resources.getString(R.string.request_sended_call),
                    resources.getString(R.string.thank_contact_you), resources.getString(R.string.accept), null);
            activity.onBackPressed();
        }
    }

    /************************************* LISTENERS ********************************************************/

    @Optional @OnClick(R.id.to_call__btn__rgpd) public void onCallRgpd(){
        // The policy screen opens only when the new privacy text mode is off; otherwise the tap
        // does nothing here.
        if(!StoreUtils.isRgpdNewPrivacyTextEnabled()) {
            mNavigationManager.goToShowOnlyPrivacyPolicy(getActivity());
        }
    }

    @Optional @OnClick(R.id.to_call__btn__call_support) public void onCallSupport(){
        // ACTION_DIAL only fills in the dialer, so the user still places the call. An empty
        // support phone makes the tap do nothing.
        if(!TextUtils.isEmpty(mSupportPhone)){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+mSupportPhone));
            getActivity().startActivity(intent);
        }
    }


    @Optional @OnClick(R.id.to_call__btn__send) public void onSend(){
        if(validateAllFields()){
            ShopCartBO cart = DIManager.getAppComponent().getCartRepository().getShoppingCartValue();
            // The cart id becomes the order number, or null when there is no cart or it has no id.
            // The request also carries the store's selected language code and the entered phone.
            String orderNumber = cart != null && cart.getId() != null ? String.valueOf(cart.getId()) : null;
            ((LiveData) mViewModel.callStatePostClickToCall(orderNumber, mSessionData.getStore().getSelectedLanguage().getCode(), mPhoneInput.getValue()))
                    .observe(this, new ResourceObserver<Object>(this) {
                        // Observed with the fragment as lifecycle owner; a successful response
                        // leads to the success screen.
                        @Override
                        public void success(Object response) {
                            goToSuccessActivity();
                        }

                        @Override
                        public void onError(Object response) {
                        }
                    });
        }
    }

    @Override
    public void validationError(String invalidMsg) {
        // A validation message reaches the user only when the show_validation_dialog boolean
        // resource is true.
        if (ResourceUtil.getBoolean(R.bool.show_validation_dialog)) {
            showErrorMessage(invalidMsg);
        }
    }
}
