/*
 * Shows a two-field phone form, country and number, inflated from fragment_add_phone, with both
 * fields marked required. The holding screen wires itself in through setTextWatcher and
 * setValidatorListener. It may prefill the form from an address with onAddressReceived, then calls
 * onValidateFields before it reads the trimmed values. Each method after onCreateView uses the two
 * input fields, so calls must come after onCreateView has set them.
 */
package es.braratra.elvatec.ui.widget.phone.fragment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener;
import es.braratra.elvatec.ui.widget.phone.contract.AddPhoneContract;

/**
 * The phone form: the country's prefix and the number, both required.
 */
public class AddPhoneFragment extends Fragment implements AddPhoneContract.View {

    /**
     * Both are null until onCreateView runs.
     */
    private TextInputView countryInput;
    private TextInputView phoneInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_phone, container, false);
        countryInput = root.findViewById(R.id.add_phone__input__country);
        phoneInput = root.findViewById(R.id.add_phone__input__phone);
        countryInput.setRequiredInput(true);
        phoneInput.setRequiredInput(true);
        return root;
    }

    @Override
    public void setTextWatcher(TextWatcher textWatcher) {
        // One watcher is shared by both fields, so its callbacks alone do not say which field
        // changed.
        countryInput.setInputWatcher(textWatcher);
        phoneInput.setInputWatcher(textWatcher);
    }

    @Override
    public void setValidatorListener(ValidationListener validationListener) {
        countryInput.setRequiredValidationListener(validationListener);
        phoneInput.setRequiredValidationListener(validationListener);
    }

    @Override
    public void onAddressReceived(AddressBO address) {
        // Only the first phone of the address is used; a null or empty list leaves both fields
        // untouched.
        List<PhoneBO> phones = address.getPhones();
        PhoneBO phone = phones != null && !phones.isEmpty() ? phones.get(0) : null;
        // Each part is set only when present, so a phone with a code but no number fills only the
        // country field and keeps the number field's earlier value.
        if (phone != null && phone.getCountryCode() != null) {
            countryInput.setValue(phone.getCountryCode());
        }
        if (phone != null && phone.getSubscriberNumber() != null) {
            phoneInput.setValue(phone.getSubscriberNumber());
        }
    }

    @Override
    public Boolean onValidateFields() {
        // The country's result is kept in a local so that both fields are always validated and
        // both show their errors; chaining the two validate calls with && would skip the second
        // once the first fails.
        boolean countryValid = countryInput.validate();
        return phoneInput.validate() && countryValid;
    }

    @Override
    public String getPhoneValue() {
        // Trimmed: " 612345678 " comes back as "612345678".
        return phoneInput.getValue().trim();
    }

    @Override
    public String getCountryValue() {
        return countryInput.getValue().trim();
    }
}
