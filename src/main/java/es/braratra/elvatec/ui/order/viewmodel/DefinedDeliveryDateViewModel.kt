/*
 * Fetches the delivery date ranges for a shipping method. getDefinedDeliveryDateRanges asks
 * DefinedDeliveryDateRepository for the list, and the callback sets each resource on a private
 * LiveData that is exposed read-only through getDefinedDeliveryDateListLiveDate. Injection is done
 * in init, before any call.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.purchase.repository.DefinedDeliveryDateRepository
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

class DefinedDeliveryDateViewModel: ViewModel() {

    @Inject
    lateinit var definedDeliveryDateRepository: DefinedDeliveryDateRepository

    /**
     * The list inside a resource may itself be null, so observers must handle a missing list as
     * well as the status.
     */
    private val definedDeliveryDateListLiveData = QuaravoLiveData<Resource<List<DefinedDeliveryDateInfoBO>?>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getDefinedDeliveryDateListLiveDate(): LiveData<Resource<List<DefinedDeliveryDateInfoBO>?>> = definedDeliveryDateListLiveData

    fun getDefinedDeliveryDateRanges(shippingMethodId: String) {
        definedDeliveryDateRepository.requestDefineDeliveryDateList(shippingMethodId,
            object : RepositoryCallback<List<DefinedDeliveryDateInfoBO>?> {
                override fun onChange(resource: Resource<List<DefinedDeliveryDateInfoBO>?>) {
                    // Assigning value is only allowed on the main thread, and each new resource
                    // replaces the previous one for observers.
                    definedDeliveryDateListLiveData.value = resource
                }
            })
    }
}
