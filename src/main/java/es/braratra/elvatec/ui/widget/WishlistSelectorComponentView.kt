/*
 * Shows a panel for choosing a wishlist, then adds either one product or a list of cart items to
 * the chosen wishlist. During construction, init inflates the layout, hooks an empty adapter to a
 * horizontal list, hides the panel and gets an activity-scoped view model, which loads wishlists
 * and pushes them into the adapter. The caller fills the product fields or cartItemsBO, plus the
 * callback, and then calls open(). A wishlist tap passes the items to the view model, closes the
 * panel, and calls the callback 300 ms later.
 */
package es.braratra.elvatec.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.wishCart.adapter.WishlistSelectorAdapter
import es.braratra.elvatec.ui.wishCart.dialog.WishlistCreationDialog
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistTabsViewModel
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.PropertyAnimationUtils
import es.braratra.elvatec.util.ViewUtils

/**
 * Each access runs findViewById again, so these work only after the layout is inflated in init.
 */
private val WishlistSelectorComponentView.wishlistSelectorRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.wishlistSelectorRecyclerView)
private val WishlistSelectorComponentView.wishlistSelectorButtonCancel: android.view.View get() = findViewById(R.id.wishlistSelectorButtonCancel)
private val WishlistSelectorComponentView.wishlistSelectorViewFade: android.view.View get() = findViewById(R.id.wishlistSelectorViewFade)
private val WishlistSelectorComponentView.wishlistSelectorImageCreateWishlist: android.view.View get() = findViewById(R.id.wishlistSelectorImageCreateWishlist)
private val WishlistSelectorComponentView.wishlistSelectorBottomContainer: android.view.View get() = findViewById(R.id.wishlistSelectorBottomContainer)

class WishlistSelectorComponentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    interface ProductsAddedToWishlistInterface {
        fun onAddedProducts(imageUrl: String?, wishlist: Wishlist)
    }
    
    lateinit var adapter: WishlistSelectorAdapter
    lateinit var viewModel: WishlistTabsViewModel

    // Read when a wishlist is tapped; productId, catentryId and quantity must all be non-null for
    // the single-product path to do anything.
    var productId: Long? = null
    var catentryId: Long? = null
    var quantity: Long? = null
    var partnumber: String? = null
    var productImageUrl: String? = null
    // When non-empty, these cart items take priority over the single-product fields; the list is
    // emptied after the callback fires.
    var cartItemsBO = mutableListOf<CartItemBO>()

    var callback: ProductsAddedToWishlistInterface? = null
    fun setWishlistSelectedCallback(callback: ProductsAddedToWishlistInterface) {
        this.callback = callback
    }

    private fun observeMultiwishlist(activity: FragmentActivity) {
        viewModel.wishlists.observe(activity, Observer {
            it?.data?.let { wishlists ->
                // "buy_later" wishlists are not offered as destinations
                if (wishlists.isNotEmpty())
                    // Passes catentryId as it is at the moment the list arrives, so set it before
                    // the wishlists load or use notifyCatentryIdToAdapter.
                    adapter.applyDiffUtils(wishlists.filter { it.wishlistSubtype != "buy_later" }, catentryId)
            }
        })
    }

    // Changes the highlighted SKU and rebinds every row, since any row may show it.
    fun notifyCatentryIdToAdapter(catentryId: Long) {
        adapter.currentSelectedSku = catentryId
        adapter.notifyDataSetChanged()
    }
    
    private fun initAdapter(context: Context) {
        adapter = WishlistSelectorAdapter()
        wishlistSelectorRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        wishlistSelectorRecyclerView.adapter = adapter
        // Starts with an empty list, and catentryId is still null because this runs from the
        // constructor; the observer fills both in later.
        adapter.initialize(listOf(), catentryId, object : WishlistSelectorAdapter.WishlistAdapterListener {
            override fun onWishlistClick(selectedWishlist: Wishlist) {
                if (cartItemsBO.isNotEmpty()) {
                    viewModel.trackCartItemMovedToWishList(cartItemsBO)
                    addListItemToWishlist(selectedWishlist)
                } else {
                    // If any of the three values is null, the tap is ignored and the panel stays
                    // open.
                    catentryId?.let { cat ->
                        quantity?.let { qty ->
                            productId?.let { prod ->
                                addSingleItemToWishlist(selectedWishlist, cat, qty, prod, partnumber)
                            }

                        }
                    }
                }
            }
        })
    }

    private fun addListItemToWishlist(selectedWishlist: Wishlist) {
        // Uses parentId when present and falls back to the item's own id.
        val wishlistItems = cartItemsBO.map { WishlistItem(it.categoryId, it.sku, it.parentId ?: it.id, it.quantity, it.reference) }
        viewModel.addItemsToWishlist(wishlistItems, selectedWishlist.name)
        notifyListeners(selectedWishlist)
        close()
    }

    private fun addSingleItemToWishlist(selectedWishlist: Wishlist, catentryId: Long, quantity: Long, productId: Long, partnumber: String?) {
        viewModel.addItemsToWishlist(productId, catentryId, quantity, partnumber, selectedWishlist.name)
        notifyListeners(selectedWishlist)
        close()
    }

    private var open = false
    
    // Runs after the property initializers above it, so cartItemsBO and open already hold their
    // starting values when the adapter and close() use them.
    init {
        init(context)
    }

    fun init(context: Context) {
        // Inflation must come first because the view lookups need it, and the adapter must exist
        // before the view model starts posting wishlists to it.
        LayoutInflater.from(context).inflate(R.layout.wishlist_selector_component, this)
        initAdapter(context)
        setInitialPosition()
        setOnClicks(context)
        initViewModel(context)
    }
    
    private fun setOnClicks(context: Context) {
        wishlistSelectorButtonCancel.setOnClickListener { close() }
        wishlistSelectorViewFade.setOnClickListener { close() }
        wishlistSelectorImageCreateWishlist.setOnClickListener {
            val dialog = WishlistCreationDialog.newInstance(productImageUrl)
            dialog.show((context as AppCompatActivity).supportFragmentManager, "")
        }
    }
    
    // Starts hidden by running the same slide-down and fade-out as close().
    private fun setInitialPosition() {
        close()
    }

    private fun initViewModel(context: Context) {
        // The view model is scoped to the activity, so other views in the same activity share its
        // wishlists; a non-activity context leaves it unassigned.
        if (ViewUtils.canUse(context as Activity) && context is FragmentActivity) {
            viewModel = ViewModelProviders.of(context).get(WishlistTabsViewModel::class.java)
            viewModel.requestWishlists()
            observeMultiwishlist(context)
        }
    }
    
    fun open() {
        PropertyAnimationUtils.slideUpFromBottom(wishlistSelectorBottomContainer, null)
        PropertyAnimationUtils.fadeIn(wishlistSelectorViewFade, null)
        open = true
    }
    
    fun close() {
        PropertyAnimationUtils.slideDownToBottom(wishlistSelectorBottomContainer, null)
        PropertyAnimationUtils.fadeOut(wishlistSelectorViewFade, null)
        open = false
    }

    private fun notifyListeners(selectedWishlist: Wishlist) {
        // The callback waits 300 ms while the close animation runs; cartItemsBO is cleared only
        // after the callback has run.
        LooperUtils.runOnUiDelayed({
            callback?.onAddedProducts(productImageUrl, selectedWishlist)
            cartItemsBO.clear()
        }, 300)
    }
}
