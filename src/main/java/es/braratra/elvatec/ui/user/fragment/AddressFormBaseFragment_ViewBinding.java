/*
 * Binds the address form's views from a layout root into the fields of an AddressFormBaseFragment
 * and connects clicks and check changes on some of them to the fragment's callbacks. The
 * constructor does every lookup at once. Required lookups fail the bind when a view is absent,
 * while optional and plain lookups leave the field null, so the fragment must null-check those
 * fields. Each view that gets a listener is also kept in one of this class's view fields. unbind
 * later nulls the fragment fields and detaches those listeners, and it may run only once per
 * binding.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.input.AddressInputView;
import es.braratra.elvatec.ui.widget.input.PhoneInputView;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.ui.widget.newsletter.section.NewsLetterSectionView;
import es.braratra.elvatec.util.mspots.MspotMessageView;

public class AddressFormBaseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, and that is how a second
   * unbind is detected.
   */
  private AddressFormBaseFragment target;

  /**
   * Company container that received a click listener, kept so unbind can remove the listener; null
   * when the layout has no such view.
   */
  private View view2131362138;

  /**
   * Default-address container with a click listener, kept for unbind; null if the view is absent.
   */
  private View view2131361991;

  /**
   * Billing-address container with a click listener, kept for unbind; null if the view is absent.
   */
  private View view2131362147;

  /**
   * Invoice check box with a checked-change listener, stored as a View and cast back in unbind;
   * null if the view is absent.
   */
  private View view2131361993;

  /**
   * Current-position view with a click listener, kept for unbind; null if the view is absent.
   */
  private View view2131361995;

  public AddressFormBaseFragment_ViewBinding(final AddressFormBaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and names the field in its message. findOptionalViewAsType returns null when the id is
    // missing. So required fields like this one can be used without checks, while optional ones
    // cannot.
    target.taxAgencyInput = Utils.findRequiredViewAsType(source, R.id.address_tax_agency, "field 'taxAgencyInput'", TextInputView.class);
    target.nifInput = Utils.findRequiredViewAsType(source, R.id.address_nif, "field 'nifInput'", TextInputView.class);
    target.recipientCodeInput = Utils.findOptionalViewAsType(source, R.id.address__input__recipient_code_italy, "field 'recipientCodeInput'", TextInputView.class);
    target.certifiedEmailInput = Utils.findOptionalViewAsType(source, R.id.address__input__certified_email_italy, "field 'certifiedEmailInput'", TextInputView.class);
    // Plain findViewById does no type check and yields null when the view is absent, which is the
    // same contract as the optional lookups.
    target.italyBillingFieldsLabel = source.findViewById(R.id.address__label__add_italy_billing_fields);
    target.companyInput = Utils.findRequiredViewAsType(source, R.id.address_company, "field 'companyInput'", TextInputView.class);
    target.companyRegistrationNumber = Utils.findOptionalViewAsType(source, R.id.address__input__company_registration_number, "field 'companyRegistrationNumber'", TextInputView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'nameInput'", TextInputView.class);
    target.lastnameInput = Utils.findRequiredViewAsType(source, R.id.address_lastname, "field 'lastnameInput'", TextInputView.class);
    target.addressInput = Utils.findRequiredViewAsType(source, R.id.address_address, "field 'addressInput'", AddressInputView.class);
    target.unitNumberInput = Utils.findOptionalViewAsType(source, R.id.address_input_unit_number, "field 'unitNumberInput'", TextInputView.class);
    target.zoneInput = Utils.findOptionalViewAsType(source, R.id.address_input_zone, "field 'zoneInput'", TextInputView.class);
    target.streetInput = Utils.findOptionalViewAsType(source, R.id.address_input_street, "field 'streetInput'", TextInputView.class);
    target.buildingInput = Utils.findOptionalViewAsType(source, R.id.address_input_building, "field 'buildingInput'", TextInputView.class);
    target.stateInput = Utils.findRequiredViewAsType(source, R.id.address_state, "field 'stateInput'", TextInputView.class);
    target.municipalityInput = Utils.findRequiredViewAsType(source, R.id.address_municipality, "field 'municipalityInput'", TextInputView.class);
    target.cityInput = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'cityInput'", TextInputView.class);
    target.districtInput = Utils.findRequiredViewAsType(source, R.id.address_district, "field 'districtInput'", TextInputView.class);
    target.zipcodeInput = Utils.findRequiredViewAsType(source, R.id.address_zipcode, "field 'zipcodeInput'", TextInputView.class);
    target.digiCodeInput = Utils.findOptionalViewAsType(source, R.id.address__input__digicode, "field 'digiCodeInput'", TextInputView.class);
    target.limitedDeliveriesWarning = Utils.findOptionalViewAsType(source, R.id.address_limited_deliveries_warning, "field 'limitedDeliveriesWarning'", TextView.class);
    target.phone1Input = Utils.findRequiredViewAsType(source, R.id.address_phone1, "field 'phone1Input'", PhoneInputView.class);
    target.mspotMessagePhoneHelp = Utils.findOptionalViewAsType(source, R.id.address__mspot__phone_help, "field 'mspotMessagePhoneHelp'", MspotMessageView.class);
    target.phone2Input = Utils.findRequiredViewAsType(source, R.id.address_phone2, "field 'phone2Input'", PhoneInputView.class);
    target.tcknInput = Utils.findRequiredViewAsType(source, R.id.address_tckn, "field 'tcknInput'", TextInputView.class);
    target.middlenameInput = Utils.findRequiredViewAsType(source, R.id.address_middlename, "field 'middlenameInput'", TextInputView.class);
    target.birthDateInput = Utils.findOptionalViewAsType(source, R.id.address_birth_date, "field 'birthDateInput'", TextInputView.class);
    target.countryPhone1 = Utils.findOptionalViewAsType(source, R.id.address_country_phone1, "field 'countryPhone1'", TextInputView.class);
    target.countryPhone2 = Utils.findOptionalViewAsType(source, R.id.address_country_phone2, "field 'countryPhone2'", TextInputView.class);
    target.defaultAddressCheck = Utils.findOptionalViewAsType(source, R.id.address_default_address_check, "field 'defaultAddressCheck'", CompoundButton.class);
    target.billingAddressCheck = Utils.findOptionalViewAsType(source, R.id.address_billing_address_check, "field 'billingAddressCheck'", CompoundButton.class);
    target.companyAddressCheck = Utils.findOptionalViewAsType(source, R.id.address__check__company, "field 'companyAddressCheck'", CompoundButton.class);
    // The same view goes into the fragment field and, when present, gets a listener; a missing
    // container leaves both the field and view2131362138 null and skips the wiring.
    view = source.findViewById(R.id.address__container__company);
    target.companyAddressCheckContainer = view;
    if (view != null) {
      view2131362138 = view;
      // The debouncing listener ignores a further click that arrives before the main thread has
      // handled the first, so a quick double tap gives a single companyAddressClicked call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.companyAddressClicked();
        }
      });
    }
    target.defaultAddressText = Utils.findOptionalViewAsType(source, R.id.address_default_address_text, "field 'defaultAddressText'", TextView.class);
    target.billingAddressText = Utils.findOptionalViewAsType(source, R.id.address_billing_address_text, "field 'billingAddressText'", TextView.class);
    // Same pattern as the company container: the field is assigned even when null, and
    // defaultAddressClicked is wired only for a view that is present.
    view = source.findViewById(R.id.address_default_address_container);
    target.defaultAddressContainer = view;
    if (view != null) {
      view2131361991 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.defaultAddressClicked();
        }
      });
    }
    target.mNewsletterContainer = source.findViewById(R.id.address__container__newsletter);
    target.mNewsLetterSectionView = Utils.findOptionalViewAsType(source, R.id.newsletter__newslettersection_sections, "field 'mNewsLetterSectionView'", NewsLetterSectionView.class);
    target.mNewsletterSwitch = Utils.findOptionalViewAsType(source, R.id.address__switch__newsletter, "field 'mNewsletterSwitch'", SwitchCompat.class);
    target.mNumStreet = Utils.findOptionalViewAsType(source, R.id.address__input__num_street, "field 'mNumStreet'", TextInputView.class);
    target.mAddition = Utils.findOptionalViewAsType(source, R.id.address__input__addition, "field 'mAddition'", TextInputView.class);
    // billingAddressClicked is wired only when this container exists, and view2131362147 records
    // it for unbind.
    view = source.findViewById(R.id.address_billing_address_container);
    target.billingAddressContainer = view;
    if (view != null) {
      view2131362147 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.billingAddressClicked();
        }
      });
    }
    target.frameSmsValidation = Utils.findOptionalViewAsType(source, R.id.address___frame__sms_validation, "field 'frameSmsValidation'", FrameLayout.class);
    target.containerBottomAddressCountry = Utils.findOptionalViewAsType(source, R.id.container_bottom_address__input__country, "field 'containerBottomAddressCountry'", ViewGroup.class);
    target.containerTopAddressCountry = Utils.findOptionalViewAsType(source, R.id.container_top_address__input__country, "field 'containerTopAddressCountry'", ViewGroup.class);
    target.labelSelectCountryBilling = source.findViewById(R.id.address__label__select_country_billing);
    target.inputNifInvoice = Utils.findOptionalViewAsType(source, R.id.address_input__input__invoice_nif, "field 'inputNifInvoice'", TextInputView.class);
    target.invoiceCheckContainer = source.findViewById(R.id.address_input__container__invoice);
    // castView type-checks a view that may be null; when the check box is absent, invoiceCheck
    // stays null and no listener is attached.
    view = source.findViewById(R.id.address_input__check__invoice);
    target.invoiceCheck = Utils.castView(view, R.id.address_input__check__invoice, "field 'invoiceCheck'", CompoundButton.class);
    if (view != null) {
      view2131361993 = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // p1 is the new checked state; CompoundButton also calls this when the state is changed
          // in code, not only on a tap.
          target.onInvoiceCheckChange(p1);
        }
      });
    }
    target.genderSelectorContainer = source.findViewById(R.id.gender_selector_container);
    target.documentTypeInput = Utils.findOptionalViewAsType(source, R.id.address__input__document_type, "field 'documentTypeInput'", TextInputView.class);
    target.documentTypeInvoiceInput = Utils.findOptionalViewAsType(source, R.id.address__input__invoice_document_type, "field 'documentTypeInvoiceInput'", TextInputView.class);
    target.fiscalRegimeInput = Utils.findOptionalViewAsType(source, R.id.address__input__fiscal_regime, "field 'fiscalRegimeInput'", TextInputView.class);
    target.taxCodeIdInput = Utils.findOptionalViewAsType(source, R.id.address__input__tax_code_id, "field 'taxCodeIdInput'", TextInputView.class);
    target.addressCompanyContainer = source.findViewById(R.id.address_company_container);
    target.addressAddressContainer = source.findViewById(R.id.address_address_container);
    // currentPositionClicked is connected only if the layout has this view.
    view = source.findViewById(R.id.address_use_my_current_position);
    target.addressUseMyCurrentPosition = view;
    if (view != null) {
      view2131361995 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.currentPositionClicked();
        }
      });
    }
    target.addressChecksContainers = source.findViewById(R.id.address_check_containers);
    // This is the last lookup and it is required, so a layout without the country input fails the
    // bind after all the earlier fields were already assigned.
    target.countryBillingInput = Utils.findRequiredViewAsType(source, R.id.address__input__country, "field 'countryBillingInput'", TextInputView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before clearing, so the fragment's fields can still be reached after
    // this.target is nulled.
    AddressFormBaseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so the fragment no longer
    // holds the view hierarchy. Any later fragment code that touches these fields sees null.
    target.taxAgencyInput = null;
    target.nifInput = null;
    target.recipientCodeInput = null;
    target.certifiedEmailInput = null;
    target.italyBillingFieldsLabel = null;
    target.companyInput = null;
    target.companyRegistrationNumber = null;
    target.nameInput = null;
    target.lastnameInput = null;
    target.addressInput = null;
    target.unitNumberInput = null;
    target.zoneInput = null;
    target.streetInput = null;
    target.buildingInput = null;
    target.stateInput = null;
    target.municipalityInput = null;
    target.cityInput = null;
    target.districtInput = null;
    target.zipcodeInput = null;
    target.digiCodeInput = null;
    target.limitedDeliveriesWarning = null;
    target.phone1Input = null;
    target.mspotMessagePhoneHelp = null;
    target.phone2Input = null;
    target.tcknInput = null;
    target.middlenameInput = null;
    target.birthDateInput = null;
    target.countryPhone1 = null;
    target.countryPhone2 = null;
    target.defaultAddressCheck = null;
    target.billingAddressCheck = null;
    target.companyAddressCheck = null;
    target.companyAddressCheckContainer = null;
    target.defaultAddressText = null;
    target.billingAddressText = null;
    target.defaultAddressContainer = null;
    target.mNewsletterContainer = null;
    target.mNewsLetterSectionView = null;
    target.mNewsletterSwitch = null;
    target.mNumStreet = null;
    target.mAddition = null;
    target.billingAddressContainer = null;
    target.frameSmsValidation = null;
    target.containerBottomAddressCountry = null;
    target.containerTopAddressCountry = null;
    target.labelSelectCountryBilling = null;
    target.inputNifInvoice = null;
    target.invoiceCheckContainer = null;
    target.invoiceCheck = null;
    target.genderSelectorContainer = null;
    target.documentTypeInput = null;
    target.documentTypeInvoiceInput = null;
    target.fiscalRegimeInput = null;
    target.taxCodeIdInput = null;
    target.addressCompanyContainer = null;
    target.addressAddressContainer = null;
    target.addressUseMyCurrentPosition = null;
    target.addressChecksContainers = null;
    target.countryBillingInput = null;

    // Each listener is an anonymous class that holds the fragment, so removing it breaks the link
    // from view to fragment. The null checks mirror the optional lookups in the constructor.
    if (view2131362138 != null) {
      view2131362138.setOnClickListener(null);
      view2131362138 = null;
    }
    if (view2131361991 != null) {
      view2131361991.setOnClickListener(null);
      view2131361991 = null;
    }
    if (view2131362147 != null) {
      view2131362147.setOnClickListener(null);
      view2131362147 = null;
    }
    // The field is typed View, so it is cast back to CompoundButton to clear the checked-change
    // listener rather than a click listener.
    if (view2131361993 != null) {
      ((CompoundButton) view2131361993).setOnCheckedChangeListener(null);
      view2131361993 = null;
    }
    if (view2131361995 != null) {
      view2131361995.setOnClickListener(null);
      view2131361995 = null;
    }
  }
}
