/*
 * Loads a wishlist by name and saves changes to it, publishing each operation's result as separate
 * LiveData. requestWishlist and onUpdateWishlist each launch a coroutine on the IO dispatcher and
 * read the current store id from the session. Each then hands its use case result to its own
 * source holder: loads go to wishlistData and updates go to updateStatus. Both methods return the
 * Job so callers can cancel or join it.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.GetWishlistUseCase
import es.braratra.android.project.features.wishlist.domain.UpdateWishlistUseCase
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.di.DIManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdateWishlistNameViewModel : ViewModel() {

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var getWishlistUseCase: GetWishlistUseCase

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var updateWishlistUseCase: UpdateWishlistUseCase

    /**
     * Kept apart from wishlistData so a save result never reaches observers of the loaded
     * wishlist, and a load result never reaches observers of the save.
     */
    private val updateStatus = MutableSourceLiveData<AsyncResult<Wishlist>>()
    private val wishlistData = MutableSourceLiveData<AsyncResult<Wishlist>>()

    init {
        // Injection runs at construction because both public methods read dispatchers before they
        // launch.
        DIManager.appComponent.inject(this)
    }

    // region LIVE DATA
    fun getUpdateStatusLiveData(): LiveData<AsyncResult<Wishlist>> = updateStatus.liveData()
    fun getWishlistDataLiveData(): LiveData<AsyncResult<Wishlist>> = wishlistData.liveData()
    // endregion

    // region Public Methods
    fun requestWishlist(wishlistName: String) : Job = viewModelScope.launch(dispatchers.io) {
        val storeId = DIManager.appComponent.sessionData.store.id
        wishlistData.changeSource(getWishlistUseCase(storeId, wishlistName))
    }

    fun onUpdateWishlist(oldName: String, wishlist: Wishlist) : Job = viewModelScope.launch(dispatchers.io){
        val storeId = DIManager.appComponent.sessionData.store.id
        // The previous name is passed to the use case alongside the edited wishlist.
        updateStatus.changeSource(updateWishlistUseCase(storeId, wishlist, oldName))
    }
    // endregion
}
