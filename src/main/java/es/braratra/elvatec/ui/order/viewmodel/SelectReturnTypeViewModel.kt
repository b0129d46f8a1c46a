/*
 * Fetches the return types from ReturnRepository into LiveData, hands the user's chosen type back
 * to the repository, and checks SFI against the repository's return shopcart.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.ReturnTypeBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class SelectReturnTypeViewModel : ViewModel() {

    private val returnTypesLiveData: QuaravoLiveData<Resource<List<ReturnTypeBO>>>

    @Inject
    lateinit var repository: ReturnRepository

    val returnTypes: LiveData<Resource<List<ReturnTypeBO>>>
        get() = returnTypesLiveData


    init {
        DIManager.getAppComponent().inject(this)
        returnTypesLiveData = QuaravoLiveData()
    }

    fun requestReturnTypes() {
        repository.getReturnTypes(object : RepositoryCallback<List<ReturnTypeBO>> {
            override fun onChange(resource: Resource<List<ReturnTypeBO>>) {
                // Every callback is rewrapped as success with its data, so a loading or error
                // resource reaches observers as success and its status and error are dropped.
                returnTypesLiveData.setValue(Resource.success(resource.data))
            }
        })
    }

    fun onReturnTypeSelected(type: String) {
        repository.setReturnType(type)
    }

    fun hasSfi(): Boolean {
        return StoreUtils.sfiEnabled(repository.getReturnShopcart())
    }
}
