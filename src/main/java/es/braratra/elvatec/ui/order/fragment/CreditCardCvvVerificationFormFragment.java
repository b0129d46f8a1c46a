/*
 * Asks the user to re-enter the CVV of a card that was already chosen. The card arrives as a
 * PaymentDataBO in the arguments, and its description and holder are shown read-only. On accept
 * the three-digit code is validated, then written into the PaymentCardBO with the same description
 * in the checkout request's payment bundle. The activity is then given RESULT_OK and a back press.
 * Most card setters inherited from AddCardBaseFragment do nothing here, since only the CVV is
 * editable. Validation failures reach validationError, and typing in the CVV field hides the
 * warning again.
 */
package es.braratra.elvatec.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.PaymentCardBO;
import es.braratra.elvatec.data.bo.PaymentDataBO;
import es.braratra.elvatec.data.bo.PaymentModeRequestBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.enums.ErrorField;
import es.braratra.elvatec.manager.CartManager;
import es.braratra.elvatec.task.events.PaymentSelectedEvent;
import es.braratra.elvatec.ui.wallet.activity.WalletPaymentAddedSuccessActivity;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener;
import es.braratra.elvatec.ui.widget.input.validator.VisaMasterCardCodeValidator;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import javax.inject.Inject;

import elvatec.sdos.es.imageloader.extensions.ImageLoaderExtension;

public class CreditCardCvvVerificationFormFragment extends AddCardBaseFragment implements ValidationListener, TextWatcher {

    /**************************************** CONSTANT *******************************************/

    private static final int CARD_NUMBER_SHOW_LAST = 4;

    /**
     * Used with the last four digits, so "1234567890123456" is shown as "**** **** **** 3456".
     */
    private static final String CARD_NUMBER_MASK_PREFIX = "**** **** **** ";
    /**
     * Shown instead when the raw number has fewer than four characters.
     */
    private static final String CARD_NUMBER_MASK_FULL = "●●●●" + " " + "●●●●" + " " + "●●●●" + " " + "●●●●";

    /***************************************** BIND VIEWS ****************************************/

    @BindView(R.id.verification_cvv_card_code) TextInputView cardCodeInputView;
    @BindView(R.id.verification_cvv_card_holder) TextInputView cardHolderInputView;
    @BindView(R.id.add_card_card_number) TextInputView cardNumberInputView;

    /**
     * Optional in the layout; when it is absent, icon loading is skipped.
     */
    @Nullable @BindView(R.id.add_card_card_type_icon) ImageView cardIcon;

    @Inject CartManager cartManager;
    @Inject FormatManager formatManager;

    /**************************************** CREATION *******************************************/

    public CreditCardCvvVerificationFormFragment(){
    }

