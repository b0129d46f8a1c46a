/*
 * Runs a gift list search for the current store and exposes its result as LiveData. Each
 * searchGiftlist call launches a coroutine on the IO dispatcher in the view model's scope, reads
 * the store id from the session, and passes the use case's result to the source holder, which
 * observers read through getSearchGiftlistLiveData.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.SearchGiftlistUseCase
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.di.DIManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class SearchGiftlistEventViewModel : ViewModel() {

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var searchGiftlistUseCase: SearchGiftlistUseCase

    private val searchGiftlistSource = MutableSourceLiveData<AsyncResult<List<Wishlist>>>()

    /**
     * Injection runs at construction, so dispatchers and the use case are set before
     * searchGiftlist reads them.
     */
    init {
        DIManager.appComponent.inject(this)
    }

    // region PUBLIC METHODS
    fun searchGiftlist(pin: String, name: String) = viewModelScope.launch(dispatchers.io) {
        // The store id is read from the session on every call, not kept from an earlier search.
        val storeId = DIManager.appComponent.sessionData.store.id
        searchGiftlistSource.changeSource(
            searchGiftlistUseCase(
                storeId,
                pin,
                name
            )
        )
    }
    // endregion

    // region LIVE DATA
    fun getSearchGiftlistLiveData() = searchGiftlistSource.liveData()
    // endregion
}
