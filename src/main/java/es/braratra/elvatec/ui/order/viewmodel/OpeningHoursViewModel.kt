/*
 * Backs a drop-point search screen with three observable values: the latest repository result list
 * and two button-enabled flags. Dependencies are injected in init, and getFilteredDropPoints
 * passes location and optional filter to the repository, publishing each callback resource to the
 * list. The button flags are written only through their setters and are never derived from the
 * search results.
 */
package es.braratra.elvatec.ui.order.viewmodel

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.purchase.repository.OpeningHoursRepository
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class OpeningHoursViewModel : ViewModel() {

    @Inject
    lateinit var openingHoursRepository: OpeningHoursRepository

    private val filteredHoursLiveData = QuaravoLiveData<Resource<List<DropPointBO>>>()
    private val filterButtonEnabledLiveData = QuaravoLiveData<Boolean>()
    private val cleanButtonEnabledLiveData = QuaravoLiveData<Boolean>()

    init {
        // Injection must run before any method uses openingHoursRepository, because reading an
        // unset lateinit property throws.
        DIManager.getAppComponent().inject(this)
    }

    fun getFilteredHoursLiveData(): LiveData<Resource<List<DropPointBO>>> {
        return filteredHoursLiveData
    }

    /**
     * A null filter is passed unchanged to the repository. Unlike PSEFormViewModel, no loading
     * state is published before the request.
     */
    fun getFilteredDropPoints(location: Location, filter: String? = null) {
        openingHoursRepository.requestDropPointsSolr(location, filter, object : RepositoryCallback<List<DropPointBO>> {
            override fun onChange(resource: Resource<List<DropPointBO>>) {
                // Each callback replaces the previous value, so observers see only the latest
                // resource.
                filteredHoursLiveData.value = resource
            }
        })
    }

    fun getFilterButtonValue(): LiveData<Boolean> {
        return filterButtonEnabledLiveData
    }

    fun setFilterButtonValue(enabled: Boolean) {
        filterButtonEnabledLiveData.setValue(enabled)
    }

    fun getCleanButtonValue(): LiveData<Boolean> {
        return cleanButtonEnabledLiveData
    }

    fun setCleanButtonValue(enabled: Boolean) {
        cleanButtonEnabledLiveData.setValue(enabled)
    }
}
