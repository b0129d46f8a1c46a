/*
 * Loads a stored wallet order and one of its suborders for display. The order, the suborder and
 * the item list are exposed as separate read-only LiveData, each backed by a private mutable one.
 * requestSuborder marks all three as loading and reads the order from WalletOrderDAO on a
 * background thread. Only when the order is found does checkSubOrder resolve the suborder and its
 * products.
 */
package es.braratra.elvatec.ui.purchase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.SubOrderBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dao.WalletOrderDAO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.util.common.QuaravoLiveData

import kotlin.concurrent.thread

class SuborderViewModel : ViewModel() {
    private val suborderLiveDataMutable = QuaravoLiveData<Resource<SubOrderBO>>()
    val suborderLiveData: LiveData<Resource<SubOrderBO>> get() = suborderLiveDataMutable

    private val orderLiveDataMutable = QuaravoLiveData<Resource<WalletOrderBO>>()
    val orderLiveData: LiveData<Resource<WalletOrderBO>> get() = orderLiveDataMutable

    private val itemsLiveDataMutable = QuaravoLiveData<Resource<List<CartItemBO>>>()
    val itemsLiveData: LiveData<Resource<List<CartItemBO>>> get() = itemsLiveDataMutable

    /**
     * Can be called again; each call resets all three values to loading before the new lookup
     * starts.
     */
    fun requestSuborder(orderId: Long, suborderId: Long){
        //Order must be the first to be checked
        orderLiveDataMutable.value = Resource.loading()
        suborderLiveDataMutable.value = Resource.loading()
        itemsLiveDataMutable.value = Resource.loading()


        // The DAO lookup runs on a new thread, not the caller's; its results are posted to the
        // main thread.
        thread {
            val order = WalletOrderDAO.getOrder(orderId)
            if(order != null){
                orderLiveDataMutable.postValue(Resource.success(order))
                checkSubOrder(order, suborderId)

            }else{
                // When the order is missing, suborder and items are never posted, so they stay in
                // the loading state.
                orderLiveDataMutable.postValue(Resource.defaultError())
            }
        }
    }

    /**
     * A negative itemId posts nothing, so suborder and items keep their loading state; for
     * example, suborderId -1 leaves only the order resolved.
     */
    private fun checkSubOrder(order: WalletOrderBO, itemId: Long){
        if(itemId >= 0){
            val suborder = order.getSuborder(itemId)
            if(suborder != null){
                suborderLiveDataMutable.postValue(Resource.success(suborder))
                // The items are looked up again on the order by the same id, not taken from the
                // suborder found above.
                itemsLiveDataMutable.postValue(Resource.success(order.getSuborderProduct(itemId)))
            }else{
                suborderLiveDataMutable.postValue(Resource.defaultError())
                itemsLiveDataMutable.postValue(Resource.defaultError())
            }
        }
    }

}
