package es.braratra.android.project.common.android.data

import androidx.lifecycle.MutableLiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.model.wishlist.Wishlist

class SessionLiveData {

    val wishlists: MutableSourceLiveData<AsyncResult<List<Wishlist>>> = MutableSourceLiveData()
    val wishlistBuyLater: MutableSourceLiveData<AsyncResult<Wishlist>> = MutableSourceLiveData()

    fun clear() {
        // Each source is given a new MutableLiveData holding null, so the old session's
        // wishlists are no longer exposed.
        wishlists.changeSource(MutableLiveData(null))
        wishlistBuyLater.changeSource(MutableLiveData(null))
    }
}
