/*
 * Shows a two-tab screen that swaps between a cart child fragment and a buy-later wishlist child
 * fragment, and keeps each tab title in the form "label (count)". The newInstance factories pack
 * display flags into the arguments, and lazy properties read them back when first used.
 * initializeView registers observers on activity-scoped view models, then creates the two tabs,
 * then shows the cart child. Each tab selection replaces the single child slot. Cart data,
 * edit-list changes and wishlist results rewrite the tab counts, and edit mode switches the
 * buy-later tab on or off.
 */
package es.braratra.elvatec.ui.cart.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.teenpay.TeenPayTeenagerBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.cart.activity.CartActivity
import es.braratra.elvatec.ui.cart.viewmodel.CartBuyLaterViewModel
import es.braratra.elvatec.ui.cart.viewmodel.CartViewModel
import es.braratra.elvatec.ui.widget.CustomTabLayout
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.canUse

class CartBuyLaterFragment : BaseFragment() {

    companion object {
        /**
         * These indexes match the order in which setupTabs adds its two tabs: the first addTab
         * gets index 0.
         */
        private const val CART_TAB_POSITION = 0
        private const val BUY_LATER_TAB_POSITION = 1
        /**
         * Passed to requestWishlistDetail as the identifier of the wishlist whose items fill the
         * buy-later tab.
         */
        const val BUY_LATER = "buylater"
        private const val CHILD_CONTENT = "child_content"
        private const val FROM_TEENPAY = "FROM_TEENPAY"

        @JvmStatic
        fun newInstance(editableList: Boolean, showWishButton: Boolean): CartBuyLaterFragment {
            // Uses no teenager, fromWebRoom false and showPayButton true.
            return newInstance(editableList, showWishButton, null, false, true)
        }

        @JvmStatic
        fun newInstance(editableList: Boolean, showWishButton: Boolean, teen: TeenPayTeenagerBO): CartBuyLaterFragment {
            return newInstance(editableList, showWishButton, teen, false, true)
        }

        @JvmStatic
        fun newInstance(editableList: Boolean, showWishButton: Boolean, teen: TeenPayTeenagerBO?, fromWebRoom: Boolean, showPayButton: Boolean): CartBuyLaterFragment {
            val bundle = Bundle().apply {
                putBoolean("EDITABLE_LIST", editableList)
                putBoolean("SHOW_WISH", showWishButton)
                // fromWebRoom is stored under the USES_SUMMARY_VIEW key and read back as
                // usesSummaryView.
                putBoolean("USES_SUMMARY_VIEW", fromWebRoom)
                putBoolean("SHOW_PAY_BUTTON", showPayButton)
                // teen may be null here, so the lazy teen property can also be null.
                putSerializable(FROM_TEENPAY, teen)
            }
            return CartBuyLaterFragment().apply { arguments = bundle }
        }
    }

    /**
     * Each flag falls back to false when the fragment has no arguments, for example when it was
     * built without a factory.
     */
    private val editableList by lazy { arguments?.getBoolean("EDITABLE_LIST") ?: false }
    private val showAddWish by lazy { arguments?.getBoolean("SHOW_WISH") ?: false }
    private val usesSummaryView by lazy { arguments?.getBoolean("USES_SUMMARY_VIEW") ?: false }
    private val showPayButton by lazy { arguments?.getBoolean("SHOW_PAY_BUTTON") ?: false }
    private val teen by lazy { arguments?.getSerializable(FROM_TEENPAY) as TeenPayTeenagerBO? }

    private var textMSpot: String? = null

    @BindView(R.id.cart_buy_later__tabs__options)
    lateinit var cartTabsView: CustomTabLayout

    /**
     * Scoped to the host activity, so every fragment of that activity shares the same instance.
     * The value is null if the fragment is not attached when this is first read, and lazy keeps
     * that null from then on.
     */
    private val cartViewModel: CartViewModel? by lazy {
        activity?.run {
            ViewModelProviders.of(this).get(CartViewModel::class.java)
        }
    }

    private val cartBuyLaterViewModel: CartBuyLaterViewModel? by lazy {
        activity?.run {
            ViewModelProviders.of(this).get(CartBuyLaterViewModel::class.java)
        }
    }

