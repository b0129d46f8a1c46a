/*
 * Validates a giftlist code made from a pin and a shared token for the current store. The outcome
 * is published through a MutableSourceLiveData. onValidateEvent starts a coroutine on the main
 * dispatcher, reads the store id, then switches to the io dispatcher to call the use case. What
 * the use case returns is then set as the new source. Callers observe the outcome through
 * requestValidateCodeLiveData.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.ValidateGiftlistCodeUseCase
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.di.DIManager

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnterGiftlistFromSharedTokenViewModel : ViewModel() {
    @Inject
    lateinit var dispatchers: AppDispatchers
    @Inject
    lateinit var validateGiftlistCodeUseCase: ValidateGiftlistCodeUseCase
    @Inject
    lateinit var sessionData: SessionData

    internal val validateCodeLiveData = MutableSourceLiveData<AsyncResult<Wishlist>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * The returned Job lets the caller cancel or await this validation.
     */
    fun onValidateEvent(pin: String, sharedToken: String): Job = viewModelScope.launch(dispatchers.main) {
        val giftListCode = GiftlistCodeRequest(pin, sharedToken)
        // The store id is read on the main dispatcher before the switch to io.
        val storeId = DIManager.getAppComponent().sessionData.store.id
        withContext(dispatchers.io) {
            // Each call hands a new use case result to changeSource.
            validateCodeLiveData.changeSource(validateGiftlistCodeUseCase(storeId, giftListCode))
        }
    }

    fun requestValidateCodeLiveData(): LiveData<AsyncResult<Wishlist>> = validateCodeLiveData.liveData()
}
