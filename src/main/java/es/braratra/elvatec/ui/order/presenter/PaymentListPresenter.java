package es.braratra.elvatec.ui.order.presenter;

/**
 * The list of payment methods. Its mode says which methods the list offers.
 */
public class PaymentListPresenter {

    public enum PaymentMode {
        /** The checkout's methods and the user's saved cards. */
        BOTH,
        /** The user's saved cards only. */
        USER_CARDS,
        /** The wallet's cards. */
        WALLET
    }
}
