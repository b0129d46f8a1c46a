package es.braratra.elvatec.ui.wallet.presenter;

import javax.inject.Inject;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.wallet.contract.WalletAddPhoneContract;

/**
 * Keeps the address the phone is added to and hands it to the view once it is there.
 */
public class WalletAddPhonePresenter extends BasePresenter<WalletAddPhoneContract.View> implements WalletAddPhoneContract.Presenter {

    private AddressBO address;

    @Inject
    public WalletAddPhonePresenter() {
    }

    @Override
    public void onViewCreate(AddressBO address) {
        this.address = address;
        if (view != null && address != null) {
            view.onAddressReceived(address);
        }
    }

    @Override
    public void initializeView(WalletAddPhoneContract.View view) {
        super.initializeView(view);
        if (address != null) {
            view.onAddressReceived(address);
        }
    }
}
