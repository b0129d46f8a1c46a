package es.braratra.elvatec.ui.product.contract;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.ui.base.BaseContract;

/**
 * The stock notice of a size out of stock: the user leaves an e-mail and is told when the size is
 * back (back soon) or arrives (coming soon).
 */
public interface NotifyProductStockContract {

    interface View extends BaseContract.LoadingView {

        /**
         * True when the size is coming soon, false when it is back soon.
         */
        boolean isComingSoon();

        /**
         * The notice was kept.
         */
        void onSuccessNotification();

        /**
         * The notice of the size was kept (for the events).
         */
        void onNotificationOk();

        void onComingSoonNewsLetterOk();

        void onServerError(UseCaseErrorBO useCaseErrorBO);

        void onSuccessNotificationUnsubscribe();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        /**
         * Asks to be told when the size is in stock again.
         *
         * @param phone the phone to be told on (none: only the e-mail)
         */
        void notifyProductStock(Long categoryId, Long productId, Long sku, String phone, String email,
                                String reference, String color, String size);
    }
}
