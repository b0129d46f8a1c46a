/*
 * Asks WorldWideManager to show the worldwide redirect and reports the outcome through
 * processRedirectStatus. The status moves from loading to either success(true) or error.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.repository.RedirectToWorldWideRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.WorldWideManager
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

class RedirectToWorldWideViewModel : ViewModel() {

    @Inject
    lateinit var redirectRepository: RedirectToWorldWideRepository

    init {
        // Fills the injected repository field as soon as the ViewModel is built.
        DIManager.getAppComponent().inject(this)
    }

    private val _processRedirectStatus = QuaravoLiveData<Resource<Boolean>>()

    val processRedirectStatus: LiveData<Resource<Boolean>>
        get() = _processRedirectStatus

    fun redirectToWorldWide() {
        // Observers see loading before the manager's callback arrives.
        _processRedirectStatus.value = Resource.loading()
        WorldWideManager.onShowWorldWide(object : RepositoryCallback<Boolean> {
            override fun onChange(resource: Resource<Boolean>) {
                // Only data equal to true counts as success, so false or null data both become
                // error(null).
                _processRedirectStatus.value =
                    if (resource.data == true) Resource.success(true) else Resource.error(null)
            }
        })
    }
}
