/*
 * Sends a gift list to a list of email addresses on behalf of the signed-in user.
 * shareGiftListByEmails builds the share request from session data and runs the share use case on
 * the IO dispatcher. The result is exposed as a Boolean AsyncResult through a holder whose source
 * is swapped on each call.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import es.braratra.android.project.api.wishlist.dto.WishlistRequestShareDTO
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.ShareWishlistUseCase
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.NavigationManager

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GiftlistShareViewModel : ViewModel() {

    @Inject
    lateinit var shareWishlistUseCase: ShareWishlistUseCase

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var navigationManager: NavigationManager

    /**
     * Each share call replaces this holder's source, so observers see only the most recent share's
     * progress and result.
     */
    private val wishlistShareLiveData = MutableSourceLiveData<AsyncResult<Boolean>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getShareWishlistLiveData(): LiveData<AsyncResult<Boolean>> = wishlistShareLiveData.liveData()

    /**
     * The store and sender details come from the session at call time. The email list is forwarded
     * as given, with no filtering or checking here.
     */
    fun shareGiftListByEmails(emails: List<String>, giftlistName: String): Job = viewModelScope.launch(dispatchers.io) {
        val storeId = sessionData.store.id
        val user = sessionData.user
        val request = WishlistRequestShareDTO(
            emailOfSender = user.email,
            firstNameOfSender = user.firstName,
            listEmailOfAddressedUsers = emails,
            language = true,
            name = giftlistName
        )
        wishlistShareLiveData.changeSource(shareWishlistUseCase(storeId, request))
    }
}
