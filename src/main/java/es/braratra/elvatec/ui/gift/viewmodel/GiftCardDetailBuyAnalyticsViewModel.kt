/*
 * Sends analytics events for the gift card purchase screen through AnalyticsHelper, turning each
 * caller's physical or virtual flag into a GiftCardType with getGiftCardType. The screen-shown
 * event has two paths: onResume sends it on every call, while onGiftCardReceived sends it only the
 * first time for this ViewModel instance. The two add-to-cart methods set the type by which method
 * is called, not by a flag.
 */
package es.braratra.elvatec.ui.gift.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType

class GiftCardDetailBuyAnalyticsViewModel : ViewModel() {

    /**
     * Becomes true after onGiftCardReceived first reports the screen and is never reset, so later
     * cards received by the same instance send nothing.
     */
    private var hasGiftCardBeenLoaded = false

    /**
     * Sends the screen-shown event on every call and ignores hasGiftCardBeenLoaded, so a resume
     * after the card has loaded reports the screen again.
     */
    fun onResume(isPhysicalCard : Boolean, giftCard : ProductBundleBO?) {
        AnalyticsHelper.onScreenGiftCardBuyShown(
            getGiftCardType(isPhysicalCard),
            giftCard
        )
    }

    fun onFieldError(isPhysical: Boolean, error: ErrorField) {
        AnalyticsHelper.onGiftCardBuyFieldError(getGiftCardType(isPhysical), error)
    }

    fun onServerError (isPhysical: Boolean, error: ServerError?) {
        AnalyticsHelper.onGiftCardBuyServerError(getGiftCardType(isPhysical), error)
    }

    fun onAddPhysicalGiftCard(amount: String?, giftCard : ProductBundleBO?) {
        AnalyticsHelper.onGiftCardBuyAddCardToCartSuccess(
            amount,
            GiftCardType.PHYSICAL,
            giftCard
        )
    }

    fun onAddVirtualGiftCard(amount: String?, giftCard : ProductBundleBO?) {
        AnalyticsHelper.onGiftCardBuyAddCardToCartSuccess(
            amount,
            GiftCardType.VIRTUAL,
            giftCard
        )
    }

    fun onPurchaseTermsButtonClicked(isPhysicalCard : Boolean) {
        AnalyticsHelper.onGiftCardBuyShowPurchaseTerms(
            getGiftCardType(isPhysicalCard)
        )
    }

    fun onGiftCardTermsButtonClicked(isPhysicalCard : Boolean) {
        AnalyticsHelper.onGiftCardBuyShowGiftCardTerms(
            getGiftCardType(isPhysicalCard)
        )
    }

    fun onGiftCardReceived(giftCard : ProductBundleBO?, isPhysicalCard: Boolean) {
        if (!hasGiftCardBeenLoaded) {
            AnalyticsHelper.onScreenGiftCardBuyShown(
                getGiftCardType(isPhysicalCard),
                giftCard
            )
            hasGiftCardBeenLoaded = true
        }
    }

    /**
     * True maps to PHYSICAL and false maps to VIRTUAL. No other outcome is possible.
     */
    private fun getGiftCardType(isPhysical: Boolean): GiftCardType {
        return if (isPhysical) GiftCardType.PHYSICAL else GiftCardType.VIRTUAL
    }
}
