/*
 * Loads the giftlist event types from a JSON file on the current store's static host and turns
 * each entry into a GiftlistEventTypeVO.
 */
package es.braratra.android.project.features.wishlist.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.vo.GiftlistEventTypeVO
import es.braratra.android.project.repository.WishlistRepository
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

class GetGiftlistEventTypeListUseCase @Inject constructor(private val repository: WishlistRepository) {

    companion object {
        const val EVENT_SUBTYPES_PATH = "/itxwebstandard/giftlist/subtypes.json"
    }

    suspend operator fun invoke(): LiveData<AsyncResult<List<GiftlistEventTypeVO>>> {
        // The store is read again on every call, so a store change between calls sends the next
        // request to that store's static URL.
        val store = StoreUtils.getStore()
        val url = "${store.staticUrl}$EVENT_SUBTYPES_PATH"
        return Transformations.map(repository.getEventTypeList(url)) {
            // Null data stays null. Otherwise each event type keeps its value, name and default
            // flag, in the same order.
            val data = it.data?.map { eventType -> GiftlistEventTypeVO(eventType.value, eventType.name, eventType.default) }
            AsyncResult.changeData(it, data)
        }
    }
}
