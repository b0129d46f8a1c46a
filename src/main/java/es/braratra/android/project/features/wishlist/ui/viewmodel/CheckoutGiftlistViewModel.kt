/*
 * Holds the gift-list checkout state: the list details are fetched on an IO coroutine, and the
 * payment result is reported through a second LiveData. Its dependencies are injected in init, so
 * they are set before any request method can run. checkoutGiftList turns the buyer's chosen lines,
 * free contribution and one payment into a single checkout request.
 */
package es.braratra.android.project.features.wishlist.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.wishlist.domain.ValidateGiftlistCodeUseCase
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PaymentStatusBO
import es.braratra.elvatec.data.dto.`object`.CartItemDTO
import es.braratra.elvatec.data.dto.`object`.PaymentBundleDTO
import es.braratra.elvatec.data.dto.`object`.wishlist.EventInfoDTO
import es.braratra.elvatec.data.dto.`object`.wishlist.GiftListCheckoutRequestDTO
import es.braratra.elvatec.data.mapper.PaymentDataMapper
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.task.usecases.wl.PostWsGiftListCheckoutUC
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The gift-list checkout: the list the gifts are for (opened with its token and PIN) and the
 * payment of the chosen products and free contribution.
 */
class CheckoutGiftlistViewModel : ViewModel() {

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var validateGiftlistCodeUseCase: ValidateGiftlistCodeUseCase

    @Inject
    lateinit var postWsGiftListCheckoutUC: PostWsGiftListCheckoutUC

    private val eventDetail = MutableSourceLiveData<AsyncResult<Wishlist>>()
    val eventDetailLiveData: LiveData<AsyncResult<Wishlist>> get() = eventDetail.liveData()

    private val checkoutStatus = MutableLiveData<AsyncResult<PaymentStatusBO>>()
    val checkoutStatusLiveData: LiveData<AsyncResult<PaymentStatusBO>> get() = checkoutStatus

    init {
        // This fills the three lateinit fields, which requestDetail and checkoutGiftList both use.
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Runs on the IO dispatcher and takes the store from the current session. The request is built
     * with the PIN first and the token second, the reverse of this method's parameters.
     */
    fun requestDetail(sharedToken: String, pin: String) = viewModelScope.launch(dispatchers.io) {
        val storeId = DIManager.getAppComponent().sessionData.store.id
        eventDetail.changeSource(validateGiftlistCodeUseCase(storeId, GiftlistCodeRequest(pin, sharedToken)))
    }

    /**
     * Pays the chosen lines and the free contribution of the gift list with the payment, sent to
     * the address of the customer.
     */
    fun checkoutGiftList(checkoutData: GiftlistCheckoutDataVO, paymentData: PaymentDataBO, customerId: String) {
        // Loading is set first and synchronously, so observers see it before any success or error;
        // setting value this way has to happen on the main thread.
        checkoutStatus.value = AsyncResult.loading(null)
        val request = GiftListCheckoutRequestDTO(
            cartItemList = checkoutData.items.map {
                // The line's productId goes out as parentId, which GiftlistPurchaseFragment filled
                // from the cart item's parentId.
                CartItemDTO(sku = it.sku, parentId = it.productId, quantity = it.quantity, price = it.price)
            },
            eventInfo = EventInfoDTO(checkoutData.sharedToken.orEmpty(), checkoutData.freeAmount),
            paymentBundle = PaymentBundleDTO(PaymentDataMapper.boToDTO(listOf(paymentData))),
            addressId = customerId
        )
        // Success publishes the response status; an error is wrapped as an IllegalStateException
        // carrying the description.
        execute(
            postWsGiftListCheckoutUC,
            PostWsGiftListCheckoutUC.RequestValues(request),
            onSuccess = { checkoutStatus.value = AsyncResult.success(it.response) },
            onError = { checkoutStatus.value = AsyncResult.error(IllegalStateException(it.description), null) }
        )
    }
}
