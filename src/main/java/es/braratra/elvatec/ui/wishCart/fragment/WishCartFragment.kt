/*
 * Shows the wish list as a list or grid and lets the user add items to the cart, share or delete
 * them, or sign in, passing each action to the injected presenter and analytics view model. The
 * presenter drives the screen back through the View contract callbacks, such as
 * updateWishCartItemList, updateTotalPrice and updateWishCartItemCount. onResume registers on the
 * bus and replays a WishCartReceivedEvent so the presenter reloads the list; onPause unregisters.
 * Edit mode lives in an activity-scoped WishCartViewModel, whose observer refreshes the menu, the
 * toolbar buttons and the rows. When a resource flag asks for it, adding an item opens a sliding
 * size selector first.
 */
package es.braratra.elvatec.ui.wishCart.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setVisible
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.inditexanalytics.contract.AnalyticsProcedenceInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.task.events.WishCartReceivedEvent
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.base.QuaravoFragment
import es.braratra.elvatec.ui.base.TabsContract
import es.braratra.elvatec.ui.cart.view.EmptyCartWidget
import es.braratra.elvatec.ui.order.adapter.GenericItemTouchHelperCallback
import es.braratra.elvatec.ui.product.activity.NotifyProductStockActivity
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction
import es.braratra.elvatec.ui.widget.bottombar.BottomBarView
import es.braratra.elvatec.ui.widget.bottombar.BottomBarViewNoBehaviour
import es.braratra.elvatec.ui.widget.bottombar.Tab
import es.braratra.elvatec.ui.widget.cart.SizeSelectorProductView
import es.braratra.elvatec.ui.wishCart.activity.ShareWishlistActivity
import es.braratra.elvatec.ui.wishCart.adapter.WishCartAdapter
import es.braratra.elvatec.ui.wishCart.contract.WishCartContract
import es.braratra.elvatec.ui.wishCart.viewmodel.WishCartViewModel
import es.braratra.elvatec.ui.wishCart.viewmodel.WishListAnalyticsViewModel
import es.braratra.elvatec.util.AnimationUtils
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.SizeUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.canUse
import es.braratra.elvatec.util.common.ResourceObserver

import javax.inject.Inject

/**
 * Acts as the contract's View, the adapter's row listener, the bottom bar's tab listener and the
 * analytics origin. Most bound views are nullable and reached with ?. so that a layout may leave
 * them unbound.
 */
class WishCartFragment : QuaravoFragment(), WishCartContract.View, WishCartAdapter.WishCartAdapterListener, BottomBarView.OnTabClickListener, AnalyticsProcedenceInfo {

    override fun getLayoutResource() = R.layout.fragment_wish_cart

    /**
     * Set in initializeView only when an activity is attached. It is taken from the activity, so
     * its edit-mode state is shared with anything else that uses the same activity-scoped model.
     */
    lateinit var viewModel: WishCartViewModel

    @Inject
    lateinit var tabsPresenter: TabsContract.Presenter

    @Inject
    lateinit var presenter: WishCartContract.Presenter

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var formatManager: FormatManager

    @Inject
    lateinit var sessionData: SessionData

    @BindView(R.id.wish_cart_recycler)
    lateinit var recyclerView: RecyclerView

    @JvmField
    @BindView(R.id.empty_view)
    var emptyView: View? = null

    @BindView(R.id.empty_wish_star)
    lateinit var imageView: ImageView

    /**
     * Changed only through setLoading, which leaves it alone when the activity can't be used.
     */
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loadingView: View

    @JvmField
    @BindView(R.id.wish_cart_summary)
    var summaryView: View? = null

    @JvmField
    @BindView(R.id.fragment_wish__container__empty)
    var emptyCartView: EmptyCartWidget? = null

    @JvmField
    @BindView(R.id.wish_cart_price)
    var wishCartprice: TextView? = null

    @JvmField
    @BindView(R.id.wish_cart_item_count)
    var txtItemCount: TextView? = null

    @JvmField
    @BindView(R.id.wishcart__view__size_selector_shadow)
    var viewSizeSelectorShadow: View? = null

