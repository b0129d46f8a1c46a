/*
 * Backs the gift options screen. It reads the cart from CartRepository, sends gift ticket and
 * message updates or removals, builds the two packaging choices and records analytics. Update
 * results go to a private LiveData, apart from the cart LiveData, which is the repository's own.
 * Packaging image URIs come from the store's static URL, and the gift box price is formatted for
 * the current store.
 */
package es.braratra.elvatec.ui.order.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.vo.EnvelopOptionVO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

class GiftOptionsViewModel: ViewModel() {

    @Inject lateinit var cartRepository: CartRepository

    private val mutableUpdateGiftOptionsLiveData = QuaravoLiveData<Resource<ShopCartBO>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Hands out the repository's own LiveData instead of one held by this view model.
     */
    fun getShopCartLiveData(): LiveData<Resource<ShopCartBO>> = cartRepository.shoppingCart

    fun getUpdateGiftOptionsLiveData(): LiveData<Resource<ShopCartBO>> = mutableUpdateGiftOptionsLiveData

    fun onResume() {
        trackPageView()
    }

    fun updateGiftOptions(giftTicket: Boolean, message: String, onlyMessage: Boolean, shouldOnlyDeleteGiftOptions: Boolean) {
        cartRepository.updateGiftOptions(giftTicket, message, onlyMessage, shouldOnlyDeleteGiftOptions, object : RepositoryCallback<ShopCartBO> {
            override fun onChange(resource: Resource<ShopCartBO>) {
                // postValue can be called from any thread, but if several results are posted
                // before the main thread runs, observers get only the last.
                mutableUpdateGiftOptionsLiveData.postValue(resource)
            }
        })
    }

    fun removeGiftOptions() {
        // Same as updateGiftOptions with giftTicket false, an empty message, onlyMessage true and
        // shouldOnlyDeleteGiftOptions false.
        updateGiftOptions(false, "", true, false)
    }

    fun getStandardEnvelopment(): EnvelopOptionVO {
        val boxName = ResourceUtil.getString(R.string.standard_box)
        val boxPrice = ResourceUtil.getString(R.string.no_cost)
        val uri = Uri.parse(StoreUtils.getStaticUrl() +  "/IOS/images/giftPackaging/standard-box.jpg")
        return EnvelopOptionVO(boxName, boxPrice, uri)
    }

    fun getGiftEnvelopment(): EnvelopOptionVO {
        val giftBoxName = ResourceUtil.getString(R.string.gift_box)
        val packingGiftPrice = getPackingGiftPrice()
        val uri = Uri.parse(StoreUtils.getStaticUrl() + "/IOS/images/giftPackaging/gift-box.jpg")
        return EnvelopOptionVO(giftBoxName, packingGiftPrice, uri)
    }

    private fun getPackingGiftPrice(): String {
        val store = StoreUtils.getStore()
        var packingGiftPrice = store?.getPackingGiftPrice()
        // An empty price becomes null, so a missing store, a missing price and an empty price all
        // return an empty string instead of formatting nothing; any other value goes through the
        // format manager.
        packingGiftPrice = if (packingGiftPrice?.isEmpty() == true) null else packingGiftPrice
        return packingGiftPrice?.let { DIManager.getAppComponent().getFormatManager().getFormattedPrice(it) } ?: ""

    }

    fun trackClicked() {
        AnalyticsHelper.onCartShowGiftOptionClicked()
    }

    fun trackPageView() = AnalyticsHelper.onScreenGiftOptionsShown()

    fun trackGiftClicked(giftTicket: Boolean, onlyMessage: Boolean, procedenceAnalyticsGift: ProcedenceAnalyticsGift?) {
        // From the cart, each selected option is its own event: both flags true gives two calls,
        // (true, false) and (false, true), and neither flag gives none. Any other or null
        // procedence sends one event with both flags.
        if (procedenceAnalyticsGift == ProcedenceAnalyticsGift.CART) {
            if (giftTicket) AnalyticsHelper.onAddGiftClicked(giftTicket, false, procedenceAnalyticsGift)
            if (onlyMessage) AnalyticsHelper.onAddGiftClicked(false, onlyMessage, procedenceAnalyticsGift)
        } else {
            AnalyticsHelper.onAddGiftClicked(giftTicket, onlyMessage, procedenceAnalyticsGift)
        }
    }
}
