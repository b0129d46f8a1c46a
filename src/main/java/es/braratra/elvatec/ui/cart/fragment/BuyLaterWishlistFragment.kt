/*
 * Shows the buy-later list in a RecyclerView and switches to an empty state (label, recent
 * products and a related-products fragment) when the list is empty, fails to load, or the user is
 * not logged in. For logged-in users, data comes from a Resource-wrapped LiveData on
 * CartBuyLaterViewModel, and buyLaterListObserver turns each emission into loading, visibility,
 * adapter and analytics updates. The three view models are scoped to the host activity, so their
 * state is shared with other screens of that activity. Adapter callbacks can open product detail,
 * move an item to the cart or delete it. Scroll, resume and pause events send the adapter's
 * current items to BuyLaterAnalyticsViewModel.
 */
package es.braratra.elvatec.ui.cart.fragment

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.modelbinder.cart_item_bo.CartItemBOWithActionsAdapter
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.cart.viewmodel.BuyLaterAnalyticsViewModel
import es.braratra.elvatec.ui.cart.viewmodel.CartBuyLaterViewModel
import es.braratra.elvatec.ui.cart.viewmodel.CartViewModel
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.fragment.RelatedProductByPlaceFragment
import es.braratra.elvatec.ui.product.view.RecentProductView
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class BuyLaterWishlistFragment : BaseFragment() {

    @BindView(R.id.buy_later_wishlist__list__content)
    lateinit var buyLaterRecycler: RecyclerView

    @BindView(R.id.buy_later_wishlist__label__empty)
    lateinit var emptyLabel: TextView

    /**
     * Nullable so that the code checks it before use, and loadNewRelated does nothing when this
     * container is absent.
     */
    @JvmField
    @BindView(R.id.buy_later_fragment__container__related)
    var containerRelated: FrameLayout? = null

    @JvmField
    @BindView(R.id.buy_later_wishlist__recentproductview__buy_later_empty)
    var recentProductView: RecentProductView? = null

    /**
     * Guard that keeps the related-products fragment from being added more than once per fragment
     * instance, even though empty and error emissions can each call loadNewRelated.
     */
    private var addedNewRelated = false

    /**
     * Starts true so the logged-out path in initializeView, which never receives data, reports the
     * empty-cart recent-product parameters.
     */
    private var isCartItemListNullOrEmpty = true

    companion object {
        @JvmStatic
        fun newInstance(): BuyLaterWishlistFragment {
            return BuyLaterWishlistFragment()
        }
    }

    /**
     * Kotlin lazy caches its first result, so if this is first read while activity is null, it
     * stays null for the life of the fragment.
     */
    private val cartBuyLaterViewModel: CartBuyLaterViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(CartBuyLaterViewModel::class.java)
        }
    }

    private val buyLaterAnalyticsViewModel: BuyLaterAnalyticsViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(BuyLaterAnalyticsViewModel::class.java)
        }
    }

    private val cartViewModel: CartViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(CartViewModel::class.java)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_buy_later_wishlist
    }

    /**
     * Sends the visible item range and the adapter's items on each scroll-state change; an index
     * falls back to 0 when the layout manager is not a LinearLayoutManager.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            val firstVisibleItemIndex = (buyLaterRecycler.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?: 0
            val lastVisibleItemIndex = (buyLaterRecycler.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                    ?: 0
            val data = (buyLaterRecycler.adapter as? CartItemBOWithActionsAdapter)?.items

            buyLaterAnalyticsViewModel?.onProductListScrolled(newState, firstVisibleItemIndex, lastVisibleItemIndex, data)
        }
    }

    private val listener = object : CartItemBOWithActionsAdapter.CartItemListener {

        // Opens detail only when the cart is not in edit mode, the item is not a gift card, and
        // either stock requests are off or the item is in stock; e.g. with stock_request_on_cart
        // true, an out-of-stock item's tap is ignored and not tracked.
        override fun goToDetail(cartItem: CartItemBO?) {
            cartItem?.let {
                if (!(cartViewModel?.isOnEditModeLiveData?.value ?: false)
                        && !it.isGiftCard
                        && (!ResourceUtil.getBoolean(R.bool.stock_request_on_cart) || !it.isOutOfStock)) {

                    cartBuyLaterViewModel?.trackBuyLaterProductClick(cartItem)

                    ProductDetailActivity.startInSingleProductMode(ProductDetailActivity.ProductDetailActivityStarter(
                            AndroidArguments.StartActivity(context),
                            ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(it.parentId, it.colorId,
                                    ProcedenceAnalyticList.WISHLIST)
                    ))
                }
            }
        }

        override fun moveItemToWishlist(cartItem: CartItemBO?) {}

        override fun moveItemToBuyLater(cartItem: CartItemBO?) {}

        // Wraps the single item in a list for addItemsToCart, then announces the addition to
        // accessibility services using the recycler as the source view.
        override fun moveItemToCart(cartItem: CartItemBO?) {
            cartItem?.let {
                val list = mutableListOf<CartItemBO>()
                list.add(cartItem)
                cartBuyLaterViewModel?.addItemsToCart(list, true, true)

                AccessibilityHelper.broadcastNotification(QuaravoApplication.get(),
                    ResourceUtil.getString(R.string.cv_related_popup_product_added), buyLaterRecycler)
            }
        }

        // Tracks the deletion before requesting it, so analytics still gets the item.
        override fun deleteItem(cartItem: CartItemBO?) {
            cartItem?.let {
                cartBuyLaterViewModel?.trackBuyLaterDeleteItem(it)

                cartBuyLaterViewModel?.deleteItems(mutableListOf(it))

                AccessibilityHelper.broadcastNotification(QuaravoApplication.get(),
                    ResourceUtil.getString(R.string.deleted_product), buyLaterRecycler)
            }
        }

        override fun updateQuantity(position: Int, quantity: Int) {}

        override fun onChooseColor(cartItem: CartItemBO?, position: Int) {}

        // Always false, so the adapter never sees this list in edit mode, whatever the cart's
        // isOnEditModeLiveData says.
        override fun isInEditMode(): Boolean = false

        override fun onSizeChangeClick(cartItem: CartItemBO?, position: Int) {}

        override fun onChooseQuantity(cartItem: CartItemBO?, position: Int) {}
    }

    /**
     * Runs for every status. LOADING only shows the spinner, SUCCESS and ERROR also update the
     * views, and the recent-products check at the end runs after each emission.
     */
    private val buyLaterListObserver = Observer<Resource<List<CartItemBO>>> {
        setLoading(it.status == Status.LOADING)

        // Computed for every status, so a LOADING or ERROR emission without data also marks the
        // list as empty for the recent-products parameters below.
        isCartItemListNullOrEmpty = it.data.isNullOrEmpty()

        when(it.status) {
            Status.SUCCESS -> {
                buyLaterAnalyticsViewModel?.onBuyLaterListReceived(it.data)

                buyLaterRecycler.setVisible(!isCartItemListNullOrEmpty)
                // The label, recent products and related container are shown together exactly when
                // the recycler is hidden.
                ViewUtils.setVisible(isCartItemListNullOrEmpty, emptyLabel, recentProductView, containerRelated)

                // A non-empty list replaces the adapter's data. An empty one leaves the old data
                // in the hidden recycler and loads related products.
                if (!isCartItemListNullOrEmpty) {
                    (buyLaterRecycler.adapter as? CartItemBOWithActionsAdapter)?.setData(it.data)
                } else {
                    loadNewRelated()
                }
            }
            // The recycler's visibility is left as it was, and only the label and recent products
            // are forced visible.
            Status.ERROR -> {
                ViewUtils.setVisible(true, emptyLabel, recentProductView)
                loadNewRelated()

                // A message is shown only when the resource carries an error object.
                it.error?.run {
                    showErrorMessage(this.description)
                }
            }
            else -> {}
        }

        // Refreshes the recent-products cart type and impressions whenever that view is visible,
        // using the emptiness just computed.
        if (ViewUtils.isVisible(recentProductView)) {
            onRecentsProductsShown(isCartItemListNullOrEmpty)
        }
    }

    /**
     * Adds the related-products fragment to the activity's fragment manager with fixed arguments
     * and the CART place, at most once and only if the container exists.
     */
    private fun loadNewRelated() {
        if (containerRelated != null && !addedNewRelated) {
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                replace(R.id.buy_later_fragment__container__related,
                        RelatedProductByPlaceFragment.newInstance(
                                0L, null, "0",
                                RelatedProductByPlaceFragment.RelatedProductPlace.CART))
                commit()
            }
            // Set right after commit(), which only schedules the transaction, so a second call
            // before it executes is still blocked.
            addedNewRelated = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Passes the adapter's current items, which are empty until the first successful load.
        buyLaterAnalyticsViewModel?.let {
            val data = (buyLaterRecycler.adapter as? CartItemBOWithActionsAdapter)?.items
            it.onResume(data)
        }
    }

    override fun onPause() {
        // Analytics is told first, before the superclass pause runs.
        buyLaterAnalyticsViewModel?.onPause()

        super.onPause()
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        if (DIManager.getAppComponent().getSessionData().isUserLogged) {
            // Observed with the fragment as lifecycle owner, so emissions stop once it is
            // destroyed.
            cartBuyLaterViewModel?.wishlistProductListDetailMediatorLiveData?.observe(this, buyLaterListObserver)
        } else {
            // Logged-out users get the empty state right away with no data request, and the
            // recycler keeps its layout visibility.
            ViewUtils.setVisible(true, emptyLabel, recentProductView)

            onRecentsProductsShown(isCartItemListNullOrEmpty)

            loadNewRelated()
        }

        // The adapter starts empty and is filled only through setData in the observer. The
        // observer reaches it through a safe cast, so without an adapter the data would be
        // dropped.
        buyLaterRecycler.adapter = CartItemBOWithActionsAdapter(mutableListOf(), listener, true)
        buyLaterRecycler.addOnScrollListener(onScrollListener)
    }

    /**
     * Picks the empty or non-empty buy-later cart type and analytics source, then records
     * impressions of recent products.
     */
    private fun onRecentsProductsShown(isEmptyCart: Boolean) {
        if(isEmptyCart) {
            recentProductView?.setCartType(CartType.EMPTY_CART_BUY_LATER)
            recentProductView?.setParams(ProcedenceAnalyticList.CART__RECENT_BUY_LATER, ProcedenceAnalyticsRecentProduct.EMPTY_CART_BUY_LATER, null,  null, null)
        }
        else {
            recentProductView?.setCartType(CartType.BUY_LATER)
            recentProductView?.setParams(ProcedenceAnalyticList.CART__RECENT_BUY_LATER, ProcedenceAnalyticsRecentProduct.CART_BUY_LATER, null,  null, null)
        }
        recentProductView?.onRecentProductImpressionsShown()
    }
}
