/*
 * Passes gift card panel screen and button events straight to AnalyticsHelper, one call per
 * method, and keeps no state.
 */
package es.braratra.elvatec.ui.gift.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType

/**
 * ViewModel for reporting analytics events related to the Gift Card Panel.
 */
class GiftCardPanelAnalyticsViewModel : ViewModel() {

    fun onResume() {
        AnalyticsHelper.onScreenGiftCardShown()
    }

    fun onActivateCardButtonClicked() {
        AnalyticsHelper.onGiftCardActivateCardClicked()
    }

    fun onCheckBalanceButtonClicked() {
        AnalyticsHelper.onGiftCardCheckBalanceClicked()
    }

    /**
     * The card type the caller chose is passed on unchanged.
     */
    fun onBuyCardButtonClicked(cardType: GiftCardType) {
        AnalyticsHelper.onGiftCardBuyCardClicked(cardType)
    }
}
