package es.braratra.elvatec.ui.order.strategy.address;

import android.app.Activity;

import es.braratra.elvatec.ui.order.contract.SelectAddressContract;

/**
 * The usual address choice: the address screen's presenter, its activity, whether the user has
 * ordered before and whether the delivery address was changed.
 */
public class StandardAddressSelector implements AddressSelector {

    private final SelectAddressContract.Presenter presenter;
    private final Activity activity;
    private final boolean hasMadeOrder;
    private final boolean hasChangedAddressDelivery;

    public StandardAddressSelector(SelectAddressContract.Presenter presenter, Activity activity,
                                   boolean hasMadeOrder, boolean hasChangedAddressDelivery) {
        this.presenter = presenter;
        this.activity = activity;
        this.hasMadeOrder = hasMadeOrder;
        this.hasChangedAddressDelivery = hasChangedAddressDelivery;
    }
}
