/*
 * Holds whether a share component is open and which wishlist it targets, as two LiveData values
 * that UI parts can observe separately.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.android.project.features.wishlist.domain.ShareWishlistUseCase
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.AppDispatchers
import javax.inject.Inject

class ShareComponentViewModel : ViewModel() {

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var shareWishlistUseCase: ShareWishlistUseCase

    private val targetWishlistToShare = MutableLiveData<Wishlist>()
    private val openComponentLiveData = MutableLiveData<Boolean>()

    fun getTargetWishlistToShareLiveData(): LiveData<Wishlist> = targetWishlistToShare
    fun getOpenLiveData(): LiveData<Boolean> = openComponentLiveData

    /**
     * Sets the wishlist before the open flag, so an observer reacting to true already finds the
     * target; both writes use value, so this must be called on the main thread.
     */
    fun open(wishlist: Wishlist) {
        this.targetWishlistToShare.value = wishlist
        this.openComponentLiveData.value = true
    }

    fun close() {
        // Clears the target to null, so observers of the wishlist LiveData must accept null after
        // a close.
        this.targetWishlistToShare.value = null
        this.openComponentLiveData.value = false
    }
}
