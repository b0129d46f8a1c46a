/*
 * Creates or edits one address and saves it through two presenters. addressFormPresenter supplies
 * the country, state, district and city lists and is told which field failed. editAddressPresenter
 * stores the address and answers through onUpdateAddressSuccess, setLoading and showErrorMessage.
 * initializeView reads the address and checkout flag from the arguments, primes both presenters,
 * sets the required fields and validators, hides the country-specific fields, asks for countries
 * and fills the form. Saving runs validate, then buildAddress, then updateAddress; the country
 * list arrives later, selects a country for the form presenter, and a picked state asks for its
 * cities.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListPopupWindow;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.CountryBO;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.common.location.AddressAutocompleteViewModel;
import es.braratra.elvatec.ui.common.location.LocationData;
import es.braratra.elvatec.ui.user.contract.AddressFormContract;
import es.braratra.elvatec.ui.user.contract.EditAddressContract;
import es.braratra.elvatec.ui.widget.input.AddressInputView;
import es.braratra.elvatec.ui.widget.input.PhoneInputView;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.input.validator.InputValidator;
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator;
import es.braratra.elvatec.ui.widget.input.validator.PhoneNumberValidator;
import es.braratra.elvatec.ui.widget.input.validator.ValidationListener;
import es.braratra.elvatec.ui.widget.newsletter.section.NewsLetterSectionView;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.mspots.MspotMessageView;

/**
 * The address form (a new address, or the one given to edit): the person (name, last name), the
 * address (street and second line, zip code, city, state, country), the phone and, for a company,
 * its name and tax number. Save checks the fields (each broken field is told to the form's
 * presenter) and gives the address to the edit presenter, which keeps it in the user's address
 * book; the screen then answers RESULT_OK with the saved address (KEY_ADDRESS).
 * The views are bound by AddressFormBaseFragment_ViewBinding (a layout may leave out the optional
 * ones).
 */
public class AddressFormBaseFragment extends QuaravoFragment implements AddressFormContract.View, EditAddressContract.View {

    /**
     * Used both as an argument (the address to edit, absent or null for a new one) and as the
     * result extra carrying the saved address back to the caller.
     */
    public static final String KEY_ADDRESS = "KEY_ADDRESS";
    /**
     * Argument only. It is read into fromCheckout, which selects the checkout analytics origins
     * and lets a country change be flagged for the checkout.
     */
    public static final String KEY_FROM_CHECKOUT = "KEY_FROM_CHECKOUT";

    // Views bound by AddressFormBaseFragment_ViewBinding
    TextInputView taxAgencyInput;
    TextInputView nifInput;
    TextInputView recipientCodeInput;
    TextInputView certifiedEmailInput;
    View italyBillingFieldsLabel;
    TextInputView companyInput;
    TextInputView companyRegistrationNumber;
    TextInputView nameInput;
    TextInputView lastnameInput;
    /**
     * Street field. Its aux text holds the second address line, both when fillForm loads it and
     * when buildAddress reads it.
     */
    AddressInputView addressInput;
    TextInputView unitNumberInput;
    TextInputView zoneInput;
    TextInputView streetInput;
    TextInputView buildingInput;
    TextInputView stateInput;
    TextInputView municipalityInput;
    TextInputView cityInput;
    TextInputView districtInput;
    TextInputView zipcodeInput;
    TextInputView digiCodeInput;
    TextView limitedDeliveriesWarning;
    PhoneInputView phone1Input;
    MspotMessageView mspotMessagePhoneHelp;
    PhoneInputView phone2Input;
    TextInputView tcknInput;
    TextInputView middlenameInput;
    TextInputView birthDateInput;
    TextInputView countryPhone1;
    TextInputView countryPhone2;
    /**
     * May be null when the layout lacks it. Each use checks for that, and buildAddress then keeps
     * the old primary flag, which is true for a new address.
     */
    CompoundButton defaultAddressCheck;
    CompoundButton billingAddressCheck;
    /**
     * Nullable like the other checks. Without it, companyAddressClicked always switches the
     * company fields on.
     */
    CompoundButton companyAddressCheck;
    View companyAddressCheckContainer;
    TextView defaultAddressText;
    TextView billingAddressText;
    View defaultAddressContainer;
    View mNewsletterContainer;
    NewsLetterSectionView mNewsLetterSectionView;
    SwitchCompat mNewsletterSwitch;
    TextInputView mNumStreet;
    TextInputView mAddition;
    View billingAddressContainer;
    FrameLayout frameSmsValidation;
    ViewGroup containerBottomAddressCountry;
    ViewGroup containerTopAddressCountry;
    View labelSelectCountryBilling;
    TextInputView inputNifInvoice;
    View invoiceCheckContainer;
    CompoundButton invoiceCheck;
    View genderSelectorContainer;
    TextInputView documentTypeInput;
    TextInputView documentTypeInvoiceInput;
    TextInputView fiscalRegimeInput;
    TextInputView taxCodeIdInput;
    View addressCompanyContainer;
    View addressAddressContainer;
    View addressUseMyCurrentPosition;
    View addressChecksContainers;
    /**
     * The country selector for every address, not only billing ones. initializeView makes it
     * required, validate always checks it, and buildAddress takes the country code and name from
     * it.
     */
    TextInputView countryBillingInput;

