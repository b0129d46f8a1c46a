/*
 * Loads a gift-list event, pairs its items with product data for display, and saves edited item
 * lists back as a gift-list wishlist. requestDetail passes the use case result to
 * eventDetailLiveData through changeSource. The view model watches that data through
 * productsDetails and onChanged. A loaded event either produces an empty list or starts a
 * repository lookup that builds the item VOs. updateItems works only after an event has loaded,
 * and it rebuilds the shown list from the VOs captured just before the update.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.GetGiftlistEventDetailUseCase
import es.braratra.android.project.features.wishlist.domain.UpdateWishlistUseCase
import es.braratra.android.project.features.wishlist.vo.GiftlistEventItemVO
import es.braratra.android.project.model.wishlist.GiftlistEvent
import es.braratra.android.project.model.wishlist.GiftlistEventItem
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements Observer itself so that init can register this instance as the handler for event
 * detail emissions.
 */
class GiftlistEventDetailViewModel : ViewModel(), Observer<AsyncResult<GiftlistEvent>> {

    @Inject
    lateinit var getGiftlistEventDetailUseCase: GetGiftlistEventDetailUseCase

    @Inject
    lateinit var oldWishlistRepository: WishlistRepository

    @Inject
    lateinit var updateWishlistsUseCase: UpdateWishlistUseCase

    @Inject
    lateinit var dispatchers: AppDispatchers

    /**
     * Holds the event detail; its underlying source is replaced on each requestDetail call.
     */
    private val eventDetailLiveData = MutableSourceLiveData<AsyncResult<GiftlistEvent>>()
    /**
     * Combined list of event items and product data. It also forwards the loading state of both
     * the detail request and the update request.
     */
    private val productsDetails = MediatorLiveData<AsyncResult<List<GiftlistEventItemVO>>>()

    init {
        // Must run before any method touches the lateinit fields below.
        DIManager.getAppComponent().inject(this)
        // MediatorLiveData only observes its sources while it has active observers. Until the UI
        // observes getProductItemsLiveData, onChanged will not run.
        this.productsDetails.addSource(eventDetailLiveData.liveData(), this)
    }

    /**
     * Runs on the io dispatcher and uses the current session's store id.
     */
    fun requestDetail(wishlistName: String) = viewModelScope.launch(dispatchers.io) {
        val id = DIManager.getAppComponent().sessionData.store.id
        val data = getGiftlistEventDetailUseCase.invoke(id, wishlistName)
        eventDetailLiveData.changeSource(data)
    }

    fun updateItems(items: List<GiftlistEventItemVO>) = viewModelScope.launch(dispatchers.io) {
        // If no event data has loaded yet, this block is skipped and nothing is sent.
        eventDetailLiveData.liveData().value?.data?.let { event ->

            val giftlistEventItems = items.map { it.giftlistEventItem }

            // Only the items, name, description, date, subtype, the true flag and the GIFTLIST
            // type come from here; every other argument is null.
            val wishlist = Wishlist(
                null,
                giftlistEventItems,
                null,
                event.name,
                null,
                true,
                null,
                WishlistType.GIFTLIST,
                event.description,
                event.eventDate,
                null,
                null,
                event.wishlistSubtype,
                null,
                null
            )

            // Snapshot of the VOs shown now, taken before the update. The result is matched
            // against these, not against fresh product data.
            val backupProducts = productsDetails.value?.data
            val id = DIManager.getAppComponent().sessionData.store.id

            val updatedSource = updateWishlistsUseCase.invoke(id, wishlist, wishlist.name)

            // Setting the value and adding a source must happen on the main thread, so the code
            // switches there from io.
            withContext(dispatchers.main) {

                productsDetails.value = AsyncResult.loading(null)
                productsDetails.addSource(updatedSource, object : Observer<AsyncResult<Wishlist>> {

                    override fun onChanged(t: AsyncResult<Wishlist>?) {
                        if (t?.status == AsyncResult.Status.SUCCESS) {

                            // The source is removed after the first success, so later emissions
                            // from the same update do not rebuild the list.
                            productsDetails.removeSource(updatedSource)
                            val eventItemVOS = mutableListOf<GiftlistEventItemVO>()

                            // Keep the previously loaded products, updating their quantities
                            t.data?.items?.forEach { item ->
                                val vo = backupProducts?.find { it.giftlistEventItem.catentryId == item.catentryId }
                                // Changes the existing VO in place. For example, a backup VO with
                                // catentryId 10 and quantity 1, returned with quantity 3, is
                                // re-emitted with quantity 3. Returned items that have no backup
                                // VO are dropped.
                                vo?.giftlistEventItem?.quantity = item.quantity
                                vo?.let { eventItemVOS.add(it) }
                            }

                            productsDetails.value = AsyncResult.success(eventItemVOS)

                        } else if (t?.status == AsyncResult.Status.LOADING) {
                            productsDetails.value = AsyncResult.loading(null)
                        }
                    }

                })
            }
        }
    }

    fun getEventDetailLiveData(): LiveData<AsyncResult<GiftlistEvent>> = eventDetailLiveData.liveData()
    fun getProductItemsLiveData(): LiveData<AsyncResult<List<GiftlistEventItemVO>>> = productsDetails

    private fun requestProductsDetails(giftlistEventItems: List<GiftlistEventItem>) {

        // If the lookup fails or returns no products, the callback leaves productsDetails as it
        // was, which may still be loading.
        oldWishlistRepository.requestWishCartListByProductIds(
            giftlistEventItems.map { WlItemBO(it.catentryId, it.quantity, it.productId) },
            object : RepositoryCallback<List<CartItemBO>> {
                override fun onChange(resource: Resource<List<CartItemBO>>?) {
                    val queriedProducts = resource?.data
                    if (resource?.status == Status.SUCCESS && !queriedProducts.isNullOrEmpty()) {

                        val eventItemVOS = mutableListOf<GiftlistEventItemVO>()

                        // Output order follows the event items. An item whose catentryId matches
                        // no product sku is left out, so event items A and B with only A's sku
                        // returned give a one-element list.
                        giftlistEventItems.forEach { eventItem ->
                            queriedProducts.find { it.sku == eventItem.catentryId }?.let { product ->
                                eventItemVOS.add(GiftlistEventItemVO(eventItem, product))
                            }
                        }

                        productsDetails.value = AsyncResult.success(eventItemVOS)
                    }
                }
            }
        )
    }

    /**
     * Reacts to each event detail emission. An error status leaves the product list unchanged.
     */
    override fun onChanged(t: AsyncResult<GiftlistEvent>?) {
        if (t?.status == AsyncResult.Status.SUCCESS) {
            val eventItems = t.data?.items
            if (eventItems.isNullOrEmpty()) {
                productsDetails.value = AsyncResult.success(emptyList())
            } else {
                requestProductsDetails(eventItems)
            }
        } else if (t?.status == AsyncResult.Status.LOADING) {
            productsDetails.value = AsyncResult.loading(null)
        }
    }

}
