/*
 * Asks ReturnRepository for the drop-off point providers and exposes the result as LiveData; the
 * list, its items and the resource itself are all nullable.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.DropOffPointBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class SelectReturnViewModel : ViewModel() {

    @Inject
    lateinit var repository: ReturnRepository


    private val dropOffProviderListLiveData: QuaravoLiveData<Resource<List<DropOffPointBO?>?>?>


    init {
        dropOffProviderListLiveData = QuaravoLiveData()
        DIManager.getAppComponent().inject(this)
    }

    fun getDropOffProviderListLiveData(): LiveData<Resource<List<DropOffPointBO?>?>?> {
        return dropOffProviderListLiveData
    }

    fun requestDropOffProvider() {
        repository.getDropOffPointProviders(object : RepositoryCallback<List<DropOffPointBO?>?> {
            override fun onChange(resource: Resource<List<DropOffPointBO?>?>?) {
                // Always posts success; a null resource posts success with null data, and any
                // loading or error status from the repository is dropped.
                dropOffProviderListLiveData.setValue(Resource.success(resource?.data))
            }
        })
    }
}
