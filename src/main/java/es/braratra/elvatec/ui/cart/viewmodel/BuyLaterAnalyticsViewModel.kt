package es.braratra.elvatec.ui.cart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

/**
 * The analytics of the buy-later list: the screen shown, and the items the user scrolls to (each
 * reported once, up to the furthest seen).
 */
class BuyLaterAnalyticsViewModel : ViewModel() {

    private var lastPositionTracked = -1
    private var shown = false

    /** The list came: the screen is reported once it has its items. */
    fun onBuyLaterListReceived(buyLaterList: List<CartItemBO>?) {
        if (!shown && !buyLaterList.isNullOrEmpty()) {
            shown = true
            AnalyticsHelper.onScreenBuyLaterShown(buyLaterList)
        }
        trackImpressions(buyLaterList, buyLaterList?.size?.minus(1) ?: -1)
    }

    fun onResume(buyLaterList: List<CartItemBO>?) {
        if (!buyLaterList.isNullOrEmpty()) {
            shown = true
            AnalyticsHelper.onScreenBuyLaterShown(buyLaterList)
        }
    }

    fun onPause() {
        shown = false
    }

    /** When the list stops scrolling, the items seen further down are reported. */
    fun onProductListScrolled(newState: Int, firstVisibleItemIndex: Int, lastVisibleItemIndex: Int, data: List<CartItemBO>?) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            trackImpressions(data, lastVisibleItemIndex)
        }
    }

    private fun trackImpressions(data: List<CartItemBO>?, lastVisibleItemIndex: Int) {
        if (data.isNullOrEmpty() || lastVisibleItemIndex <= lastPositionTracked) {
            return
        }
        lastPositionTracked = lastVisibleItemIndex
        AnalyticsHelper.onBuyLaterImpressionsScrolled(data, ProcedenceAnalyticList.CART, lastVisibleItemIndex)
    }
}
