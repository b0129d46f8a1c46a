package es.braratra.elvatec.ui.order.contract;

import java.util.List;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.DropOffPointBO;
import es.braratra.elvatec.ui.base.BaseContract;

/**
 * Choosing how an order is returned: in a store, collected at home (at an address) or left at a
 * drop-off point of a carrier.
 */
public interface SelectReturnTypeContract {

    interface View extends BaseContract.LoadingView {

        void hideReturnStore(boolean noStore);

        void hideReturnHome(boolean noHome);

        void hideReturnDrop(boolean noDrop);

        void setDropOffPointsProviders(List<DropOffPointBO> dropOffPoints);

        void setSelectedAddress(AddressBO addressBO);

        /**
         * Whether the screen shows the address a home return is collected at.
         */
        boolean hasAddress();

        DropOffPointBO getSelectedDropOffPoint();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void getDropOffPointProviders();

        void onShopReturn();

        void onAddressReturn();

        void onDropoffReturn();

        void onDropoffSelectProductReturn();

        void onReturnPointsClick(String url);

        /**
         * In info mode the screen only shows the ways of returning: it is never skipped.
         */
        void setInfoMode(boolean infoMode);

        boolean showQRCode();

        void ticketButtonPressed();

        void selectAddress();
    }
}
