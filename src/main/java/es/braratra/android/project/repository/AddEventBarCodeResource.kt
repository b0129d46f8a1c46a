/*
 * Sends a bar code event for one store and order through the repository's data source and reports
 * success as true once the call returns.
 */
package es.braratra.android.project.repository

import es.braratra.android.project.api.wishlist.dto.EventBarCodeRequestDTO
import es.braratra.android.project.repository.util.NetworkResource

class AddEventBarCodeResource(private val repository: WishlistRepositoryImpl,
                              private val storeId: Long,
                              private val orderId: Long,
                              private val barCodeRequestDTO: EventBarCodeRequestDTO): NetworkResource<Boolean, Boolean>() {

    override suspend fun requestCallAsync() : Boolean {
        // Any result of the call is discarded, so true means only that the call completed without
        // throwing.
        repository.datasource.addBarCodeEvent(storeId, orderId, barCodeRequestDTO);
        return true
    }

    /**
     * The response is ignored, so the final result is always true.
     */
    override fun processResponse(response: Boolean): Boolean {
        return true
    }

}
