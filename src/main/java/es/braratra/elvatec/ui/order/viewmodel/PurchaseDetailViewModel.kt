/*
 * Serves a purchase detail screen by starting return requests and exposing invoice lists. Starting
 * a return also refreshes the purchases list first. Both repositories are injected in init.
 */
package es.braratra.elvatec.ui.order.viewmodel

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository
import es.braratra.elvatec.util.ResourceUtil

import javax.inject.Inject

class PurchaseDetailViewModel : ViewModel() {

    @Inject
    lateinit var myPurchaseRepository: MyPurchaseRepository

    @Inject
    lateinit var returnRepository: ReturnRepository

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun onReturnClick(order: WalletOrderBO, intent: Intent?): LiveData<Resource<Unit>> {
        // The orders are refreshed before the return data is requested, so the purchases list
        // reloads whatever the return result turns out to be.
        reloadMyPurchasesList()
        return returnRepository.getReturnOrderData(order, intent)
    }

    private fun reloadMyPurchasesList() {
        // The cache is invalidated first, so requestOrders fetches again instead of reusing cached
        // orders.
        myPurchaseRepository.invalidateOrdersCache()
        // A boolean resource decides the argument passed to requestOrders.
        myPurchaseRepository.requestOrders(ResourceUtil.getBoolean(R.bool.should_load_order_rma_list))
    }

    fun getInvoiceListLiveData(orderId: Long): LiveData<Resource<List<InvoiceBO>>> {
        // Returns the repository's cached LiveData for the given order id.
        return myPurchaseRepository.getMyInvoicesListLiveDataCache(orderId)
    }
}