    private val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            when (tab.position) {
                CART_TAB_POSITION -> {
                    // Builds a new CartFragment on each selection, with the same arguments used in
                    // initializeView.
                    setFragment(CartFragment.newInstance(editableList, showAddWish, teen, usesSummaryView, showPayButton, ProcedenceAnalyticsCheckoutStep.NOT_SPECIFIED_BY_DEVELOPER), CHILD_CONTENT)
                }
                else -> {
                    (activity as? CartActivity)?.hideToolbarEditButton()
                    cartBuyLaterViewModel?.let { viewModel ->
                        val cartCount: Int = DIManager.getAppComponent().getCartRepository().shopCartItemCountValue
                        viewModel.trackBuyLaterTabClick(cartCount)
                    }
                    setFragment(BuyLaterWishlistFragment.newInstance(), CHILD_CONTENT)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    private val wishlistBuyLaterObserver = Observer<Resource<List<CartItemBO>>> { data ->
        if (data?.status == Status.SUCCESS) {
            // Stays "0" when the list is null or empty; with three items the title reads "(3)".
            var listSize: String = "0"
            data.data?.let { cartItemList ->
                if (cartItemList.isNotEmpty()) {
                    listSize = cartItemList.size.toString()
                }
            }
            val tab = cartTabsView.getTabAt(BUY_LATER_TAB_POSITION)
            tab?.text = String.format("%s (%s)",
                    ResourceUtil.getString(R.string.buy_later_in_cart),
                    listSize)
        }
    }

    private val cartItemEditListObserver = Observer<List<CartItemBO>> { cartItemEditBOList ->
        cartViewModel?.cleanFakeItems(cartItemEditBOList)
        setupShoppingCartTab(getTotalQuantity(cartItemEditBOList))
    }

    private val shopCartObserver = Observer<Resource<ShopCartBO>> {
        val cartBO = it.data
        // Loading and error emissions, and successes without data, leave the cart tab title
        // unchanged.
        if (it.status == Status.SUCCESS && cartBO != null) {
            setupShoppingCartTab(getTotalQuantity(cartBO.items))
        }
    }

    /**
     * Only the buy-later tab is toggled; the cart tab is never disabled here.
     */
    private val isOnEditModeObserver = Observer<Boolean> { isEditModeContentChildScreen ->
        if (isEditModeContentChildScreen) {
            cartTabsView.disableTab(BUY_LATER_TAB_POSITION)
        } else {
            cartTabsView.enableTab(BUY_LATER_TAB_POSITION)
        }
    }

    private fun setupShoppingCartTab(totalQuantity: Int) {
        val tab = cartTabsView.getTabAt(CART_TAB_POSITION)
        tab?.text = String.format("%s (%s)",
                ResourceUtil.getString(R.string.cart),
                totalQuantity)
    }

    /**
     * Adds up quantities rather than counting entries: two lines with quantities 2 and 1 give 3. A
     * null or empty list gives 0.
     */
    private fun getTotalQuantity(cartItemList: List<CartItemBO>?): Int {
        var totalQuantity = 0
        cartItemList?.takeIf { it.isNotEmpty() }?.forEach { cartItem ->
            totalQuantity += cartItem.quantity.toInt()
        }
        return totalQuantity
    }

    private fun setFragment(fragment: Fragment?, tag: String) {
        // Does nothing when the activity fails canUse or no fragment is given, so no transaction
        // is started.
        if (activity.canUse() && fragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_from_left_enter, R.anim.slide_from_right_exit)
            // Every child uses the same container and tag, so each replace leaves only one child
            // in the slot.
            transaction.replace(R.id.cart_buy_later__container__child_content, fragment, tag)
            transaction.commit()
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_cart_buy_later

    override fun initializeView(savedInstanceState: Bundle?) {
        initializeObservers()
        setupTabs()
        // Shows the cart child first, matching the tab at position 0.
        setFragment(CartFragment.newInstance(editableList, showAddWish, teen, usesSummaryView, showPayButton, ProcedenceAnalyticsCheckoutStep.NOT_SPECIFIED_BY_DEVELOPER), CHILD_CONTENT)
    }

    private fun setupTabs() {
        cartTabsView.addTab(cartTabsView.newTab())
        cartTabsView.addTab(cartTabsView.newTab())

        val cartTab = cartTabsView.getTabAt(CART_TAB_POSITION)
        cartTab?.text = String.format("%s (%s)",
                ResourceUtil.getString(R.string.cart),
                DIManager.getAppComponent().cartManager.cartItemCount)
        val buyLaterTab = cartTabsView.getTabAt(BUY_LATER_TAB_POSITION)
        buyLaterTab?.text = String.format("%s (%s)",
                ResourceUtil.getString(R.string.buy_later_in_cart),
                0)

        // The listener is added after both tabs exist and their titles are set.
        cartTabsView.addOnTabSelectedListener(tabListener)
    }

    private fun initializeObservers() {
        cartViewModel?.shoppingCart?.observe(this, shopCartObserver)
        cartViewModel?.isOnEditModeLiveData?.observe(this, isOnEditModeObserver)
        cartViewModel?.cartItemEditListLiveData?.observe(this, cartItemEditListObserver)
        // The wishlist is requested and observed only for a logged-in user; otherwise the
        // buy-later tab keeps its 0 count.
        if (DIManager.getAppComponent().sessionData.isUserLogged) {
            cartBuyLaterViewModel?.requestWishlistDetail(BUY_LATER, true)
            cartBuyLaterViewModel?.wishlistProductListDetailMediatorLiveData?.observe(this, wishlistBuyLaterObserver)
        }
    }
}
