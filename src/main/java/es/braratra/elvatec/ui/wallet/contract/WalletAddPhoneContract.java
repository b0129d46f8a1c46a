package es.braratra.elvatec.ui.wallet.contract;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.ui.base.BaseContract;

/**
 * Adding a phone to the wallet user's address: the address comes in, the phone and its country are
 * typed and checked.
 */
public interface WalletAddPhoneContract {

    interface View extends BaseContract.LoadingView {

        /**
         * The address whose phone is asked for, to fill the form with.
         */
        void onAddressReceived(AddressBO address);

        /**
         * Whether the phone and its country are valid (a warning shows when not).
         */
        boolean onValidateFields();

        String getPhoneValue();

        String getCountryValue();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        /**
         * The screen was created for this address (it may come before the view is there).
         */
        void onViewCreate(AddressBO address);
    }
}
