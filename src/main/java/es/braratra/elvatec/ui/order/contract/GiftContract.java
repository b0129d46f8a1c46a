package es.braratra.elvatec.ui.order.contract;

import es.braratra.elvatec.ui.base.BaseContract;

import java.util.List;

/**
 * The gift options of the order: a gift ticket (no prices), gift packing (of all the items, or of
 * those chosen) and a message.
 */
public interface GiftContract {

    interface ActivityView extends BaseContract.LoadingView {
    }

    interface Presenter extends BaseContract.Presenter<ActivityView> {

        void initializeActivityView(ActivityView view);

        /**
         * Saves the options chosen; the screen closes once the cart has them.
         *
         * @param skus the items to pack (none: all of them)
         */
        void onRequestClick(boolean ticket, boolean packing, boolean dedicatory, String message, List<Long> skus);
    }
}