    @JvmField
    @BindView(R.id.wishcart__component__size_selector)
    var componentSizeSelector: SizeSelectorProductView? = null

    @JvmField
    @BindView(R.id.wish_cart_bottom_bar)
    var bottomBarView: BottomBarView? = null

    @JvmField
    @BindView(R.id.wish_cart_next)
    var addToCartButton: Button? = null

    @JvmField
    @BindView(R.id.wish_cart_share)
    var shareButton: Button? = null

    @JvmField
    @BindView(R.id.wish_cart__button__login)
    var loginButton: View? = null

    @JvmField
    @BindView(R.id.wish_cart__view__top_clicked)
    var topClickedView: View? = null

    @JvmField
    @BindView(R.id.wish_cart__space__empty_space)
    var topSpace: View? = null

    private var layoutManager: LinearLayoutManager? = null

    private var gridLayoutManager: GridLayoutManager? = null

    private var adapter: WishCartAdapter? = null

    /**
     * True from the moment the selector starts sliding in until hideSizeSelector starts sliding it
     * out. goBack and canGoBack check it so that Back closes the selector first.
     */
    private var sizeSelectorVisible: Boolean = false

    /**
     * The item the size selector works for. onSizeSelected rewrites its id and sku in place to the
     * chosen size before it goes to the presenter.
     */
    private var currentCartItem: CartItemBO? = null

    private var floatingComponentAddToCartVisible: Boolean = false

    /**
     * Both menu items are looked up again each time onCreateOptionsMenu runs, and
     * invalidateOptionsMenu triggers that.
     */
    private var editOption: MenuItem? = null

    private var acceptOption: MenuItem? = null

    /**
     * Toolbar views found in setupToolbarButtons. toggleCloseCancelVisibility shows cancel in edit
     * mode and close otherwise.
     */
    private var closeView: View? = null

    private var cancelView: View? = null

    /**
     * Mirrors the view model's edit-mode LiveData. It is read by onCreateOptionsMenu and exposed
     * through isInEditMode().
     */
    private var isInEditMode: Boolean = false

    /**
     * Read once, when the fragment is constructed. When true, adding an item opens the size
     * selector and the list is refreshed with stock data; when false, items go straight to the
     * presenter.
     */
    private val shouldSelectSizeOnAddToCart = ResourceUtil.getBoolean(R.bool.wishcart_select_size_on_add_to_cart)

    /**
     * Created on first use and scoped to this fragment, unlike viewModel, which is scoped to the
     * activity.
     */
    private val wishListAnalyticsViewModel: WishListAnalyticsViewModel by lazy {
        ViewModelProviders.of(this).get(WishListAnalyticsViewModel::class.java)
    }
    private val shouldChangeAddAndShareButtons by lazy {
        computeShouldChangeAddAndShareButtons()
    }

    /**
     * Starts true, so the menu hides edit and accept until updateWishCartItemCount reports a count
     * above zero.
     */
    private var isEmptyWishlist: Boolean = true