    /**
     * Read for the store's tax-number rule and the signed-in user's email, and written with
     * SHIPPING_COUNTRY_CHANGED.
     */
    @Inject
    protected SessionData sessionData;
    @Inject
    AddressFormContract.Presenter addressFormPresenter;
    @Inject
    EditAddressContract.Presenter editAddressPresenter;

    /**
     * Hears the messages of the form's broken rules: shown as a dialog where the store asks for it.
     */
    protected final ValidationListener validationListener = message -> {
        // When the resource is false, this listener shows nothing.
        if (ResourceUtil.getBoolean(R.bool.show_validation_dialog)) {
            showErrorMessage(message);
        }
    };

    /**
     * Null for a new address. It is set only in initializeView, so later saves keep the id of the
     * address first given.
     */
    private AddressBO currentAddress;
    private boolean fromCheckout;

    /**
     * Builds an AddressFormFragment whose arguments carry the address (null for a blank form) and
     * the checkout flag, both read back in initializeView.
     */
    public static AddressFormFragment newInstance(AddressBO address, boolean fromCheckout) {
        AddressFormFragment fragment = new AddressFormFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ADDRESS, address);
        args.putBoolean(KEY_FROM_CHECKOUT, fromCheckout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ButterKnife.bind applies the subclass's generated binding, which does not chain to this
     * class's binding: the shared fields are bound here.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        new AddressFormBaseFragment_ViewBinding(this, view);
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_address_form;
    }

    @Override
    protected void injection(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return addressFormPresenter;
    }

