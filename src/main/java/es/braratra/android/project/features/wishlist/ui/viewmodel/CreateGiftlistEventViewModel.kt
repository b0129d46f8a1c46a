/*
 * Backs a screen that creates a giftlist event and loads or updates a wishlist, exposing one
 * read-only LiveData of AsyncResult for each of its four operations. Every operation launches a
 * coroutine in viewModelScope, calls its use case with the store id from the app component's
 * session data where one is needed, and hands the result to its own MutableSourceLiveData through
 * changeSource. The four channels are independent, so observers of one never see another's
 * results.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.CreateGiftlistEventUseCase
import es.braratra.android.project.features.wishlist.domain.GetGiftlistEventTypeListUseCase
import es.braratra.android.project.features.wishlist.domain.GetWishlistUseCase
import es.braratra.android.project.features.wishlist.domain.UpdateWishlistUseCase
import es.braratra.android.project.features.wishlist.vo.GiftlistEventTypeVO
import es.braratra.android.project.model.wishlist.CreateGiftlistEventRequest
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.di.DIManager
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateGiftlistEventViewModel : ViewModel() {

    @Inject lateinit var sessionData: SessionData

    @Inject lateinit var getWishlistUseCase: GetWishlistUseCase

    @Inject lateinit var updateWishlistUseCase: UpdateWishlistUseCase

    @Inject lateinit var createGiftlistEventUseCase: CreateGiftlistEventUseCase

    @Inject lateinit var getGiftlistEventTypeListUseCase: GetGiftlistEventTypeListUseCase

    @Inject lateinit var dispatchers: AppDispatchers

    private val createStatus = MutableSourceLiveData<AsyncResult<Wishlist>>()
    val createStatusLiveData: LiveData<AsyncResult<Wishlist>> get() = createStatus.liveData()

    private val updateStatus = MutableSourceLiveData<AsyncResult<Wishlist>>()
    val updateStatusLiveData: LiveData<AsyncResult<Wishlist>> get() = updateStatus.liveData()

    private val wishlistData = MutableSourceLiveData<AsyncResult<Wishlist>>()
    val wishlistDataLiveData: LiveData<AsyncResult<Wishlist>> get() = wishlistData.liveData()

    private val giftlistEventTypeLiveData = MutableSourceLiveData<AsyncResult<List<GiftlistEventTypeVO>>>()
    val giftlistEventsTypeLiveData: LiveData<AsyncResult<List<GiftlistEventTypeVO>>> get() = giftlistEventTypeLiveData.liveData()

    init {
        // Injection must run before requestGiftlistEventTypes, because that call reads the
        // lateinit fields and would throw on an uninitialized one.
        DIManager.appComponent.inject(this)
        requestGiftlistEventTypes()
    }

    /**
     * Returns the launched Job; the user is read on the main dispatcher, and only the use case
     * call moves to the io dispatcher.
     */
    fun onCreateEvent(
        eventName: String,
        eventType: String,
        eventDate: Date,
        eventMessage: String
    ) = viewModelScope.launch(dispatchers.main) {
        val user = sessionData.user
        val request = CreateGiftlistEventRequest(eventName, eventType, eventDate, eventMessage, user.firstName, user.lastName)
        // The store id is read when the coroutine runs, so each request uses the store held in
        // session data at that moment.
        val storeId = DIManager.appComponent.sessionData.store.id
        withContext(dispatchers.io) {
            createStatus.changeSource(createGiftlistEventUseCase.invoke(storeId, request))
        }
    }

    /**
     * Each call starts its own coroutine, and nothing cancels earlier ones.
     */
    fun requestWishlist(wishlistName: String) = viewModelScope.launch (dispatchers.io){
        wishlistData.changeSource(getWishlistUseCase.invoke(DIManager.appComponent.sessionData.store.id, wishlistName))
    }

    fun onUpdateWishlist(oldName: String, wishlist: Wishlist) = viewModelScope.launch(dispatchers.io) {
        // The use case takes its arguments as store id, wishlist, oldName, which differs from this
        // method's parameter order.
        updateStatus.changeSource(updateWishlistUseCase.invoke(DIManager.appComponent.sessionData.store.id, wishlist, oldName))
    }

    /**
     * Called only from init, so event types are requested once per ViewModel instance.
     */
    private fun requestGiftlistEventTypes() = viewModelScope.launch(dispatchers.io) {
        giftlistEventTypeLiveData.changeSource(getGiftlistEventTypeListUseCase.invoke())
    }

}