    /**
     * Animation listener to use in animation from GenericItemTouchHelperCallback
     */
    private lateinit var helperCallback: GenericItemTouchHelperCallback
    /**
     * When the swipe animation starts, the loading view is hidden. When it ends, loading is shown,
     * the presenter reloads the wish list, the callback's current row is cleared and every row is
     * redrawn so that the swiped row is reset. Cancel and repeat have no handling of their own.
     */
    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            setLoading(true)
            presenter.updateWishList()
            helperCallback.clearCurrentView()
            adapter?.notifyDataSetChanged()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {
            setLoading(false)
        }
    }

    /**
     * A null value counts as not editing. The adapter gets its current list again with force set,
     * so rows redraw into or out of edit state even though the data is unchanged. Invalidating the
     * menu makes onCreateOptionsMenu swap the edit and accept items.
     */
    private val editModeObserver = Observer<Boolean> {
        isInEditMode = it ?: false
        activity?.invalidateOptionsMenu()
        toggleCloseCancelVisibility(isInEditMode)
        val list = adapter?.currentList ?: emptyList()
        adapter?.setData(list, animate = true, force = true)

    }

    /**
     * Receives the items with stock data from getCartItemsStock. A null payload leaves the adapter
     * unchanged, and only the success case is handled here.
     */
    private val cartWithStockObserver = object : ResourceObserver<List<CartItemBO>>(this) {

        override fun success(data: List<CartItemBO>?) {
            data?.let {
                adapter?.setData(it)
            }
        }
    }

    /**
     * Does nothing when activity.canUse() is false, so presenter callbacks that arrive after the
     * screen is gone leave the view alone.
     */
    override fun setLoading(enabled: Boolean) {
        if (activity.canUse()) {
            loadingView.setVisible(enabled)
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        if (activity.canUse()) {
            DialogUtils.createOkDialog(activity, errorMessage, false, null).show()
        }
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getPresenter(): BaseContract.Presenter<*> {
        return presenter
    }

    override fun initializeView() {
        // its menu has the edit (and accept) option that the rows' delete buttons wait for
        setHasOptionsMenu(true)
        initializeBottomBar()
        toggleLoginButtonVisibility()
        // Loading stays visible until updateWishCartItemList hides it at its end.
        setLoading(true)
        // Without an attached activity, neither viewModel nor the edit-mode observer is set up.
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(WishCartViewModel::class.java)
            viewModel.getIsOnEditModeLiveData().observe(this, editModeObserver)
        }
        // The column count comes from an integer resource. A value of 1 gives a vertical
        // LinearLayoutManager, and any other value gives a grid, so 2 means two items per row.
        // Only one of the two manager fields is set, and the scroll listener relies on that.
        val columns: Int = ResourceUtil.getInteger(R.integer.wishcart_columns)

        if (columns == 1) {
            layoutManager = LinearLayoutManager(activity)
            recyclerView.layoutManager = layoutManager
        } else {
            gridLayoutManager = GridLayoutManager(activity, columns)
            recyclerView.layoutManager = gridLayoutManager
        }

        // Swipe row controls are attached only when accessibility is off and the resource enables
        // row sliders.
        if (!AccessibilityHelper.isAccessibilityEnabled(context) && ResourceUtil.getBoolean(R.bool.wishcart_has_row_slider_controls)) {
            buildItemTouchHelper()
        }

        presenter.trackPageView()
        setupToolbarButtons()

        // The middle-space item decoration is added only for the brand that BrandsUtils checks for
        // here.
        if (BrandsUtils.isStradivarius()) {
            recyclerView.addItemDecoration(ViewUtils.getItemDecorationWithMiddleSpace())
        }
    }

    private fun initializeBottomBar() {

        bottomBarView?.apply {

            setupButtonsVisibility()

            // Routes tab clicks to onTabClick and marks the wishlist tab as the selected one.
            setOnTabClickListener(this@WishCartFragment).setTabSelected(BottomBarAction.WISHLIST)
        }
    }


    /**
     * Shares one item's product URL for the current store as plain text through the system
     * chooser. Nothing starts when the activity can't be used.
     */
    private fun onShareClick(cartItem: CartItemBO) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, cartItem.getProductShareUrl(Session.store()))
        shareIntent.type = "text/plain"
        if (ViewUtils.canUse(activity)) {
            activity?.startActivity(Intent.createChooser(shareIntent, ResourceUtil.getString(R.string.share)))
        }
    }

    /**
     * Applies only when the resource flag is set. A list of two or more items switches both labels
     * to the "all" wording, while null, empty or one-item lists use the singular wording. For
     * example, 3 items show add all and share all, and 1 item shows add and share.
     */
    override fun updateWishCartButtons(wishCartItems: List<CartItemBO>?) {
        if (shouldChangeAddAndShareButtons) {
            if (wishCartItems != null && wishCartItems.hasAtLeast(2)) {
                addToCartButton?.text = ResourceUtil.getString(R.string.add_all)
                shareButton?.text = ResourceUtil.getString(R.string.share_all)
            } else {
                addToCartButton?.text = ResourceUtil.getString(R.string.add)
                shareButton?.text = ResourceUtil.getString(R.string.share)
            }
        }
    }

    /**
     * A non-empty list is shown only while the fragment and activity are usable. An empty list, or
     * an unusable fragment, shows the empty view instead. In both cases analytics is told the list
     * changed, and loading is hidden at the end.
     */
    override fun updateWishCartItemList(wishCartItems: List<CartItemBO>) {
        val act: Activity? = activity
        if (wishCartItems.isNotEmpty() && ViewUtils.canUse(this) && act != null) {
            // Animates the list's alpha to 1 over 500 ms, so a list that was faded out becomes
            // fully visible again.
            ObjectAnimator.ofFloat(recyclerView, "alpha", 1f)
                    .setDuration(500).start()

            wishListAnalyticsViewModel.onWishCartChanged(wishCartItems)
            // The adapter is created on the first non-empty list and reused afterwards; later
            // calls only replace its data.
            adapter?.let {
                it.setData(wishCartItems)
            } ?: run {
                adapter = WishCartAdapter(act, wishCartItems, this, shouldSelectSizeOnAddToCart).apply {
                    setData(wishCartItems)
                }
                recyclerView.adapter = adapter

            }

            // With size selection on, the view model fetches stock for the same items, and
            // cartWithStockObserver replaces the adapter data when that arrives.
            if (shouldSelectSizeOnAddToCart) {
                viewModel.getCartItemsStock(wishCartItems).observe(this, cartWithStockObserver)
            }
            showEmptyView(false)

            // One listener a list: the list is shown again on each resume and after each swipe.
            val listenerMissing = scrollListenerTarget !== recyclerView
            scrollListenerTarget = recyclerView
            if (listenerMissing) recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // The first visible position comes from whichever layout manager
                    // initializeView set. With neither set, or with a null result, position is 0.
                    position = when {
                        layoutManager != null -> layoutManager?.findFirstVisibleItemPosition()
                        gridLayoutManager != null -> gridLayoutManager?.findFirstVisibleItemPosition()
                        else -> 0
                    } ?: 0

                    // A scroll is reported only after a fling: SETTLING sets send, and the next
                    // IDLE reports the first visible position. Nothing here clears send, so every
                    // later IDLE reports as well.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && send) {
                        notifyOnScroll(position)
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) { // SCROLL_STATE_SETTLING, PHASE 2 AFTER MANUAL SCROLL
                        send = true
                    }
                    // Analytics sees every scroll state change along with the adapter's current
                    // data.
                    wishListAnalyticsViewModel.onProductListScrolled(newState, recyclerView, adapter?.getData(), null, true)
                }
            })
        } else {
            showEmptyView(true)
            wishListAnalyticsViewModel.onWishCartChanged(wishCartItems)
        }
        setLoading(false)
    }


    /**
     * The last first-visible position computed by the scroll listener.
     */
    private var position: Int = 0

    /**
     * Set once a settling scroll has been seen. It gates the IDLE report.
     */
    private var send: Boolean = false

    /**
     * The RecyclerView that already carries the scroll listener. updateWishCartItemList compares
     * against it by identity.
     */
    private var scrollListenerTarget: RecyclerView? = null

    override fun updateWishCartTabBadge(isBadgetVisible: Boolean, badgetValue: String) {

        bottomBarView?.setTabBadget(BottomBarAction.WISHLIST, isBadgetVisible, badgetValue)

    }

    /**
     * Back first closes an open size selector. Only when no selector is open does the activity
     * handle Back.
     */
    override fun goBack() {
        if (sizeSelectorVisible) {
            hideSizeSelector()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Returns false after closing an open selector, so the caller's Back is used up. true means
     * the caller may go on.
     */
    fun canGoBack() = if (sizeSelectorVisible) {
        hideSizeSelector()
        false
    } else {
        true
    }

    /**
     * The Double total is narrowed to Float before it is formatted.
     */
    override fun updateTotalPrice(totalPrice: Double) {

        wishCartprice?.text = formatManager.getFormattedPrice(totalPrice.toFloat())

    }

    /**
     * The same formatted count fills the summary text and the toolbar subtitle. A count of 0 marks
     * the wish list empty, which hides edit and accept the next time the menu is built.
     */
    override fun updateWishCartItemCount(wishCartItemsCount: Int) {

        val itemsString = getString(R.string.order_summary_items, wishCartItemsCount.toString())

        txtItemCount?.text = itemsString

        this.setToolbarSubtitle(itemsString)
        isEmptyWishlist = wishCartItemsCount == 0
    }


    /**
     * Swaps the empty-state views against the list and its summary. It then re-checks the login
     * button and rebuilds the menu so that edit and accept follow the new state.
     */
    private fun showEmptyView(showEmptyView: Boolean) {

        ViewUtils.setVisible(showEmptyView, emptyView, imageView, emptyCartView, topClickedView, topSpace)

        ViewUtils.setVisible(!showEmptyView, recyclerView, summaryView)

        toggleLoginButtonVisibility()

        activity?.invalidateOptionsMenu()
    }


    /**
     * The analytics resume runs only once an adapter exists. Calling the event handler right after
     * registering makes the presenter reload on every resume, even if no bus event arrives.
     */
    override fun onResume() {
        super.onResume()

        adapter?.let {
            wishListAnalyticsViewModel.onResume((recyclerView.adapter as? WishCartAdapter)?.getData(), null, true)
        }

        bus.register(this)

        onWishCartReceivedEvent(WishCartReceivedEvent())

        toggleLoginButtonVisibility()
    }

    /**
     * The login button is shown only to users who are not logged in. setVisible is an extension
     * called on the nullable view.
     */
    private fun toggleLoginButtonVisibility() {
        loginButton.setVisible(!sessionData.isUserLogged)
    }


    /**
     * The analytics pause runs before the superclass call. Unregistering here pairs with the
     * registration in onResume.
     */
    override fun onPause() {
        wishListAnalyticsViewModel.onPause()
        super.onPause()
        bus.unregister(this)

    }

    /**
     * A bus handler that onResume also calls directly. The event carries nothing that is used
     * here; it only prompts the presenter.
     */
    @Subscribe
    fun onWishCartReceivedEvent(@Suppress("UNUSED_PARAMETER") event: WishCartReceivedEvent) {

        presenter.onWishCartReceivedEvent()
    }

    override fun notifyOnScroll(position: Int) {
        presenter.trackOnScroll(position)
    }

    /**
     * Adding to the cart and removing from the list both run the same swipe animation on the touch
     * helper callback. When it ends, animationListener triggers the reload.
     */
    override fun startAddToCartAnimation() {
        helperCallback.onStartAnimation()
    }

    override fun startRemoveFromWishListAnimation() {
        helperCallback.onStartAnimation()
    }

    companion object {
        /**
         * Milliseconds between starting the slide-out animation and hiding the selector view.
         */
        const val HIDE_SELECTOR_DELAY: Long = 100
        /**
         * Milliseconds for the shadow to fade in.
         */
        const val SELECTOR_SHADOW_ANIMATION_TIME: Long = 350

        @JvmStatic
        fun newInstance(): WishCartFragment {

            val fragment = WishCartFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }


    /**
     * Opens the whole-list share screen and records the click with both the presenter and
     * analytics.
     */
    @OnClick(R.id.wish_cart_share)
    @Optional
    fun onShareWishlist() {
        ShareWishlistActivity.startActivity(activity)
        presenter.shareWishlistEventClick()
        wishListAnalyticsViewModel.onShareWishListButtonClicked()
    }

    /**
     * Does nothing before the adapter exists. Otherwise the adapter's current items go to
     * analytics and then to the presenter.
     */
    @OnClick(R.id.wish_cart_next)
    @Optional
    fun addAllToCart() {

        adapter?.let {
            wishListAnalyticsViewModel.onAddAllToCartButtonClicked(it.getData(), null)
            presenter.addAllWishCartItemToCart(it.getData())
        }
    }

    @OnClick(R.id.empty_view)
    @Optional
    fun onStartShopping() {
        navigationManager.goToHome(activity)
        presenter.onStartShoppingClick()
    }


    /**
     * Opens the stock notification screen for a size that is back soon or coming soon. It passes
     * the item's category, id, color and references, along with the size's sku and converted name.
     */
    private fun requestStockNotification(size: SizeBO, cartItem: CartItemBO) {
        if (activity.canUse()) {

            val colorId = cartItem.getColorId()
            val categoryId = cartItem.getCategoryId()
            val skuId = cartItem.getId()
            val variant = size.getSku()
            val isComingSoon = size.isComingSoon()
            val isBackSoon = size.isBackSoon()
            val sizeName = size.getName()

            NotifyProductStockActivity.startActivity(activity, categoryId, skuId, variant, isComingSoon, isBackSoon, SizeUtils.convertSizes(sizeName), cartItem.getDisplayReference(), colorId, cartItem.getReference())
        }
    }


    /**
     * With exactly one size no selector is shown: that size is picked at once and the added toast
     * appears. With more sizes, the selector opens only if it is not already open, so a second
     * request while it is open is ignored.
     */
    private fun showSizeSelector(sizes: List<SizeBO>, cartItem: CartItemBO) {
        if (sizes.size == 1) {
            currentCartItem = cartItem
            onSizeSelectedWithStock(sizes.first(), cartItem)
            showAddItemToCart()
        } else {
            if (!sizeSelectorVisible) {
                componentSizeSelector?.let { componentSizeSelector ->
                    componentSizeSelector.setSizes(sizes)

                    componentSizeSelector.setVisible(true)
                    componentSizeSelector.disableHeader()

                    componentSizeSelector.setOnCloseSelectorListener {
                        hideSizeSelector()
                    }

                    // Picking a size sends it through the stock check, closes the selector and
                    // shows the toast. The cartItem captured here is the item the selector was
                    // opened for.
                    componentSizeSelector.setOnSizeListenerCallback { size, _ ->
                        onSizeSelectedWithStock(size, cartItem)
                        hideSizeSelector()
                        showAddItemToCart()
                    }
                    if (AccessibilityHelper.isAccessibilityEnabled(componentSizeSelector.context)) {
                        componentSizeSelector.requestAccessibilityFocus()
                    }
                    // Marked open before the slide-in starts, so Back closes it even while the
                    // animation runs.
                    sizeSelectorVisible = true

                    // With fillAfter false the animation leaves no transform on the view. The
                    // shadow appears only when the slide-in ends.
                    val animation = AnimationUtils.inFromBottom()
                    animation.fillAfter = false
                    animation.setAnimationListener(object : AnimationUtils.AnimationEndListener() {

                        override fun onAnimationEnd(animation: Animation) {
                            setSizeSelectorShadowVisibility(true)
                        }
                    })
                    componentSizeSelector.startAnimation(animation)
                    componentSizeSelector.scrollToPositionZero()

                    AccessibilityHelper.broadcastNotification(componentSizeSelector.context, ResourceUtil.getString(R.string.size_options_expanded), componentSizeSelector)

                }
            }
        }
    }

    /**
     * A size with no stock that is back soon or coming soon leads to the stock notification
     * screen. Every other size is added to the cart, including a size with no stock and neither
     * flag set.
     */
    private fun onSizeSelectedWithStock(size: SizeBO, cartItem: CartItemBO) {
        if (!size.hasStock() && (size.isBackSoon() || size.isComingSoon())) {
            requestStockNotification(size, cartItem)
        } else {
            onSizeSelected(size)
        }
    }

    private fun showAddItemToCart() {
        Toast.makeText(activity, ResourceUtil.getString(R.string.product_added_to_cart), Toast.LENGTH_SHORT).show()
    }

    @OnClick(R.id.wishcart__view__size_selector_shadow)
    @Optional
    fun onSizeSelectorShadowClick() {
        hideSizeSelector()
    }

    /**
     * oldCartItem is built from the current item's id, sku and style, with 0 as the third
     * argument, before the item is changed. For example, with item sku 100 and a chosen size sku
     * 200, the old copy keeps 100 while the item now carries 200 as both id and sku. The presenter
     * receives both. Nothing happens when currentCartItem is null.
     */
    private fun onSizeSelected(sizeBO: SizeBO) {

        var oldCartItem = if (currentCartItem != null) {
            CartItemBO(currentCartItem!!.getId(), currentCartItem!!.getSku(), 0, currentCartItem!!.getStyle())
        } else {
            null
        }

        if (currentCartItem != null) {

            currentCartItem!!.setId(sizeBO.sku)
            currentCartItem!!.setSku(sizeBO.sku)
        }

        currentCartItem?.let {
            wishListAnalyticsViewModel.onSizeSelected(sizeBO, it.getColorId(), it)
            presenter.addWishCartItemToCart(it, oldCartItem)
        }
    }

    /**
     * Acts only when the selector is open and bound. It marks the selector closed, hides fit
     * analytics and the shadow, starts the slide-out, and hides the view 100 ms later through
     * HideSizeSelectorRunnable.
     */
    private fun hideSizeSelector() {
        if (sizeSelectorVisible) {
            componentSizeSelector?.let {
                sizeSelectorVisible = false
                val animation = AnimationUtils.outToBottom()
                animation.fillAfter = false

                it.setFitAnalyticsVisibility(false)
                setSizeSelectorShadowVisibility(false)
                it.startAnimation(animation)
                Handler().postDelayed(HideSizeSelectorRunnable(it), HIDE_SELECTOR_DELAY)
                AccessibilityHelper.broadcastNotification(it.context, ResourceUtil.getString(R.string.size_options_hidden), it)

            }
        }
    }


    /**
     * Hiding is immediate; showing also fades the shadow in over SELECTOR_SHADOW_ANIMATION_TIME.
     */
    private fun setSizeSelectorShadowVisibility(show: Boolean) {

        ViewUtils.setVisible(show, viewSizeSelectorShadow)

        if (show) {

            ViewUtils.setVisible(true, viewSizeSelectorShadow)
            val animation = AnimationUtils.fadeIn(SELECTOR_SHADOW_ANIMATION_TIME)
            animation.fillAfter = false
            viewSizeSelectorShadow?.startAnimation(animation)
        }
    }

    /**
     * A nested, non-inner class, so the delayed task holds only the selector view and not the
     * fragment.
     */
    private class HideSizeSelectorRunnable(private val componentSizeSelector: SizeSelectorProductView) : Runnable {

        override fun run() {
            componentSizeSelector.setVisible(false)

        }
    }

    override fun shareWishCartItem(cartItem: CartItemBO) {
        onShareClick(cartItem)
    }

    override fun isInEditMode() = isInEditMode


    /**
     * With size selection on, the selector opens with the sizes of the first color whose sizes
     * include the item's sku. For example, a color with sizes 11, 12 and 13 matches an item with
     * sku 12. If no color matches, no selector opens.
     */
    override fun onAddWishCartItemToCart(cartItem: CartItemBO) {

        if (shouldSelectSizeOnAddToCart) {
            val colorToShowSelector: ColorBO? = cartItem.getColors()?.firstOrNull { color ->
                color.getSizes()?.map { it.sku }?.contains(cartItem.getSku()) ?: false
            }
            colorToShowSelector?.let { showSizeSelector(it.getSizes(), cartItem) }
            currentCartItem = cartItem
        } else {
            presenter.addWishCartItemToCart(cartItem, null)
            wishListAnalyticsViewModel.onAddItemToCartButtonClicked(null, cartItem)
        }
    }

    /**
     * Deletes the item through the presenter first, then tracks the delete event.
     */
    override fun deleteWishCartItem(cartItem: CartItemBO) {
        presenter.deleteWishCartItem(cartItem)
        presenter.trackDeleteProductEvent(cartItem)

    }

    private fun buildItemTouchHelper() {
        val listener = object : GenericItemTouchHelperCallback.RecyclerItemTouchHelperClickActionsListener {
            override fun onClickedViewId(id: Int, adapterPosition: Int) {
                adapter?.getData()?.let {
                    // An empty list or a position of -1 yields no item, so no action runs.
                    if (it.isNotEmpty() && adapterPosition != -1) {
                        it
                    } else {
                        null
                    }
                }?.get(adapterPosition)?.let { itemBO ->

                    when (id) {
                        R.id.row_wishcart__container__delete_item -> deleteWishCartItem(itemBO)
                        R.id.row_wishcart__container__share_item -> {
                            onShareClick(itemBO)
                        }
                        R.id.row_wishcart__view__swipe_cart -> {
                            onAddWishCartItemToCart(itemBO)
                        }
                        // A swipe delete also shows a toast, which the delete button does not.
                        R.id.row_wishcart__view__swipe_delete -> {
                            deleteWishCartItem(itemBO)
                            Toast.makeText(activity, ResourceUtil.getString(R.string.deleted_product), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }

        }
        // A drag flag of 0 and a swipe flag of START mean rows can only be swiped toward the start
        // edge. animationListener handles the end of each swipe animation.
        helperCallback = GenericItemTouchHelperCallback(0, ItemTouchHelper.START, recyclerView, null, listener, animationListener)
        ItemTouchHelper(helperCallback).attachToRecyclerView(recyclerView)
    }

    /**
     * Tells analytics that this screen belongs to the wishlist tab.
     */
    override fun getProcedenceInfo(): TabInfo {

        return TabInfo.WISHLIST_TAB
    }

    /**
     * Records the click, then opens the login form with the wishlist as its origin.
     */
    @OnClick(R.id.wish_cart__button__login)
    @Optional
    fun navigateToLogin() {
        wishListAnalyticsViewModel.onLoginButtonClicked()
        navigationManager.goToLoginForm(this.activity, NavigationFrom.WISHLIST, true)
    }

    /**
     * For an empty wish list both options are hidden. Otherwise edit mode shows only accept, and
     * normal mode shows only edit.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.menu_wishlist, menu)

        acceptOption = menu.findItem(R.id.menu_accept)

        editOption = menu.findItem(R.id.menu_edit)


        if (isEmptyWishlist) {
            editOption?.isVisible = false
            acceptOption?.isVisible = false
        } else {
            if (isInEditMode) {
                acceptOption?.isVisible = true
                AnimationUtils.fadeIn()
                editOption?.isVisible = false

                AnimationUtils.fadeOut()
            } else {
                editOption?.isVisible = true
                acceptOption?.isVisible = false
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Edit and accept are handled here and return true; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.menu_edit -> {
                onEditButtonClick()
                true
            }
            R.id.menu_accept -> {
                onAcceptButtonClick()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)

            }
        }
    }

    /**
     * Edit mode changes only through the view model; editModeObserver then updates the menu, the
     * toolbar and the rows.
     */
    private fun onEditButtonClick() {
        viewModel.setEditMode(true)

    }

    private fun onAcceptButtonClick() {
        viewModel.setEditMode(false)

    }

    private fun toggleCloseCancelVisibility(isInEditMode: Boolean) {
        ViewUtils.setVisible(isInEditMode, cancelView)
        ViewUtils.setVisible(!isInEditMode, closeView)
    }

    private fun setupToolbarButtons() {
        // Both views exist only when the host is an QuaravoActivity with a toolbar. Otherwise they
        // stay null and no listeners are set.
        closeView = (activity as? QuaravoActivity)?.toolbar?.findViewById(R.id.toolbar_close)
        cancelView = (activity as? QuaravoActivity)?.toolbar?.findViewById(R.id.toolbar_cancel)
        // Close acts as Back, while cancel leaves edit mode in the same way as accept.
        closeView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.onBackPressed()
            }
        })
        cancelView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onAcceptButtonClick()
            }
        })
    }

    /**
     * Tab handling is passed to the tabs presenter, with this fragment as the source.
     */
    override fun onTabClick(position: Int, tab: Tab) {

        tabsPresenter.onTabClick(this, tab)

    }

    /**
     * Required by the View contract. This screen does nothing with these two calls.
     */
    override fun addAllItemsToWishList(list: List<CartItemBO>) {

    }

    override fun addItemToWishList(itemBO: CartItemBO) {

    }

    /**
     * Read from a boolean resource on first access through the lazy
     * shouldChangeAddAndShareButtons.
     */
    private fun computeShouldChangeAddAndShareButtons(): Boolean {
        return ResourceUtil.getBoolean(R.bool.wishcart_change_add_and_share_buttons)
    }

}
