/*
 * Turns wishlist screen events into AnalyticsHelper calls. The host feeds it lifecycle calls and
 * list data. onResume and onPause clear the shown flag, so onWishCartChanged reports the screen
 * again on the next visit. Scroll stops compare the last visible row with the deepest row already
 * reported.
 */
package es.braratra.elvatec.ui.wishCart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

/**
 * The analytics of the wishlist: the screen shown (once per visit, when it has its items), the
 * items scrolled to (each reported once) and the buttons used.
 */
class WishListAnalyticsViewModel : ViewModel() {

    /**
     * Set once the screen event is sent, and cleared on every resume and pause.
     */
    private var shown = false
    /**
     * The deepest row position reported so far, or -1 before any report; it only grows, so
     * scrolling back up reports nothing.
     */
    private var lastPositionTracked = -1

    fun onWishCartChanged(wishCartItems: List<CartItemBO>?) {
        // An empty list is not null, so it still counts as loaded and sends the screen event.
        if (!shown && wishCartItems != null) {
            shown = true
            AnalyticsHelper.onScreenWishListShown(wishCartItems)
        }
    }

    fun onResume(wishCartItems: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, isWishCart: Boolean) {
        shown = false
        onWishCartChanged(wishCartItems)
    }

    fun onPause() {
        shown = false
    }

    /** When the list stops, the items seen further down than before are reported. */
    fun onProductListScrolled(newState: Int, recyclerView: RecyclerView, data: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, isWishCart: Boolean) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || data.isNullOrEmpty()) return
        // A GridLayoutManager is a LinearLayoutManager, so both branches ask the same thing. Any
        // other manager gives -1, which never passes the check below.
        val last = when (val manager = recyclerView.layoutManager) {
            is GridLayoutManager -> manager.findLastVisibleItemPosition()
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            else -> -1
        }
        // Example: with row 3 reported and row 7 now last, row 7 is reported and kept. A later
        // stop at row 5 sends nothing.
        if (last > lastPositionTracked) {
            lastPositionTracked = last
            AnalyticsHelper.onWishListImpressionsScrolled(data, procedence ?: ProcedenceAnalyticList.WISHLIST, last)
        }
    }

    fun onShareWishListButtonClicked() = AnalyticsHelper.onWishListShareListClicked()

    fun onAddAllToCartButtonClicked(wishCartItems: List<CartItemBO>?, procedence: ProcedenceAnalyticList?) =
        AnalyticsHelper.onWishListAddAllToCart(wishCartItems, procedence ?: ProcedenceAnalyticList.WISHLIST)

    fun onSizeSelected(size: SizeBO?, colorId: String?, cartItem: CartItemBO?) = AnalyticsHelper.onWishSizeSelected(size, colorId)

    fun onAddItemToCartButtonClicked(procedence: ProcedenceAnalyticList?, cartItem: CartItemBO?) =
        AnalyticsHelper.onWishListItemMovedToCart(cartItem, null)

    fun onLoginButtonClicked() = AnalyticsHelper.onWishListLoginClicked()
}