    @Override
    protected void initializeView() {
        // Missing arguments mean a new address outside checkout.
        Bundle args = getArguments();
        currentAddress = args != null ? args.getParcelable(KEY_ADDRESS) : null;
        fromCheckout = args != null && args.getBoolean(KEY_FROM_CHECKOUT);
        // Both presenters get this fragment as their view before any call that could answer back.
        addressFormPresenter.initializeView(this);
        editAddressPresenter.initializeView(this);
        // An address without an id also counts as new; see isNewAddress.
        editAddressPresenter.setIsNewAddress(isNewAddress());
        editAddressPresenter.setIsFromCheckout(fromCheckout);
        editAddressPresenter.setCurrentAddress(currentAddress);

        nameInput.setRequiredInput(true);
        lastnameInput.setRequiredInput(true);
        addressInput.setRequiredInput(true);
        cityInput.setRequiredInput(true);
        zipcodeInput.setRequiredInput(true);
        // An empty regexp leaves the zip code with only the required check. A five-digit pattern,
        // for example, would reject "2800" with validation_zipcode.
        String zipcodeRegexp = AppConfiguration.getZipcodeRegexpValidationValue();
        if (!TextUtils.isEmpty(zipcodeRegexp)) {
            zipcodeInput.setInputValidator(new PatternValidator(zipcodeRegexp).setInvalidMsg(R.string.validation_zipcode));
        }
        phone1Input.setRequiredInput(true);
        phone1Input.setInputValidator(new PhoneNumberValidator());
        // Both phones show the current store's prefix, and buildAddress sends that same prefix
        // with each number.
        phone1Input.setAuxText(StoreUtils.getPhoneCountryCodeForCurrentStore());
        phone2Input.setInputValidator(new PhoneNumberValidator());
        phone2Input.setAuxText(StoreUtils.getPhoneCountryCodeForCurrentStore());
        countryBillingInput.setRequiredInput(true);
        // Only these six fields report a missing value to validationListener. The country, company
        // name, tax number and state do not.
        for (TextInputView input : new TextInputView[]{nameInput, lastnameInput, addressInput, cityInput, zipcodeInput, phone1Input}) {
            input.setRequiredValidationListener(validationListener);
        }

        // Fields that only some countries ask for.
        ViewUtils.setVisible(false, taxAgencyInput, nifInput, tcknInput, middlenameInput, municipalityInput, districtInput,
                phone2Input, recipientCodeInput, certifiedEmailInput, italyBillingFieldsLabel, companyRegistrationNumber,
                unitNumberInput, zoneInput, streetInput, buildingInput, digiCodeInput, limitedDeliveriesWarning, mNumStreet,
                mAddition, inputNifInvoice, invoiceCheckContainer, genderSelectorContainer, documentTypeInput,
                documentTypeInvoiceInput, fiscalRegimeInput, taxCodeIdInput, frameSmsValidation, labelSelectCountryBilling,
                billingAddressContainer, mNewsletterContainer);
        // This runs after the hiding above because it may show nifInput again for a company
        // address.
        setCompanyVisible(currentAddress != null && currentAddress.isCompany());
        // The state stays hidden until setStatesList receives a non-empty list.
        ViewUtils.setVisible(false, stateInput);
        addressFormPresenter.requestCountries();

        if (currentAddress != null) {
            // The form is filled before the autocomplete watcher is added, so loading the stored
            // street starts no search.
            fillForm(currentAddress);
        }
        if (AppConfiguration.isAddressAutocompleteEnabled()) {
            setUpAddressAutocomplete();
        }
        if (defaultAddressCheck != null) {
            // A new address starts as the main one; an edited one keeps its own flag.
            defaultAddressCheck.setChecked(currentAddress == null || currentAddress.isPrimaryAddress());
        }
        // The buttons are looked up by id rather than bound, so a layout without them simply
        // offers no save or delete.
        View saveButton = getView() != null ? getView().findViewById(R.id.address__btn__save) : null;
        if (saveButton != null) {
            saveButton.setOnClickListener(v -> save());
        }
        View deleteButton = getView() != null ? getView().findViewById(R.id.address__btn__delete) : null;
        // Delete is wired only when an address was given. It sends that address's id to the edit
        // presenter.
        if (deleteButton != null && currentAddress != null) {
            ViewUtils.setVisible(true, deleteButton);
            deleteButton.setOnClickListener(v -> editAddressPresenter.deleteAddress(currentAddress.getId()));
        }
    }

