package es.braratra.elvatec.ui.user.contract;

import java.util.List;

import es.braratra.elvatec.constants.enums.NavigationFrom;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.ui.base.BaseContract;

public interface RegisterContract {

    interface View extends BaseContract.LoadingView {
        /**
         * The new user is signed in and the session holds it.
         */
        void onRegisterSuccessful();

        void showSMSValidationError();

        /**
         * The states of the store's country for the selector; null when the country has none.
         */
        void setStatesList(List<InputSelectorItem> states);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * newsletter is null when the user does not subscribe; smsCode and phone are for the stores
         * that validate the phone by SMS.
         */
        void register(String email, String password, AddressBO address, String newsletter, String smsCode, PhoneBO phoneBO,
                      NavigationFrom service);

        /**
         * False for the gender codes that are not sent.
         */
        boolean sendGenderToServer(String gender);

        void trackOnUseMyCurrentPositionToFillAddressButtonClicked(NavigationFrom navigationFrom);

        void policyClick();

        void invalidEmail(boolean fromCart);

        void invalidPass(boolean fromCart);

        void invalidName(boolean fromCart);

        void invalidCompanyName(boolean fromCart);

        void invalidLastName(boolean fromCart);

        void invalidMiddleName(boolean fromCart);

        void invalidNif(boolean fromCart);

        void invalidTaxAgency(boolean fromCart);

        void invalidTckn(boolean fromCart);

        void trackPageView(boolean fromCart);

        void requestStateList();
    }
}