    /**
     * Stores the card under the "DATA_PAYMENT_DATA" key, which onCreate reads back. The fragment
     * is also injected here, before it is attached.
     */
    public static CreditCardCvvVerificationFormFragment newInstance(PaymentDataBO previousPaymentData) {

        CreditCardCvvVerificationFormFragment fragment = new CreditCardCvvVerificationFormFragment();

        Bundle args = new Bundle();
        args.putParcelable("DATA_PAYMENT_DATA", previousPaymentData);

        fragment.setArguments(args);

        DIManager.getAppComponent().inject(fragment);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments survive fragment recreation, so the card is restored the same way after a
        // configuration change.
        previousPaymentData = getArguments().getParcelable("DATA_PAYMENT_DATA");

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_verification_cvv_card;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void initializeView() {
        // Caps the CVV at three characters before any validator runs.
        cardCodeInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cardCodeInputView.setHintText(getString(R.string.add_payment_cvv_code));
        // Required-field failures and validator failures both arrive at validationError. The input
        // watcher sends keystrokes to onTextChanged.
        cardCodeInputView.setRequiredValidationListener(this);
        cardCodeInputView.setRequiredInput(true);
        VisaMasterCardCodeValidator codeValidator = new VisaMasterCardCodeValidator();
        codeValidator.setValidationListener(this);
        cardCodeInputView.setInputValidator(codeValidator);
        cardCodeInputView.setInputWatcher(this);

        // The icon path is the static URL and the image path joined directly, so any separator
        // must already be in one of them.
        if (cardIcon != null && previousPaymentData.getImage() != null) {
            String staticUrl = DIManager.getAppComponent().getSessionData().getStore().getStaticUrl();
            String cardIconPath = staticUrl + previousPaymentData.getImage();
            ImageLoaderExtension.loadImage(cardIcon, cardIconPath);
        }

        cardNumberInputView.setEnabled(false);
        cardNumberInputView.setValue(previousPaymentData.getDescription());
        // Left-to-right direction keeps the card number in order under right-to-left locales.
        cardNumberInputView.setTextDirection(View.TEXT_DIRECTION_LTR);

        // The holder is shown in lower case using the default locale, and only when it is not
        // empty.
        if(!TextUtils.isEmpty(previousPaymentData.getTitle()))
            cardHolderInputView.setValue(previousPaymentData.getTitle().toLowerCase());

        cardHolderInputView.setEnabled(false);

        cardCodeInputView.requestInputFocus();
    }

    @Override
    public Boolean checkFieldValidations() {

        Boolean valid = true;

        // On failure the CVV field takes focus and a form error is tracked against the CVV field.
        // The warning is then shown or hidden according to the result.
        if (!cardCodeInputView.validate() && valid) {
            cardCodeInputView.requestInputFocus();
            valid = false;

            presenter.trackFormError("error_tarjeta_credito", ErrorField.CVV);
        }

        showWarningMessage(!valid);
        return valid;
    }

    @Override
    public PaymentModeRequestBO buildPaymentModeRequest() {
        return null;
    }

    @Override
    public PaymentDataBO buildPaymentData() {


        return null;
    }

    @Override
    public void updatePaymentMethodSelected() {

        // The result goes to the success activity when the activity is usable and the flag
        // resource is set. Otherwise it is posted on the bus straight away.
        PaymentDataBO resultData = this.buildPaymentData();


        presenter.trackPaymentMethod("tarjeta_anadida_ok", resultData);

        if (ViewUtils.canUse(getActivity()) && ResourceUtil.getBoolean(R.bool.should_show_added_wallet_payment_activity_success)) {
            WalletPaymentAddedSuccessActivity.startActivityForResult(this, resultData);
        } else {
            bus.post(new PaymentSelectedEvent(resultData));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bus gets the selected payment only for this request code with RESULT_OK and a
        // "PAYMENT_DATA_SELECTED" extra; any other result does nothing.
        if (requestCode == WalletPaymentAddedSuccessActivity.WALLET_PAYMENT_SUCCESS_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().containsKey("PAYMENT_DATA_SELECTED")) {
            bus.post(new PaymentSelectedEvent(data.getExtras().getParcelable("PAYMENT_DATA_SELECTED")));
        }
    }

    /**************************************** LISTENERS ******************************************/

    @Optional @OnClick(R.id.verification_cvv_accept) public void clickOnCardSave(){

        if(checkFieldValidations()) {

            // Only the first PaymentCardBO whose description equals the shown card's gets the new
            // CVV. If none matches, nothing is updated, but the screen still closes below.
            if (previousPaymentData != null && cartManager.getCheckoutRequest().getPaymentBundle().getPaymentData() != null &&
                    cartManager.getCheckoutRequest().getPaymentBundle().getPaymentData().size() > 0) {
                for (PaymentDataBO paymentDataBOUpdated : cartManager.getCheckoutRequest().getPaymentBundle().getPaymentData()) {
                    if (paymentDataBOUpdated instanceof PaymentCardBO) {
                        PaymentCardBO paymentCardBOResult = (PaymentCardBO) paymentDataBOUpdated;
                        if (previousPaymentData.getDescription().equals(paymentCardBOResult.getDescription())) {
                            paymentCardBOResult.setCvv2(cardCodeInputView.getValue());
                            break;
                        }
                    }
                }
            }

            FragmentActivity activity = getActivity();

            // Skipped when the fragment is detached or the activity is already finishing.
            if(activity != null && !activity.isFinishing()){
                // The result is set before the back press so the caller sees RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.onBackPressed();
            }
        }
    }

    /****************************** TEXT WATCHER **************************************/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any keystroke hides the warning, so a stale error goes away as soon as the user edits
        // the code.
        showWarningMessage(false);

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    /***************************************** UTILS **************************************************/

    @Override
    public void setCardNumber(String cardNumber) {

    }

    @Override
    public void setNifNie(String identityNumber) {

    }

    @Override
    public void setHolder(String holder) {

    }

    @Override
    public void setExpireDate(Integer expirationMonth, Integer expirationYear) {

    }

    @Override
    public void setCVV(String cvv) {

        // The only setter that acts here, since the CVV is the sole editable field.
        cardCodeInputView.setValue(cvv);

    }

    @Override
    public void setCardNumberFocusListener(View.OnFocusChangeListener onFocusChangeListener) {

    }

    @Override
    public boolean isPaymentModeSelectionEnabled() {
        return false;
    }

    @Override
    public PaymentDataBO getPreviousPaymentData() {
        return previousPaymentData;
    }

    @Override
    public String generatePrintablePan(String rawPan) {
        // Example: a 16-digit number keeps its last four digits behind the prefix, while "123"
        // gets the full dot mask.
        if (rawPan.length() >= CARD_NUMBER_SHOW_LAST) {
            return CARD_NUMBER_MASK_PREFIX + rawPan.substring(rawPan.length() - CARD_NUMBER_SHOW_LAST, rawPan.length());
        }else
            return CARD_NUMBER_MASK_FULL;
    }

    @Override
    public void validationError(String invalidMsg) {
        // The text is always replaced, but the warning is shown only for a non-empty message; an
        // empty one leaves the current visibility as it is.
        paymentWarningView.setText(invalidMsg);

        if (!TextUtils.isEmpty(invalidMsg)) {
            showWarningMessage(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu,inflater);

        // The OK action exists only when the brand flag is set.
        if (BrandConstants.SHOW_GO_NEXT) {
            inflater.inflate(R.menu.menu_ok, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_ok:
                // The menu action runs the same validation and save as the accept button.
                clickOnCardSave();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
