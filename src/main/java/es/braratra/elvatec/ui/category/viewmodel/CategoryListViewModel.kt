/*
 * Gives the category list screen the wishlist repository's shopCartItemCount LiveData; the
 * repository is filled in by dependency injection.
 */
package es.braratra.elvatec.ui.category.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository

import javax.inject.Inject

class CategoryListViewModel : ViewModel() {

    @Inject
    lateinit var wishlistRepository: WishlistRepository

    init {
        // Injection runs in init, so the lateinit repository is set before any getter call can
        // reach it.
        DIManager.getAppComponent().inject(this)
    }

    fun getWishlistItemCountLiveData(): LiveData<Int> {
        return wishlistRepository.shopCartItemCount
    }
}
