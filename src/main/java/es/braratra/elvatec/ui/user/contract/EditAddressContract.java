/*
 * Edit-address screen contract. The presenter is told whether the address is new, which address is
 * current and whether checkout opened the screen. It saves, deletes or changes newsletter
 * subscription for an address. The view reports VAT mode, checks shipping methods for a country
 * and receives the saved address.
 */
package es.braratra.elvatec.ui.user.contract;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.ui.base.BaseContract;

import java.util.List;

public interface EditAddressContract {

    interface View extends BaseContract.LoadingView {
        boolean isVatin();
        void checkIfShippingMethodsChange(String countryCode);
        /**
         * Receives the address as modified, together with whether the edit came from checkout.
         */
        void onUpdateAddressSuccess(AddressBO addressModify, boolean fromCheckout);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void setIsNewAddress(boolean isNewAddress);
        void setCurrentAddress(AddressBO addressBO);
        void subscribeNewsletter(String emailAddress, AddressBO address, boolean isFromCheckout);
        void dropOutNewsletter(String emailAddress, AddressBO address, boolean isFromCheckout);
        void updateNewsletter(String emailAddress, AddressBO address, boolean isFromCheckout);
        /**
         * Three overloads: a single address, one with reload and new-address flags, or a list of
         * addresses with checkout and new-address flags.
         */
        void updateAddress(AddressBO addressBO);
        void updateAddress(AddressBO addressBO, boolean withReload, boolean isNewAddress);
        void updateAddress(List<AddressBO> addressFormParams, boolean fromCheckout, boolean isNewAddress);
        void setIsFromCheckout(boolean isFromCheckout);
        void deleteAddress(String addressId);
        void trackOnUseMyCurrentPositionToFillAddressButtonClicked();
    }

}
