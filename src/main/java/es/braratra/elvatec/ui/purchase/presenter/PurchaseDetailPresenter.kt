package es.braratra.elvatec.ui.purchase.presenter

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BasePresenter
import es.braratra.elvatec.ui.purchase.contract.PurchaseDetailContract
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository
import javax.inject.Inject

/**
 * Runs the order's actions through the purchases repository (which keeps the list of orders up to
 * date) and tells the view how they ended.
 */
class PurchaseDetailPresenter @Inject constructor(private val myPurchaseRepository: MyPurchaseRepository) :
    BasePresenter<PurchaseDetailContract.View>(), PurchaseDetailContract.Presenter {

    override fun cancelOrder(order: WalletOrderBO) {
        view?.setLoading(true)
        myPurchaseRepository.cancelOrder(order.id, null, cancelCallback)
    }

    override fun nullifyOrder(order: WalletOrderBO) {
        view?.setLoading(true)
        myPurchaseRepository.nullifyOrder(order.id, cancelCallback)
    }

    override fun cancelTeenPayOrder(order: WalletOrderBO) {
        view?.setLoading(true)
        myPurchaseRepository.cancelTeenPayOrder(order.id, cancelCallback)
    }

    private val cancelCallback = object : RepositoryCallback<WalletOrderBO> {
        override fun onChange(resource: Resource<WalletOrderBO>) {
            if (isFinished || resource.status == Status.LOADING) {
                return
            }
            view.setLoading(false)
            val order = resource.data
            if (resource.status == Status.SUCCESS && order != null) {
                view.onOrderCancelled(order)
            } else {
                view.showErrorMessage(resource.error?.description)
            }
        }
    }

    companion object {
        /** The folder (in the app's files) where a purchase's ticket or invoice PDF is kept to show. */
        val PURCHASE_TICKET_PDF_FOLDER_PATH: String
            get() = QuaravoApplication.get().filesDir.toString() + "/purchase_tickets"
    }
}
