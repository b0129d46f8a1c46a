/*
 * Declares the view and presenter sides of an address form screen. The presenter loads countries,
 * districts and cities and records the selected country; the view receives each list as selector
 * items. One notify method per field reports a failed validation together with the
 * AddressOpenedFrom value of the screen that opened the form.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.data.bo.CountryBO;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom;
import es.braratra.elvatec.ui.base.BaseContract;

import java.util.List;

public interface AddressFormContract {

    /**
     * Each setter receives ready-made selector items for one dropdown.
     */
    interface View extends BaseContract.View {
        void setCountryList(List<InputSelectorItem> countryList);
        void setDistrictsList(List<InputSelectorItem> districts);
        void setStatesList(List<InputSelectorItem> stateList);
        void setCitiesList(List<InputSelectorItem> cities);
    }

    /**
     * Requests go to the presenter, and the results arrive back through the View setters.
     */
    interface Presenter extends BaseContract.Presenter<View> {
        void requestCountries();

        void setSelectedCountry(CountryBO selected);

        /**
         * Districts are requested by a numeric province id, while cities below use a string state
         * value id.
         */
        void requestDistricts(Integer provinceId);
        void requestCities(String statesValueId);

        /**
         * The invalid-field notifications all share this signature, each naming one form field.
         */
        void notifyNameInvalid(AddressOpenedFrom validationFrom);
        void notifyLastNameInvalid(AddressOpenedFrom validationFrom);
        void notifyMiddleNameInvalid(AddressOpenedFrom validationFrom);
        void notifyAddressInvalid(AddressOpenedFrom validationFrom);
        void notifyDistrictInvalid(AddressOpenedFrom validationFrom);
        void notifyZipcodeInvalid(AddressOpenedFrom validationFrom);
        void notifyCityInvalid(AddressOpenedFrom validationFrom);
        void notifyStateInvalid(AddressOpenedFrom validationFrom);
        void notifyCountryInvalid(AddressOpenedFrom validationFrom);
        void notifyPhoneInvalid(AddressOpenedFrom validationFrom);
        void notifyPhone2Invalid(AddressOpenedFrom validationFrom);
        void notifyNifInvalid(AddressOpenedFrom validationFrom);
        void notifyItalyPecInvalid(AddressOpenedFrom validationFrom);
        void notifyItalyRecipientCodeInvalid(AddressOpenedFrom validationFrom);
        void notifyTaxAgencyInvalid(AddressOpenedFrom validationFrom);
        void notifyCompanyInvalid(AddressOpenedFrom validationFrom);
        void notifyBirthDateInputInvalid(AddressOpenedFrom validationFrom);
        void notifyTcknInvalid(AddressOpenedFrom validationFrom);
    }

}
