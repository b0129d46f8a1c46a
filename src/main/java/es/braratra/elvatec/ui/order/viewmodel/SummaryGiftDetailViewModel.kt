/*
 * Loads gift card details once, when the view model is created, and exposes them through
 * cartItemLiveData. The init block injects the repository, reads the cart's current items and
 * passes them to the repository. The callback then posts each resource the repository reports into
 * the LiveData.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.GiftCardRequestBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class SummaryGiftDetailViewModel: ViewModel() {


    @Inject
    lateinit var cartRepository: CartRepository

    val cartItemLiveData: QuaravoLiveData<Resource<List<GiftCardRequestBO>>> = QuaravoLiveData()


    init {
        DIManager.getAppComponent().inject(this)
        // Uses the cart as it stands at creation; later cart changes do not trigger another
        // request.
        val items = cartRepository.getShoppingCartValue().items
        cartRepository.getGiftCardDetail(items, object : RepositoryCallback<List<GiftCardRequestBO>>{
            override fun onChange(resource: Resource<List<GiftCardRequestBO>>) {
                cartItemLiveData.value = resource
            }

        })
    }

    fun isMailShipping(): Boolean {
        return cartRepository.isMailShipping
    }

}
