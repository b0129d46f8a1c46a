/*
 * Screen for adding a phone number. The address is passed in through arguments and handed to the
 * presenter in onCreate. initializeView looks up two child fragments from the layout, one for
 * phone input and one for warnings, and registers this fragment as the phone child's text watcher
 * and validation listener. The presenter's calls back into the view are forwarded to the phone
 * child. Validation shows the warning when the fields are invalid, typing hides it again, and
 * validationError supplies its text. phoneFragment and warningFragment are null until
 * initializeView has run, so callbacks that use them depend on that order.
 */
package es.braratra.elvatec.ui.wallet.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.quaravo.ecommerce.uterque.R;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.wallet.contract.WalletAddPhoneContract;
import es.braratra.elvatec.ui.wallet.presenter.WalletAddPhonePresenter;
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener;
import es.braratra.elvatec.ui.widget.phone.contract.AddPhoneContract;
import es.braratra.elvatec.ui.widget.warning.contract.WarningContract;
import es.braratra.elvatec.util.DialogUtils;

import javax.inject.Inject;

public class WalletAddPhoneFragment extends QuaravoFragment implements WalletAddPhoneContract.View, TextWatcher, ValidationListener, AddPhoneContract.Listener {

    @Inject
    WalletAddPhonePresenter presenter;

    @BindView(R.id.loading) View loader;

    AddPhoneContract.View phoneFragment;
    WarningContract.View warningFragment;

    public static WalletAddPhoneFragment newInstance(AddressBO address) {
        WalletAddPhoneFragment walletAddPhoneFragment = new WalletAddPhoneFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate. A null address is stored and read back as
        // null.
        args.putParcelable("DATA_ADDRESS", address);
        walletAddPhoneFragment.setArguments(args);
        return walletAddPhoneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set when the fragment is built through newInstance.
        AddressBO address = getArguments().getParcelable("DATA_ADDRESS");
        presenter.onViewCreate(address);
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
        // The children come from the layout by id and are cast to their contracts. A child that
        // does not implement the contract throws ClassCastException here.
        phoneFragment = (AddPhoneContract.View) getChildFragmentManager().findFragmentById(es.braratra.elvatec.R.id.fragment_add_phone);
        // These registrations are what route onTextChanged and validationError back to this
        // fragment.
        phoneFragment.setTextWatcher(this);
        phoneFragment.setValidatorListener(this);
        warningFragment = (WarningContract.View) getChildFragmentManager().findFragmentById(es.braratra.elvatec.R.id.fragment_warning);
    }

    @Override
    protected int getLayoutResource() {
        return es.braratra.elvatec.R.layout.fragment_wallet_add_phone;
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loader.setVisibility(View.VISIBLE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // With no activity attached, the message is dropped and no dialog is shown.
        if (getActivity() != null) {
            DialogUtils.createOkDialog(getActivity(), message, false, null).show();
        }
    }

    @Override
    public void onAddressReceived(AddressBO address) {
        phoneFragment.onAddressReceived(address);
    }

    @Override
    public boolean onValidateFields() {
        // The phone child decides validity. The warning is shown when the fields are invalid and
        // hidden when they are valid. The Boolean is unboxed by the negation.
        Boolean valid = phoneFragment.onValidateFields();
        warningFragment.showWarningView(!valid);
        return valid;
    }

    @Override
    public String getPhoneValue() {
        return phoneFragment.getPhoneValue();
    }

    @Override
    public String getCountryValue() {
        return phoneFragment.getCountryValue();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any edit hides the warning until the next validation.
        warningFragment.showWarningView(false);
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void validationError(String message) {
        // Only sets the warning text. Its visibility is driven by onValidateFields and
        // onTextChanged.
        warningFragment.setWarningMessage(message);
    }
}