    /**
     * The places whose address holds the street typed (three letters or more) are offered under
     * the field; the one picked is looked up and fills the street, the city and the zip code.
     */
    private void setUpAddressAutocomplete() {
        // Scoped to this fragment, so the view model and its results outlive a recreated view,
        // while the observers below follow the view's lifecycle.
        AddressAutocompleteViewModel autocomplete = ViewModelProviders.of(this).get(AddressAutocompleteViewModel.class);
        ListPopupWindow suggestions = new ListPopupWindow(requireContext());
        suggestions.setAnchorView(addressInput);
        // The popup is dismissed first, then the view model is asked for the place at the picked
        // position. Its details come back through getAddressLD.
        suggestions.setOnItemClickListener((parent, view, position, id) -> {
            suggestions.dismiss();
            autocomplete.onClickAutocompletePrediction(position);
        });
        addressInput.getInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The street of the place picked is not searched again.
                if (autocomplete.getJustClicked()) {
                    // Cleared here, so only the one text change after a pick is skipped.
                    autocomplete.setJustClicked(false);
                } else {
                    // Every other change sends the whole current text to the view model.
                    autocomplete.searchManuallyAutocompletePredictionsGoogle(s.toString());
                }
            }
        });
        autocomplete.getAddressPrediction().observe(getViewLifecycleOwner(), resource -> {
            // A null resource, a non-success status or null data closes the popup, so a loading or
            // error state leaves no stale suggestions open.
            if (resource != null && resource.status == Status.SUCCESS && resource.data != null) {
                suggestions.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, resource.data));
                suggestions.show();
            } else {
                suggestions.dismiss();
            }
        });
        autocomplete.getAddressLD().observe(getViewLifecycleOwner(), resource -> {
            // Only a successful lookup with data overwrites street, city and zip code. Otherwise
            // the typed values stay.
            LocationData location = resource != null && resource.status == Status.SUCCESS ? resource.data : null;
            if (location != null) {
                addressInput.setValue(location.getFirstLine());
                cityInput.setValue(location.getCity());
                zipcodeInput.setValue(location.getZipCode());
            }
        });
    }

    /**
     * An address with an empty or null id counts as new, just like a null address.
     */
    private boolean isNewAddress() {
        return currentAddress == null || TextUtils.isEmpty(currentAddress.getId());
    }

    /**
     * The analytics origin combines both flags. From checkout with an id it is
     * CHECKOUT_MODIFY_ADDRESS; outside checkout with no address it is ADD_ADDRESS.
     */
    protected AddressOpenedFrom getAddressOpenedFrom() {
        if (fromCheckout) {
            return isNewAddress() ? AddressOpenedFrom.CHECKOUT_ADD_ADDRESS : AddressOpenedFrom.CHECKOUT_MODIFY_ADDRESS;
        }
        return isNewAddress() ? AddressOpenedFrom.ADD_ADDRESS : AddressOpenedFrom.MODIFY_ADDRESS;
    }

    /**
     * Copies stored values into the fields, hidden ones included. Only the first two address lines
     * and the first two phones are used, and only each phone's subscriber number is shown.
     */
    private void fillForm(AddressBO address) {
        nameInput.setValue(address.getFirstName());
        lastnameInput.setValue(address.getLastName());
        middlenameInput.setValue(address.getMiddleName());
        companyInput.setValue(address.getCompany());
        nifInput.setValue(address.getNif());
        List<String> lines = address.getAddressLines();
        if (lines != null && !lines.isEmpty()) {
            addressInput.setValue(lines.get(0));
            if (lines.size() > 1) {
                addressInput.setAuxText(lines.get(1));
            }
        }
        zipcodeInput.setValue(address.getZipCode());
        cityInput.setValue(address.getCity());
        // Only the name is set here as text. When the list arrives, setStatesList selects the
        // matching item by code, then by name.
        stateInput.setValue(address.getStateName());
        districtInput.setValue(address.getDistrict());
        List<PhoneBO> phones = address.getPhones();
        if (phones != null && !phones.isEmpty()) {
            phone1Input.setValue(phones.get(0).getSubscriberNumber());
            if (phones.size() > 1) {
                phone2Input.setValue(phones.get(1).getSubscriberNumber());
            }
        }
    }

    /**
     * A vat (company) address asks for the company's name and tax number.
     */
    private void setCompanyVisible(boolean company) {
        if (companyAddressCheck != null) {
            companyAddressCheck.setChecked(company);
        }
        ViewUtils.setVisible(company, companyInput, addressCompanyContainer);
        // Required follows visibility, so a hidden company name never blocks saving.
        companyInput.setRequiredInput(company);
        // The tax number is shown, required and pattern-checked only for a company in a store that
        // demands it. Otherwise it is hidden and optional, so validate skips it.
        if (company && sessionData.getStore() != null && sessionData.getStore().isNifCompanyRequired()) {
            ViewUtils.setVisible(true, nifInput);
            nifInput.setRequiredInput(true);
            nifInput.setInputValidator(createNifValidator());
        } else {
            ViewUtils.setVisible(false, nifInput);
            nifInput.setRequiredInput(false);
        }
    }

    /**
     * The tax number's rule: letters and digits (with dashes, dots or spaces between them).
     */
    protected InputValidator createNifValidator() {
        return new PatternValidator(NIF_PATTERN).setInvalidMsg(R.string.validation_nif);
    }

    /**
     * "B-12.345" passes. "B" alone, "-B1" and "B--1" fail, because at least two characters are
     * needed and a separator may stand only singly between two letters or digits.
     */
    private static final String NIF_PATTERN = "^[A-Za-z0-9](?:[ .\\-]?[A-Za-z0-9])+$";

    // region bound clicks

    void companyAddressClicked() {
        // Toggles from the current check state. With no check view it always turns company on.
        boolean company = companyAddressCheck == null || !companyAddressCheck.isChecked();
        setCompanyVisible(company);
    }

    void defaultAddressClicked() {
        if (defaultAddressCheck != null) {
            defaultAddressCheck.setChecked(!defaultAddressCheck.isChecked());
        }
    }

    void billingAddressClicked() {
        if (billingAddressCheck != null) {
            billingAddressCheck.setChecked(!billingAddressCheck.isChecked());
        }
    }

    void onInvoiceCheckChange(boolean checked) {
        // Only shows or hides the invoice tax field.
        ViewUtils.setVisible(checked, inputNifInvoice);
    }

    void currentPositionClicked() {
        editAddressPresenter.trackOnUseMyCurrentPositionToFillAddressButtonClicked();
    }

    // endregion

    // region save

    /**
     * Checks the form; a valid address goes to the address book.
     */
    public void save() {
        // Nothing is sent while any field fails.
        if (validate()) {
            editAddressPresenter.updateAddress(buildAddress(), true, isNewAddress());
        }
    }

    protected boolean validate() {
        AddressOpenedFrom from = getAddressOpenedFrom();
        // Every check runs even after one fails, so each broken field is notified in one pass. An
        // empty name and an empty city give notifyNameInvalid, then notifyCityInvalid.
        boolean valid = true;
        if (!nameInput.validate()) {
            addressFormPresenter.notifyNameInvalid(from);
            valid = false;
        }
        if (!lastnameInput.validate()) {
            addressFormPresenter.notifyLastNameInvalid(from);
            valid = false;
        }
        // Optional fields count only when visible; hidden ones are skipped whatever they hold.
        if (companyInput.getVisibility() == View.VISIBLE && !companyInput.validate()) {
            addressFormPresenter.notifyCompanyInvalid(from);
            valid = false;
        }
        if (nifInput.getVisibility() == View.VISIBLE && !nifInput.validate()) {
            addressFormPresenter.notifyNifInvalid(from);
            valid = false;
        }
        if (!addressInput.validate()) {
            addressFormPresenter.notifyAddressInvalid(from);
            valid = false;
        }
        if (!zipcodeInput.validate()) {
            addressFormPresenter.notifyZipcodeInvalid(from);
            valid = false;
        }
        if (!cityInput.validate()) {
            addressFormPresenter.notifyCityInvalid(from);
            valid = false;
        }
        if (stateInput.getVisibility() == View.VISIBLE && !stateInput.validate()) {
            addressFormPresenter.notifyStateInvalid(from);
            valid = false;
        }
        if (!countryBillingInput.validate()) {
            addressFormPresenter.notifyCountryInvalid(from);
            valid = false;
        }
        if (!phone1Input.validate()) {
            addressFormPresenter.notifyPhoneInvalid(from);
            valid = false;
        }
        if (phone2Input.getVisibility() == View.VISIBLE && !phone2Input.validate()) {
            addressFormPresenter.notifyPhone2Invalid(from);
            valid = false;
        }
        return valid;
    }

    /**
     * The address the form holds (with the id of the one edited).
     */
    public AddressBO buildAddress() {
        // A new object every time. Only id, type, email and district come from the edited address;
        // everything else comes from the fields, so other stored values are not carried over.
        AddressBO address = new AddressBO();
        if (currentAddress != null) {
            address.setId(currentAddress.getId());
            address.setAddressType(currentAddress.getAddressType());
            address.setEmail(currentAddress.getEmail());
            address.setDistrict(currentAddress.getDistrict());
        } else if (sessionData.getUser() != null) {
            address.setEmail(sessionData.getUser().getEmail());
        }
        address.setFirstName(nameInput.getValue().trim());
        address.setLastName(lastnameInput.getValue().trim());
        // Middle name and district are overwritten only when their fields are visible, so the
        // district otherwise keeps the edited address's value.
        if (middlenameInput.getVisibility() == View.VISIBLE) {
            address.setMiddleName(middlenameInput.getValue().trim());
        }
        // The company flag is the company field's visibility, the same test isVatin uses.
        boolean company = companyInput.getVisibility() == View.VISIBLE;
        address.setCompany(company);
        if (company) {
            address.setCompany(companyInput.getValue().trim());
            address.setNif(nifInput.getValue().trim());
        }
        List<String> lines = new ArrayList<>();
        lines.add(addressInput.getValue().trim());
        // The aux text becomes a second line only when it is not blank. Street "Main St 1" with
        // aux " " gives one line.
        if (!TextUtils.isEmpty(addressInput.getAuxText().trim())) {
            lines.add(addressInput.getAuxText().trim());
        }
        address.setAddressLines(lines);
        address.setZipCode(zipcodeInput.getValue().trim());
        address.setCity(cityInput.getValue().trim());
        if (districtInput.getVisibility() == View.VISIBLE) {
            address.setDistrict(districtInput.getValue().trim());
        }
        InputSelectorItem state = stateInput.getItemSelected();
        // With no state picked, both state fields stay unset, even when the edited address had a
        // state.
        if (state != null) {
            address.setStateCode(state.getSendCode());
            address.setStateName(state.getVisualName());
        }
        InputSelectorItem country = countryBillingInput.getItemSelected();
        // With no country picked, the code falls back to the store's country while the name takes
        // the field's raw text.
        address.setCountryCode(country != null ? country.getSendCode() : StoreUtils.getCountryCodeForCurrentStore());
        address.setCountryName(country != null ? country.getVisualName() : countryBillingInput.getValue());
        List<PhoneBO> phones = new ArrayList<>();
        // The first phone is always sent. The second is sent only when it is visible and filled,
        // and both carry the store's prefix.
        phones.add(new PhoneBO(StoreUtils.getPhoneCountryCodeForCurrentStore(), phone1Input.getValue().trim()));
        if (phone2Input.getVisibility() == View.VISIBLE && !phone2Input.isEmpty()) {
            phones.add(new PhoneBO(StoreUtils.getPhoneCountryCodeForCurrentStore(), phone2Input.getValue().trim()));
        }
        address.setPhones(phones);
        // Without the check view, a new address becomes primary and an edited one keeps its flag.
        address.setPrimaryAddress(defaultAddressCheck != null ? defaultAddressCheck.isChecked()
                : currentAddress == null || currentAddress.isPrimaryAddress());
        return address;
    }

    // endregion

    // region AddressFormContract.View

    @Override
    public void setCountryList(List<InputSelectorItem> countryList) {
        countryBillingInput.setSelectionItems(countryList, getChildFragmentManager());
        // The edited address's country is tried first, then the store's. If that code is not in
        // the list and the list has exactly one entry, that entry is picked instead: a store
        // country missing from a list that holds only one other country selects that country.
        String current = currentAddress != null && !TextUtils.isEmpty(currentAddress.getCountryCode())
                ? currentAddress.getCountryCode() : StoreUtils.getCountryCodeForCurrentStore();
        if (!countryBillingInput.setItemSelectedByCode(current) && countryList != null && countryList.size() == 1) {
            countryBillingInput.onItemSelected(countryList.get(0));
        }
        // The listener is set after the first selection, so it cannot fire for it. The block below
        // tells the presenter about the starting country once.
        countryBillingInput.setOnItemSelectedListener(item -> {
            CountryBO country = new CountryBO();
            country.setCode(item.getSendCode());
            country.setName(item.getVisualName());
            addressFormPresenter.setSelectedCountry(country);
        });
        InputSelectorItem selected = countryBillingInput.getItemSelected();
        // Sends the starting country in the same CodeBO shape the listener uses, built from the
        // code and name.
        if (selected != null) {
            CountryBO country = new CountryBO();
            country.setCode(selected.getSendCode());
            country.setName(selected.getVisualName());
            addressFormPresenter.setSelectedCountry(country);
        }
    }

    @Override
    public void setDistrictsList(List<InputSelectorItem> districts) {
        // A null or empty list hides the district field. buildAddress then keeps the edited
        // address's district.
        boolean has = districts != null && !districts.isEmpty();
        ViewUtils.setVisible(has, districtInput);
        if (has) {
            districtInput.setSelectionItems(districts, getChildFragmentManager());
        }
    }

    @Override
    public void setStatesList(List<InputSelectorItem> stateList) {
        boolean has = stateList != null && !stateList.isEmpty();
        ViewUtils.setVisible(has, stateInput);
        // Required only when shown, so a country without states never fails on it.
        stateInput.setRequiredInput(has);
        if (has) {
            stateInput.setSelectionItems(stateList, getChildFragmentManager());
            // Selection tries the stored state code first, then the stored name.
            if (currentAddress != null && !stateInput.setItemSelectedByCode(currentAddress.getStateCode())) {
                stateInput.setItemSelectedByName(currentAddress.getStateName());
            }
            // Picking a state asks for its cities, which come back through setCitiesList.
            stateInput.setOnItemSelectedListener(item -> addressFormPresenter.requestCities(item.getSendCode()));
        }
    }

    @Override
    public void setCitiesList(List<InputSelectorItem> cities) {
        // An empty or null list leaves the city field as it was.
        if (cities != null && !cities.isEmpty()) {
            cityInput.setSelectionItems(cities, getChildFragmentManager());
        }
    }

    // endregion

    // region EditAddressContract.View

    @Override
    public boolean isVatin() {
        // Company mode is read from the company field's visibility rather than kept in a separate
        // flag.
        return companyInput.getVisibility() == View.VISIBLE;
    }

    @Override
    public void checkIfShippingMethodsChange(String countryCode) {
        // The shipping methods depend on the country of the order's address: the checkout asks
        // again for them when that country changed.
        if (fromCheckout && currentAddress != null && countryCode != null && !countryCode.equals(currentAddress.getCountryCode())) {
            // Raised only when editing from checkout and the new country code differs. A new
            // address never raises it.
            sessionData.setData(SHIPPING_COUNTRY_CHANGED, true);
        }
    }

    /**
     * The SessionData key for that flag.
     */
    static final String SHIPPING_COUNTRY_CHANGED = "SHIPPING_COUNTRY_CHANGED";

    @Override
    public void onUpdateAddressSuccess(AddressBO addressModify, boolean fromCheckout) {
        // Sends the saved address back to whoever started the screen, then closes it. If the
        // activity is gone, the result is dropped.
        Activity activity = getActivity();
        if (ViewUtils.canUse(activity)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_ADDRESS, addressModify));
            activity.finish();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        Activity activity = getActivity();
        // The fragment has no spinner of its own. It relies on the host activity, and a host that
        // is not a LoadingView shows nothing.
        if (activity instanceof BaseContract.LoadingView) {
            ((BaseContract.LoadingView) activity).setLoading(loading);
        }
    }

    @Override
    public void showErrorMessage(String error) {
        if (ViewUtils.canUse(getActivity())) {
            // Empty messages fall back to default_error.
            DialogUtils.createOkDialog(getActivity(), TextUtils.isEmpty(error) ? getString(R.string.default_error) : error, true, null).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the edit presenter is released here. The form presenter is the one getPresenter
        // returns.
        editAddressPresenter.onDestroy();
        super.onDestroyView();
    }

    // endregion
}
