/*
 * Adds a zipcode lookup and field-visibility rules to the base address form. initializeView shows
 * the lookup control and the birth date only for Korea. Tapping the lookup starts an activity with
 * request code 1. onActivityResult handles that code by splitting the returned address into city
 * and street and filling the form. Two visibility helpers switch the address block on or off and
 * choose between the NIF and TCKN inputs by country, company check state, store and configuration.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.ui.user.activity.CoreaDaumActivity;
import es.braratra.elvatec.util.CountryUtils;

public class AddressFormFragment extends AddressFormBaseFragment {

    @BindView(R.id.address_zipcode_lookup) protected TextView zipcodeLookup;

    @Override
    protected void initializeView() {
        // The base call runs first, so the bound fields are set up before their visibility is
        // adjusted here.
        super.initializeView();

        // zipcodeLookup is bound optionally, so it is null when the layout lacks it; this code
        // only ever makes it visible and never hides it.
        if (zipcodeLookup != null) {
            if (CountryUtils.isKorea()) {
                zipcodeLookup.setVisibility(View.VISIBLE);
            }
        }
        // birthDateInput is also optional, and it is hidden for every country except Korea.
        if (birthDateInput != null && !CountryUtils.isKorea()) {
            birthDateInput.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused") @Optional @OnClick(R.id.address_zipcode_lookup)
    public void zipcodeLookup() {
        // The current text of the lookup view is passed as the query; request code 1 must match
        // the check in onActivityResult.
        Intent intent = CoreaDaumActivity.startUrlForResult(getActivity(), zipcodeLookup.getText().toString());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, and any result other than RESULT_OK, leaves the form untouched.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                zipcodeInput.setValue(data.getStringExtra("ZIPCODE"));
                addressInput.setAuxText(data.getStringExtra("ADDRESS_2"));
                try {
                    String streetName = "";
                    String city = "";
                    // Example: ADDRESS_1 "A B C" splits into city "A" and street "B C ", with each
                    // word followed by a space. A single word gives an empty city and the whole
                    // text as the street.
                    String address1 = data.getStringExtra("ADDRESS_1");
                    String[] parts = address1.split(" ");
                    // First word is the city, the rest is the street
                    if (parts != null && parts.length > 1) {
                        city = parts[0];
                        for (int i=1; i < parts.length; i++) {
                            streetName += parts[i] + " ";
                        }
                    } else {
                        streetName = data.getStringExtra("ADDRESS_1");
                    }

                    //clean string. without extra comma
                    if (streetName != null && streetName.contains(",)")) {
                        streetName = streetName.replace(",)", ")");
                    }

                    addressInput.setValue(streetName);
                    cityInput.setValue(city);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), e.getMessage());
                    addressInput.setValue(data.getStringExtra("ADDRESS_1"));
                }
            }
        }

    }

    /**
     * Registers this fragment with the dependency component so its injected fields are filled.
     */
    @Override protected void injection(AppComponent component) {
        component.inject(this);
    }


    /**
     * The Boolean must not be null, since the condition unboxes it. false hides the address,
     * state, municipality, city, district, zipcode, billing country and second phone inputs, and
     * true shows the same eight.
     */
    protected void setSimpleFormFieldVisibility(Boolean isNeededForPersonal) {

        if (!isNeededForPersonal) {
            //Disable all fields
            addressInput.setVisibility(View.GONE);
            stateInput.setVisibility(View.GONE);
            municipalityInput.setVisibility(View.GONE);
            cityInput.setVisibility(View.GONE);
            districtInput.setVisibility(View.GONE);
            zipcodeInput.setVisibility(View.GONE);

            countryBillingInput.setVisibility(View.GONE);
            phone2Input.setVisibility(View.GONE);
        } else {
            //Enable all fields
            addressInput.setVisibility(View.VISIBLE);
            stateInput.setVisibility(View.VISIBLE);
            municipalityInput.setVisibility(View.VISIBLE);
            cityInput.setVisibility(View.VISIBLE);
            districtInput.setVisibility(View.VISIBLE);
            zipcodeInput.setVisibility(View.VISIBLE);

            countryBillingInput.setVisibility(View.VISIBLE);
            phone2Input.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: in Turkey, with the box checked and the store requiring a company NIF, the second
     * branch hides TCKN and requires NIF. If no branch matches, no field is changed.
     */
    protected void setVatinFormFieldVisibility(Boolean isCheckBoxVATRequiredChecked) {

        // This branch runs in two cases. Outside Turkey, it runs for a company whose store
        // requires a NIF. It also runs, outside Turkey, for a personal address when the personal-NIF flag is on.
        // Either way the NIF is shown and made required.
        if ((!CountryUtils.isTurkey() && isCheckBoxVATRequiredChecked && sessionData.getStore().isNifCompanyRequired()) ||
                (!CountryUtils.isTurkey() && !isCheckBoxVATRequiredChecked && AppConfiguration.isNifInputRequiredForPersonalEnabled())) {
            nifInput.setVisibility(View.VISIBLE);
            nifInput.setInputValidator(createNifValidator());
            nifInput.setRequiredInput(true);
            nifInput.setRequiredValidationListener(validationListener);
        } else if (isCheckBoxVATRequiredChecked && sessionData.getStore().isNifCompanyRequired()) {
            //only reached for Turkey: NIF replaces the TCKN input
            tcknInput.setVisibility(View.GONE);
            nifInput.setVisibility(View.VISIBLE);
            nifInput.setInputValidator(createNifValidator());
            nifInput.setRequiredInput(true);
            nifInput.setRequiredValidationListener(validationListener);
        } else if (!isCheckBoxVATRequiredChecked && AppConfiguration.isNifInputRequiredForPersonalEnabled()) {
            nifInput.setVisibility(View.GONE);
            tcknInput.setVisibility(View.VISIBLE);
            tcknInput.setInputValidator(createNifValidator());
            tcknInput.setRequiredInput(true);
            tcknInput.setRequiredValidationListener(validationListener);
        }
    }

    /**
     * Always returns null here.
     */
    public View getCompanyContainer() {
        return null;
    }
}
