package es.braratra.elvatec.ui.widget.phone.contract;

import android.text.TextWatcher;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener;

/**
 * A phone form (the country's prefix and the number) that a screen holds as a child.
 */
public interface AddPhoneContract {

    interface View {

        /**
         * Hears every change typed in the form.
         */
        void setTextWatcher(TextWatcher textWatcher);

        /**
         * Hears the message of a field that is not valid.
         */
        void setValidatorListener(ValidationListener validationListener);

        /**
         * Fills the form with the address's country and phone.
         */
        void onAddressReceived(AddressBO address);

        Boolean onValidateFields();

        String getPhoneValue();

        String getCountryValue();
    }

    /**
     * The screen that holds the form.
     */
    interface Listener {
    }
}
