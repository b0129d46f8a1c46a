package es.braratra.elvatec.ui.purchase.contract

import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.ui.base.BaseContract

/**
 * The detail of an online order: the screen that shows it and its actions (cancel, nullify,
 * collect), and the activity that shows its date and status under the title.
 */
interface PurchaseDetailContract {

    interface View : BaseContract.LoadingView {
        fun showOrder(order: WalletOrderBO)

        /** The order has been cancelled (or nullified): it shows as it stays. */
        fun onOrderCancelled(order: WalletOrderBO)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun cancelOrder(order: WalletOrderBO)

        fun nullifyOrder(order: WalletOrderBO)

        fun cancelTeenPayOrder(order: WalletOrderBO)
    }

    interface ActivityView {
        /** The date and the status (a string resource) of the purchase, under the title. */
        fun setSubtitle(date: String, status: Int)
    }
}
