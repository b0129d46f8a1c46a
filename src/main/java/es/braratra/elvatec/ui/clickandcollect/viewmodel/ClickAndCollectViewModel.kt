/*
 * Loads the user's click-and-collect orders through the injected repository and keeps the list in
 * a cache-aware LiveData. Single orders and collect requests each report into their own LiveData.
 * An order lookup first searches the cached list. If the order is not there, it starts a list
 * fetch whose callback fills both the list and the looked-up order.
 */
package es.braratra.elvatec.ui.clickandcollect.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository
import es.braratra.elvatec.util.common.CacheLiveData
import es.braratra.elvatec.util.common.QuaravoLiveData
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ClickAndCollectViewModel : ViewModel() {

    // Dependencies
    @Inject
    lateinit var purchaseRepository: MyPurchaseRepository

    // Variables
    private val ordersLiveData = CacheLiveData<Resource<List<WalletOrderBO>>>()
    /**
     * Shared by getOrderById and the fetch callback, so a lookup can be answered either at once
     * from the cache or later from a fresh list.
     */
    private val currentOrder = QuaravoLiveData<Resource<WalletOrderBO>>()
    private val collectOrderLiveData = QuaravoLiveData<Resource<Void>>()

    companion object {
        // Five minutes expressed in nanoseconds (300,000,000,000 ns), the unit passed to
        // CacheLiveData.isExpired.
        private val CACHE_EXPIRATION_TIME = TimeUnit.MINUTES.toNanos(5L)
        // Each fetch requests one page starting at index 0 with at most NUM_ORDERS orders.
        private const val INDEX_START = 0L
        private const val NUM_ORDERS = 100L
    }

    init {
        // Injection runs at construction, so purchaseRepository is set before any method can reach
        // it.
        DIManager.getAppComponent().inject(this)
    }

    fun getOrderListLiveData(): CacheLiveData<Resource<List<WalletOrderBO>>> {
        // Fetches again when nothing is cached yet or the cached value is older than the expiry.
        // Otherwise the existing LiveData is returned without a request.
        if (ordersLiveData.isExpired(CACHE_EXPIRATION_TIME) || ordersLiveData.value == null) {
            requestOrderListLiveData()
        }
        return ordersLiveData
    }

    fun getOrderById(orderId: Long): QuaravoLiveData<Resource<WalletOrderBO>> {
        // Observers see loading until a cache hit replaces it in this call or the fetch callback
        // resolves it.
        currentOrder.value = Resource.loading()

        // Null while no list has been cached or the cached resource carries no data, which leads
        // to a fetch.
        val orders = ordersLiveData.value?.data

        // When no cached order has this id, the list is fetched again.
        val order = orders?.firstOrNull{ it.id == orderId}

        order?.let {
            currentOrder.value = Resource.success(it)
        } ?: requestOrderListLiveData(orderId)

        return currentOrder
    }

    fun requestOrderListLiveData(orderId: Long? = null) {
        ordersLiveData.value = Resource.loading()

        purchaseRepository.getClickAndCollectOrders(INDEX_START, NUM_ORDERS, object : RepositoryCallback<List<WalletOrderBO>> {
            override fun onChange(resource: Resource<List<WalletOrderBO>>) {
                // Only success with data or error with an error object is applied. Any other
                // resource leaves both LiveData at their loading value.
                if (resource.status == Status.SUCCESS && resource.data != null ) {
                    ordersLiveData.value = Resource.success(resource.data)

                    // The requested order is resolved from the fresh list without fetching
                    // again.
                    orderId?.let { id -> resource.data?.firstOrNull { it.id == id }?.let { currentOrder.value = Resource.success(it) } }
                } else if (resource.status == Status.ERROR && resource.error != null) {
                    ordersLiveData.value = Resource.error(resource.error)
                    // The error reaches currentOrder only when this fetch was started to resolve a
                    // specific order.
                    orderId?.let { currentOrder.value = Resource.error(resource.error) }
                }
            }
        })
    }

    fun collectOrder(orderId: Long): QuaravoLiveData<Resource<Void>> {
        collectOrderLiveData.value = Resource.loading()
        purchaseRepository.collectOrder(orderId, object : RepositoryCallback<Void> {
            override fun onChange(resource: Resource<Void>) {
                // The repository's resource is forwarded unchanged, so success, error and any
                // other status all reach observers.
                collectOrderLiveData.value = resource
            }
        })

        return collectOrderLiveData
    }
}
