/*
 * Backs a cascading address picker. States are loaded first, then the cities for a chosen state
 * id, then the districts for a chosen city id. Each request posts the repository's Resource
 * unchanged to its own LiveData, so observers see loading, success and error just as the
 * repository reports them.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.dto.`object`.IdNameDTO
import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.data.repository.AddressRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class SelectZipcodeViewModel : ViewModel() {

    @Inject
    lateinit var addressRepository: AddressRepository

    /**
     * These are public vars; assigning a new instance after a view has started observing would
     * leave that view on the old one.
     */
    var stateListLiveData: QuaravoLiveData<Resource<List<NameCodeDTO>>> = QuaravoLiveData()
    var citiesListLiveData: QuaravoLiveData<Resource<List<IdNameDTO>>> = QuaravoLiveData()
    var districtsListLiveData: QuaravoLiveData<Resource<List<IdNameDTO>>> = QuaravoLiveData()


    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getStateList() {
        addressRepository.requestStatesList(object : RepositoryCallback<List<NameCodeDTO>> {
            override fun onChange(resource: Resource<List<NameCodeDTO>>) {
                // Forwarded unchanged, so the status and error reach observers as the repository
                // reported them.
                stateListLiveData.setValue(resource)
            }
        })
    }

    fun getCitiesList(stateId: String) {
        addressRepository.requestCitiesList(stateId, object : RepositoryCallback<List<IdNameDTO>> {
            override fun onChange(resource: Resource<List<IdNameDTO>>) {
                citiesListLiveData.setValue(resource)
            }
        })
    }

    /**
     * Takes a numeric city id, unlike the string state id used for cities.
     */
    fun getDistrictsList(citiesId: Int) {
        addressRepository.requestDistrictsList(citiesId, object : RepositoryCallback<List<IdNameDTO>> {
            override fun onChange(resource: Resource<List<IdNameDTO>>) {
                districtsListLiveData.setValue(resource)
            }
        })
    }


}
