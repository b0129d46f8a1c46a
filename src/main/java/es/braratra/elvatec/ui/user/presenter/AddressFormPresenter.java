/*
 * Each request reads the current store through StoreUtils and runs a use case through the handler.
 * Results reach the view only while the presenter is not finished, so answers that come after the
 * screen closes are dropped. States depend on the selected country, cities on a state id and
 * districts on a province id, so the lists follow the user's choices in that order. A failed state
 * lookup sends null to the view, while failed city and district lookups send an empty list. Each
 * notify method records one analytics event, and only some of them name a field.
 */
package es.braratra.elvatec.ui.user.presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import es.braratra.elvatec.data.bo.CountryBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.data.dto.object.NameCodeDTO;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom;
import es.braratra.elvatec.inditexanalytics.enums.ErrorField;
import es.braratra.elvatec.task.usecases.GetWsCitiesListUC;
import es.braratra.elvatec.task.usecases.GetWsDistrictsListUC;
import es.braratra.elvatec.task.usecases.GetWsStatesListUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.user.contract.AddressFormContract;
import es.braratra.elvatec.util.StoreUtils;

/**
 * The choices of the address form: the countries an address can be in (the store's), the states
 * of the country chosen, the cities of a state and the districts of a city; and the form's broken
 * fields, which it tracks.
 */
public class AddressFormPresenter extends BasePresenter<AddressFormContract.View> implements AddressFormContract.Presenter {

    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    GetWsStatesListUC getWsStatesListUC;
    @Inject
    GetWsCitiesListUC getWsCitiesListUC;
    @Inject
    GetWsDistrictsListUC getWsDistrictsListUC;

    /**
     * The last country given to setSelectedCountry. It is null until then, or when null is given.
     */
    private CountryBO selectedCountry;

    /**
     * The store's country.
     */
    @Override
    public void requestCountries() {
        if (isFinished()) {
            return;
        }
        // Without a store the list is empty. With a store it holds just that store's country,
        // built from its code and name.
        StoreBO store = StoreUtils.getStore();
        List<InputSelectorItem> countries = new ArrayList<>();
        if (store != null) {
            countries.add(new NameCodeDTO(store.getCountryCode(), store.getCountryName()));
        }
        view.setCountryList(countries);
    }

    /**
     * The states of the store's country; none for another country.
     */
    @Override
    public void setSelectedCountry(CountryBO selected) {
        // This is stored before the finished check, so getSelectedCountry gives the last choice
        // even when no lookup follows.
        this.selectedCountry = selected;
        if (isFinished()) {
            return;
        }
        String storeCountry = StoreUtils.getCountryCodeForCurrentStore();
        // Codes are compared ignoring case, so "es" matches a store code of "ES". A null country
        // or a null code clears the states, just as a foreign country does.
        if (selected == null || selected.getCode() == null || !selected.getCode().equalsIgnoreCase(storeCountry)) {
            view.setStatesList(null);
            return;
        }
        // States are looked up by store id rather than by the country, which the check above has
        // already tied to the store.
        useCaseHandler.execute(getWsStatesListUC, new GetWsStatesListUC.RequestValues(StoreUtils.getStoreId()), new UseCaseUiCallback<GetWsStatesListUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsStatesListUC.ResponseValue response) {
                if (!isFinished()) {
                    // The response is copied into a new list typed as selector items for the view.
                    view.setStatesList(new ArrayList<InputSelectorItem>(response.getStates()));
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    // A failed lookup clears the list in the same way as a foreign country.
                    view.setStatesList(null);
                }
            }
        });
    }

    public CountryBO getSelectedCountry() {
        return selectedCountry;
    }

    @Override
    public void requestDistricts(Integer provinceId) {
        // A null province id requests nothing and leaves the current district list as it is.
        if (isFinished() || provinceId == null) {
            return;
        }
        GetWsDistrictsListUC.RequestValues requestValues = new GetWsDistrictsListUC.RequestValues(provinceId);
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(getWsDistrictsListUC, requestValues, new UseCaseUiCallback<GetWsDistrictsListUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsDistrictsListUC.ResponseValue response) {
                if (!isFinished()) {
                    view.setDistrictsList(new ArrayList<InputSelectorItem>(response.getDistricts()));
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    // On failure the view gets an empty list rather than the null used for states.
                    view.setDistrictsList(Collections.<InputSelectorItem>emptyList());
                }
            }
        });
    }

    @Override
    public void requestCities(String statesValueId) {
        // A null state id requests nothing and leaves the current city list as it is.
        if (isFinished() || statesValueId == null) {
            return;
        }
        useCaseHandler.execute(getWsCitiesListUC, new GetWsCitiesListUC.RequestValues(statesValueId, StoreUtils.getStoreId()), new UseCaseUiCallback<GetWsCitiesListUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsCitiesListUC.ResponseValue response) {
                if (!isFinished()) {
                    view.setCitiesList(new ArrayList<InputSelectorItem>(response.getCities()));
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (!isFinished()) {
                    view.setCitiesList(Collections.<InputSelectorItem>emptyList());
                }
            }
        });
    }

    /**
     * Records one field-error event, tagged with where the form was opened. Name, last name,
     * middle name, NIF, tax agency, company and TCKN pass their own field. The other notify
     * methods pass null.
     */
    private static void track(AddressOpenedFrom from, ErrorField field) {
        AnalyticsHelper.INSTANCE.onEditAddressFieldError(from, field);
    }

    @Override
    public void notifyNameInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, ErrorField.NAME);
    }

    @Override
    public void notifyLastNameInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, ErrorField.LAST_NAME);
    }

    @Override
    public void notifyMiddleNameInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, ErrorField.MIDDLE_NAME);
    }

    @Override
    public void notifyAddressInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyDistrictInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyZipcodeInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyCityInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyStateInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyCountryInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyPhoneInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyPhone2Invalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyNifInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, ErrorField.NIF);
    }

    @Override
    public void notifyItalyPecInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyItalyRecipientCodeInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyTaxAgencyInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, ErrorField.TAX_AGENCY);
    }

    @Override
    public void notifyCompanyInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, ErrorField.COMPANY);
    }

    @Override
    public void notifyBirthDateInputInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, null);
    }

    @Override
    public void notifyTcknInvalid(AddressOpenedFrom validationFrom) {
        track(validationFrom, ErrorField.TCKN);
    }
}
