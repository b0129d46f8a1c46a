package es.braratra.elvatec.ui.order.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsDropPointsUC
import es.braratra.elvatec.task.usecases.GetWsPhysicalStoresUC
import es.braratra.elvatec.ui.order.repository.DeliveryPointRepository
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.SingleLiveEvent

/**
 * The places where an order can be picked up, for the tabs of the delivery point list: the stores
 * (page 0) and the drop points (page 1) near the user or near a searched place, filtered by a text,
 * with the count found and the title of the selected tab.
 */
class DeliveryPointListViewModel : ViewModel() {

    private val repository by lazy { DeliveryPointRepository() }

    private var stores: List<DeliveryPointBO> = emptyList()
    private var dropPoints: List<DeliveryPointBO> = emptyList()

    private val storeList = MutableLiveData<Resource<List<DeliveryPointBO>>>()
    private val dropPointList = MutableLiveData<Resource<List<DeliveryPointBO>>>()
    private val totalFounds = MutableLiveData<Int>()
    private val toolbarName = MutableLiveData<String>()
    private val selected = MutableLiveData<DeliveryPointBO?>()
    private val saved = SingleLiveEvent<Resource<DeliveryPointBO>>()

    private var tabSelected = STORES

    fun getStoreList(): LiveData<Resource<List<DeliveryPointBO>>> = storeList

    fun getDropPointList(): LiveData<Resource<List<DeliveryPointBO>>> = dropPointList

    fun getTotalFounds(): LiveData<Int> = totalFounds

    fun getToolbarName(): LiveData<String> = toolbarName

    fun getSelected(): LiveData<DeliveryPointBO?> = selected

    /** The point the order goes to, once the server has it (or the error). */
    fun getSaved(): LiveData<Resource<DeliveryPointBO>> = saved

    fun select(point: DeliveryPointBO?) {
        selected.value = point
    }

    /** The order goes to the point chosen: a store with the pick-up method, a drop point with its own. */
    fun saveInOrder(point: DeliveryPointBO) {
        val callback = RepositoryCallback<Void> { resource ->
            saved.value = when (resource?.status) {
                Status.SUCCESS -> Resource.success(point)
                Status.ERROR -> Resource.error(resource.error)
                else -> Resource.loading()
            }
        }
        val dropPoint = point.dropPointBO
        if (dropPoint != null) repository.saveDropPointInOrder(dropPoint, callback) else repository.savePhysicalStoreInOrder(point.physicalStoreBO, callback)
    }

    fun resetSelected() {
        selected.value = null
    }

    fun setTabSelected(page: Int) {
        tabSelected = page
    }

    /**
     * Loads the stores, and with more than one tab the drop points, near the location (the stores
     * of the country when there is none).
     */
    fun notifyFirstLocationReceived(location: Location?, shippingKind: String?, tabs: Int) {
        loadNear(location, null, tabs)
    }

    /**
     * Loads the places near the searched place (all of them when it is not found), those whose name
     * or city holds the text.
     */
    fun getDPListSearchTerm(searchTerm: String, shippingKind: String?, page: Int, tabs: Int) {
        tabSelected = page
        repository.getLocationFromGeocode(searchTerm, null, RepositoryCallback { resource ->
            when (resource?.status) {
                Status.SUCCESS -> loadNear(resource.data, searchTerm, tabs)
                Status.ERROR -> loadNear(null, searchTerm, tabs)
                else -> Unit
            }
        })
    }

    private fun loadNear(location: Location?, searchTerm: String?, tabs: Int) {
        storeList.value = Resource.loading()
        repository.requestPhysicalStores(
            GetWsPhysicalStoresUC.RequestValues(searchTerm, location?.latitude, location?.longitude, true),
            null,
            RepositoryCallback { resource ->
                if (resource?.status == Status.SUCCESS) {
                    stores = resource.data.orEmpty()
                    filterByStores(searchTerm, false)
                } else if (resource?.status == Status.ERROR) {
                    storeList.value = Resource.error(resource.error)
                }
            })
        if (tabs > 1) {
            dropPointList.value = Resource.loading()
            repository.requestDefaultDropPoints(
                GetWsDropPointsUC.RequestValues(location?.latitude, location?.longitude),
                RepositoryCallback { resource ->
                    if (resource?.status == Status.SUCCESS) {
                        dropPoints = resource.data.orEmpty()
                        filterByDrop(searchTerm)
                    } else if (resource?.status == Status.ERROR) {
                        dropPointList.value = Resource.error(resource.error)
                    }
                })
        }
    }

    fun isAnyStoreEnabled(): Boolean = stores.any { !it.isBlocked }

    /**
     * The stores whose name or city holds the text (all with no text); blocked stores only when
     * showDisabled is set or none is open.
     */
    fun filterByStores(text: String?, showDisabled: Boolean) {
        val open = stores.filter { showDisabled || !it.isBlocked || !isAnyStoreEnabled() }
        publish(storeList, open.filter { matches(it, text) }, STORES)
    }

    /**
     * The drop points whose name or city holds the text (all with no text).
     */
    fun filterByDrop(text: String?) {
        publish(dropPointList, dropPoints.filter { matches(it, text) }, DROP)
    }

    private fun publish(target: MutableLiveData<Resource<List<DeliveryPointBO>>>, points: List<DeliveryPointBO>, page: Int) {
        target.value = Resource.success(points)
        if (page == tabSelected) {
            totalFounds.value = points.size
        }
    }

    private fun matches(point: DeliveryPointBO, text: String?): Boolean {
        if (text.isNullOrBlank()) {
            return true
        }
        val city = point.physicalStoreBO?.city ?: point.dropPointBO?.city
        return listOfNotNull(point.name, city).any { it.contains(text.trim(), ignoreCase = true) }
    }

    fun changeToolbarTitle(position: Int) {
        toolbarName.value = ResourceUtil.getString(if (position == DROP) R.string.delivery_point_tab_drop_points else R.string.delivery_point_tab_stores)
    }

    fun trackSearch(searchTerm: String, page: Int) {
        DIManager.getAppComponent().analyticsManager.trackEvent("checkout", "localizador", "buscar", searchTerm)
    }

    fun trackPageChanged(position: Int) {
        DIManager.getAppComponent().analyticsManager.trackEvent("checkout", "localizador", if (position == DROP) "drop_points" else "tiendas", null)
    }

    companion object {
        const val STORES = 0
        const val DROP = 1
    }
}
