/*
 * Drives the size-selection panel and the add-to-cart, add-to-wishlist and customise actions for a
 * product screen, or for a related product picked from it. onInitializeView must run first: it
 * binds the views, keeps the activity weakly, fetches view models and wishlists when a resource
 * flag allows, and wires the panel and checkout-panel callbacks. An entry point records the target
 * product and the action code, then opens the size panel. The add button routes the chosen size
 * through treatTargetProduct, or hands the panel's multi-product selection to
 * treatTargetProductList. productActionCode, sizeAdapter and relatedProductBeingAdded are shared
 * state that later steps read, so the entry point must set them before the button is pressed.
 */
package es.braratra.elvatec.ui.widget.searchengine

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.getTotalQuantity
import es.braratra.elvatec.data.bo.SpotStockThresholdSizesBO
import es.braratra.elvatec.data.bo.product.ImageBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.dto.response.SpotStockThresholdSizesDTO
import es.braratra.elvatec.data.mapper.SpotStockThresholdSizeMapper
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.WorldWideManager
import es.braratra.elvatec.ui.product.activity.CustomizeProductActivity
import es.braratra.elvatec.ui.product.activity.NotifyProductStockActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.adapter.AdvanceProductSizeAdapter
import es.braratra.elvatec.ui.product.contract.ProductActionsListener
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailAnalyticsViewModel
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel
import es.braratra.elvatec.ui.widget.PanelSizeSelectorComponentView
import es.braratra.elvatec.ui.widget.SnackbarTopMessageComponent
import es.braratra.elvatec.ui.widget.WishlistSelectorComponentView
import es.braratra.elvatec.ui.widget.cart.CartCheckoutTopSlidePanelView
import es.braratra.elvatec.ui.widget.cart.CartLoadingView
import es.braratra.elvatec.ui.wishCart.dialog.WishlistCreationDialog
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistTabsViewModel
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.PropertyAnimationUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.SizeUtils
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.Callback
import es.braratra.elvatec.util.kotlin.getAllQuantityFromFillingProductMap
import es.braratra.elvatec.util.kotlin.getFullBundleSizes
import es.braratra.elvatec.util.kotlin.getSelectedProductSizes
import es.braratra.elvatec.util.mspots.MSpotsManager

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlin.Pair

class ProductActionController @Inject constructor() {

    /**
     * Held weakly so the controller does not keep the activity reachable; each use goes through
     * get() and either does nothing or passes null on once the activity is gone. It is lateinit,
     * so any method that reads it before onInitializeView throws.
     */
    private lateinit var activityWeakReference: WeakReference<AppCompatActivity>

    @Inject
    lateinit var spotsManager: MSpotsManager
    /**
     * These view models are assigned only in onInitializeView, and only when
     * use_product_action_controller_to_add_to_cart_and_wishlist is true; the wishlist one also
     * needs multi-wishlist enabled. Methods that use them assume that has happened.
     */
    lateinit var productDetailViewModel: ProductDetailViewModel
    lateinit var productDetailAnalyticsViewModel: ProductDetailAnalyticsViewModel
    lateinit var wishlistViewModel: WishlistTabsViewModel
    /**
     * Starts empty and is replaced only by a SUCCESS result of the wishlist request. Its SKUs are
     * handed to every new size adapter, and whether it is empty decides between the wishlist
     * selector and the creation dialog.
     */
    private var listOfWishlists: List<Wishlist> = ArrayList()

    @BindView(R.id.wishlistSelectorComponentSnackbar)
    @JvmField
    var wishlistSelectorComponentSnackbar: SnackbarTopMessageComponent? = null

    @BindView(R.id.product_detail__component__wishlist_selector)
    @JvmField
    var wishlistSelectorComponentView: WishlistSelectorComponentView? = null

    @BindView(R.id.product_detail__component__panel_size_selector)
    lateinit var panelSizeSelectorComponent: PanelSizeSelectorComponentView

    @BindView(R.id.product_detail__btn__add_to_cart)
    @JvmField
    var addToCartBtn: TextView? = null

    @BindView(R.id.info_exit_sizes)
    @JvmField
    var infoExitSizesView: View? = null

    @BindView(R.id.vTopCheckoutPanelView)
    @JvmField
    var cartCheckoutTopSlidePanelView: CartCheckoutTopSlidePanelView? = null

    @BindView(com.quaravo.ecommerce.uterque.R.id.vCartLoadingView)
    @JvmField
    var cartLoadingView: CartLoadingView? = null
    /**
     * Current action, read by treatTargetProduct when a size is confirmed, so an entry point or
     * setupProductAction must set it beforehand; the add button resets it to 0 after dispatching.
     */
    private var productActionCode: Int = 0
    /**
     * Adapter behind single-product selection, rebuilt by initPanelSizeSelector and the
     * no-argument expandCollapseSizeList; getSelectedSize and the selected quantity come from it.
     */
    private var sizeAdapter: AdvanceProductSizeAdapter? = null
    private var productActionsListener: ProductActionsListener? = null
    /**
     * Set by addRelatedToCart and addRelatedToWishlist and kept until the next such call; used as
     * the target whenever the listener is absent or returns no product.
     */
    private var relatedProductBeingAdded: ProductBundleBO? = null
    /**
     * Total of the quantities last chosen in the filling-configuration panel, set just before that
     * list is sent to the cart.
     */
    var fillingConfigurationQuantityAddedProducts: Int = 0


    /**
     * Receives the panel's multi-product selection and forwards it with the current action code.
     * The generic cast is unchecked at runtime, so entries whose size is null reach
     * treatTargetProductList unchanged.
     */
    private val productCarrouselPanelSizeListener = object : PanelSizeSelectorComponentView.ProductCarrouselPanelBundleBuyListener {
        @Suppress("UNCHECKED_CAST")
        override fun onSelectedProductsPurchase(selectedProducts: Map<ProductBundleBO, Pair<SizeBO?, Long>>) {
            treatTargetProductList(selectedProducts as Map<ProductBundleBO, Pair<SizeBO, Long>>, productActionCode)
        }
    }

    /**
     * Each observer is created once with this controller and reused for every LiveData the view
     * model returns.
     */
    private val addProductRequestObserver = AddProductRequestObserver(this)
    private val zhProductAddedFillingConfigurationObserver = ZhProductAddedFillingConfigurationObserver(this)

    /**
     * Bundles go straight to the bundle size panel. Single products go through onAddButtonClicked,
     * which replaces code 0 with 2 when the resolved target is customizable.
     */
    fun addRelatedToCart(targetProduct: ProductBundleBO) {
        productActionCode = 0
        relatedProductBeingAdded = targetProduct

        if (targetProduct.isBundle) {
            buyRelatedBundleProduct(targetProduct)
        } else {
            onAddButtonClicked(targetProduct)
        }
    }

    /**
     * Same routing as addRelatedToCart but with action code 1; non-bundles reach the panel through
     * showSizes with code 1.
     */
    fun addRelatedToWishlist(targetProduct: ProductBundleBO) {
        productActionCode = 1
        relatedProductBeingAdded = targetProduct

        if (targetProduct.isBundle) {
            addToWishlistRelatedBundleProduct(targetProduct)
        } else {
            onAddWishlist(targetProduct)
        }
    }

    fun onAddWishlist(productBundleBO: ProductBundleBO) {
        showSizes(1, productBundleBO)
    }

    /**
     * The panel opens only when getSelectedProductSizes returns a list; on null nothing changes,
     * not even productActionCode.
     */
    fun showSizes(codeSelector: Int, targetProduct: ProductBundleBO?){
        getSelectedProductSizes(targetProduct, 0)?.let {
            productActionCode = codeSelector

            showSizes(it, targetProduct, codeSelector)

            setupProductAction(codeSelector)
        }
    }

    // Action codes: 0 = add to cart, 1 = add to wishlist, 2 = customize
    private fun setupProductAction(codeSelector: Int) {
        // Codes other than 0, 1 and 2 leave both the button text and productActionCode unchanged.
        when (codeSelector) {
            1 -> {
                addToCartBtn?.text = QuaravoApplication.get().resources.getString(R.string.add_to_wishlist)
                productActionCode = 1
            }
            2 -> {
                addToCartBtn?.text = QuaravoApplication.get().resources.getString(R.string.customizable)
                productActionCode = 2
            }
            0 -> {
                addToCartBtn?.text = QuaravoApplication.get().resources.getString(R.string.add_to_cart)
                productActionCode = 0
            }
        }
    }

    /**
     * expandCollapseSizeList may initialise the panel with an adapter stored in sizeAdapter. The
     * panel is then initialised again with this local adapter, which has no size list and is not
     * stored.
     */
    private fun addToWishlistRelatedBundleProduct(targetProduct: ProductBundleBO) {
        val adapter = AdvanceProductSizeAdapter(null, targetProduct, 1, null, null)
        expandCollapseSizeList(null, 1, targetProduct)
        panelSizeSelectorComponent.init(adapter, targetProduct)
    }

    private fun buyRelatedBundleProduct(targetProduct: ProductBundleBO) {
        productActionCode = 0
        val adapter = AdvanceProductSizeAdapter(null, targetProduct, 0, null, null)
        expandCollapseSizeList(null, 0, targetProduct)
        panelSizeSelectorComponent.init(adapter, targetProduct)
    }

    /**
     * When the store redirects to the worldwide site, only the redirect dialog is shown. Otherwise
     * multisize bundle sets use all their bundle sizes and everything else uses the current
     * colour's sizes. Nothing opens when that list is empty.
     */
    fun onAddButtonClicked(productBundleBO: ProductBundleBO) {
        if (StoreUtils.hasStoreRedirectToWorldWide()) {
            activityWeakReference.get()?.let {
                WorldWideManager.showRedirectToWWDialog(it)
            }
        } else {
            var sizes: List<SizeBO>?
            if (productBundleBO.isMultisizeSetBundle) { //MULTISIZE BUNDLE SET
                sizes = productBundleBO.getFullBundleSizes()
            } else { //OTHER BUNDLES AND SINGLE PRODUCTS
                sizes = productBundleBO.currentColor?.sizes
            }

            if (sizes.isNotEmpty()) {
                val codeSelector = getCodeSelectorWhenAddToCart()
                showSizes(sizes, productBundleBO, codeSelector)
                setupProductAction(codeSelector)
            }
        }
    }

    /**
     * An empty size list still opens the panel when the related product is a bundle; a null
     * product never does. The property is copied to a local first, so the check uses a single
     * value.
     */
    protected fun showSizes(sizes: List<SizeBO>, selectedProduct: ProductBundleBO?, codeSelector: Int) {
        val relatedProductBeingAdded = this.relatedProductBeingAdded
        if (selectedProduct != null && (sizes.isNotEmpty() || relatedProductBeingAdded?.isBundle == true)) {
            expandCollapseSizeList(sizes, codeSelector, selectedProduct)
        }
    }

    /**
     * Initialises the panel only while it is closed and requests accessibility focus on it, then
     * toggles it. A closed panel gives animateSizesPanel(true); an open one gives
     * animateSizesPanel(false) without rebuilding the adapter. With the stock-threshold flag on,
     * initialisation goes through the spot request.
     */
    private fun expandCollapseSizeList(sizes: List<SizeBO>?, codeSelector: Int, targetProduct: ProductBundleBO) {
        if (!isSizesPanelOpen()) {
            if (ResourceUtil.getBoolean(R.bool.is_stock_threshold_mspot_enabled)) {
                getStockThresholdText(sizes, codeSelector, targetProduct)
            } else {
                initPanelSizeSelector(sizes, codeSelector, targetProduct, null)
            }
            AccessibilityHelper.requestAccessibility(panelSizeSelectorComponent.rootContainer)
        }
        animateSizesPanel(!isSizesPanelOpen())
        setupProductAction(codeSelector)
    }

    /**
     * Both callbacks initialise the panel. It gets threshold texts when the spot value parses and
     * maps, and null when parsing yields null or the call fails, so the panel is still set up
     * without texts when the spot is unavailable.
     */
    private fun getStockThresholdText(sizes: List<SizeBO>?, codeSelector: Int, targetProduct: ProductBundleBO) {
        spotsManager.getMSpotValue("ZH4_ESpot_Umbral_Stock", true, object: MSpotsManager.MSpotValueListener {
            override fun onValueReceived(key: String, value: String) {
                val DTO = spotsManager.parseValue(value, SpotStockThresholdSizesDTO::class.java)
                initPanelSizeSelector(sizes, codeSelector, targetProduct, DTO?.let { SpotStockThresholdSizeMapper.dtoToBO(it) })
            }

            override fun onCallFailed(spotKey: String) {
                initPanelSizeSelector(sizes, codeSelector, targetProduct, null)
            }
        })
    }

    /**
     * Private and called only from closeSizePanel, which calls it only while the panel is open, so
     * there it just runs the closing animation. The rebuild branch needs the add button to exist,
     * and it initialises the panel with relatedProductBeingAdded rather than the resolved target.
     */
    private fun expandCollapseSizeList() {
        val targetProduct = productActionsListener?.getTargetProduct() ?: relatedProductBeingAdded

        if (!isSizesPanelOpen() && targetProduct != null) {
            addToCartBtn?.let { setButton ->
                sizeAdapter = AdvanceProductSizeAdapter(
                    null,
                    targetProduct,
                    0,
                    SizeUtils.getSkusFromMultipleWishlists(listOfWishlists),
                    null
                ).setAddToCartButton(setButton)
            }

            sizeAdapter?.let { sizeAdapter ->
                panelSizeSelectorComponent.init(sizeAdapter, relatedProductBeingAdded)
            }
        }

        animateSizesPanel(!isSizesPanelOpen())
    }

    /**
     * The exit view is disabled first and re-enabled when the slide animation ends, so it cannot
     * be tapped mid-animation. No animation runs when the panel's visibility already matches open.
     */
    fun animateSizesPanel(open: Boolean) {
        infoExitSizesView?.isEnabled = false
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                infoExitSizesView?.isEnabled = true
            }
        }

        if (ViewUtils.isVisible(panelSizeSelectorComponent.rootContainer) != open) {
            if (open) {
                PropertyAnimationUtils.slideUpFromBottom(panelSizeSelectorComponent.rootContainer, listener)
                PropertyAnimationUtils.fadeIn(infoExitSizesView, null)
            } else {
                PropertyAnimationUtils.slideDownToBottom(panelSizeSelectorComponent.rootContainer, listener)
                PropertyAnimationUtils.fadeOut(infoExitSizesView, null)
            }
        }
    }

    /**
     * Each call replaces sizeAdapter with a new adapter built from the sizes, action code,
     * wishlist SKUs and optional threshold texts, so any selection held by the previous adapter is
     * no longer read.
     */
    private fun initPanelSizeSelector(sizes: List<SizeBO>?, codeSelector: Int, targetProduct: ProductBundleBO, stockTexts: SpotStockThresholdSizesBO?) {
        sizeAdapter = AdvanceProductSizeAdapter(
            sizes,
            targetProduct,
            codeSelector,
            SizeUtils.getSkusFromMultipleWishlists(listOfWishlists),
            stockTexts
        )
        sizeAdapter?.let {
            panelSizeSelectorComponent.init(it, targetProduct)
        }
    }

    /**
     * Open means the panel's root container is visible.
     */
    private fun isSizesPanelOpen(): Boolean = ViewUtils.isVisible(panelSizeSelectorComponent.rootContainer)

    /**
     * Prefers the listener's product over the related one. A customizable target yields 2;
     * anything else, including no target at all, yields 0.
     */
    private fun getCodeSelectorWhenAddToCart(): Int {
        val targetProduct = productActionsListener?.getTargetProduct() ?: relatedProductBeingAdded
        return if (targetProduct?.isCustomizable == true) {
            2
        } else {
            0
        }
    }

    fun onProductAdded() {
        if (isSizesPanelOpen())
            closeSizePanel()
    }

    fun onInitializeView(activity: Activity, view: View) {
        onInitializeView(activity, view, null)
    }

    /**
     * activity must be an AppCompatActivity or the cast throws. ButterKnife binding comes first
     * because the panel and the listener targets below are bound views.
     */
    fun onInitializeView(
        activity: Activity,
        view: View,
        productActionListener: ProductActionsListener?
    ) {
        ButterKnife.bind(this, view)
        this.activityWeakReference = WeakReference(activity as AppCompatActivity)
        this.productActionsListener = productActionListener

        // Without this flag no view model is fetched and the panel listener is not attached, yet
        // initListeners still runs.
        if (ResourceUtil.getBoolean(R.bool.use_product_action_controller_to_add_to_cart_and_wishlist)) {
            if (StoreUtils.isMultiWishlistEnabled()) {
                wishlistViewModel = ViewModelProviders.of(activity as FragmentActivity).get(WishlistTabsViewModel::class.java)
                wishlistViewModel.requestWishlists()

                wishlistViewModel.wishlists.observe(activity as LifecycleOwner, Observer { result ->
                    result?.let {
                        when (result.status) {
                            // Only SUCCESS replaces the list; other statuses leave the previous
                            // wishlists in place.
                            AsyncResult.Status.SUCCESS -> listOfWishlists = result.data as MutableList<Wishlist>
                            else -> Unit
                        }
                    }
                })
            }

            productDetailViewModel = ViewModelProviders.of(activity as FragmentActivity).get(ProductDetailViewModel::class.java)

            panelSizeSelectorComponent.productCarrouselPanelSizeListener = productCarrouselPanelSizeListener

            productDetailAnalyticsViewModel = ViewModelProviders.of(activity as FragmentActivity).get(ProductDetailAnalyticsViewModel::class.java)
        }
        initListeners()
    }

    /**
     * Each call starts a new request and observes its LiveData for the activity's lifecycle;
     * nothing is sent once the activity is gone.
     */
    fun addProductFillingConfigurationListToCart(productBundleWithQuantityMap: HashMap<ProductBundleBO, Int>, style: String?) {
        activityWeakReference.get()?.let { activity ->
            productDetailViewModel.addItemFillingConfigurationListToCart(productBundleWithQuantityMap, style)
                .observe(activity as LifecycleOwner, zhProductAddedFillingConfigurationObserver)
        }
    }

    /**
     * The filling-selection callback records the total quantity before sending the list, so the
     * stored count matches the request being made.
     */
    private fun initListeners() {
        infoExitSizesView?.setOnClickListener { closeSizePanel() }

        cartCheckoutTopSlidePanelView?.setStartCheckoutListener(object : Callback {
            override fun call() {
                productActionsListener?.onGoToCartClicked()
                productDetailAnalyticsViewModel.onProccessOrderClicked()
            }
        })

        cartCheckoutTopSlidePanelView?.fillingProductsSelectedInterface = object :
            CartCheckoutTopSlidePanelView.FillingConfigurationInterface {
            override fun notifyFillingProductsSelected(fillingProductsSelected: HashMap<ProductBundleBO, Int>?) {
                fillingProductsSelected?.let {
                    fillingConfigurationQuantityAddedProducts = getAllQuantityFromFillingProductMap(it)
                    addProductFillingConfigurationListToCart(it, null)
                }
            }
        }

        cartCheckoutTopSlidePanelView?.setSlidePanelShowListener(object :
            CartCheckoutTopSlidePanelView.SlidePanelShowListener {
            override fun onShow(isShowing: Boolean) {
                productActionsListener?.onCartCheckoutTopPanelViewSlided(isShowing)
            }
        })
    }

    private fun closeSizePanel() {
        if (isSizesPanelOpen()) {
            expandCollapseSizeList()
        }
    }

    fun setLoading(loading: Boolean, isMsgVisible: Boolean) {
        cartLoadingView?.setLoading(loading, isMsgVisible, null)
    }

    /**
     * Quantity comes from the panel and the size from sizeAdapter, and both are read before the
     * loading message hides, so the panel shows values from call time. The reference comes from
     * the listener's product and falls back to the related product only when that chain yields
     * null.
     */
    internal fun showCartCheckoutTopPanel() {
        val selectedQuantity = panelSizeSelectorComponent.getTotalPurchaseItemsQuantity()
        val selectedSize = sizeAdapter?.getSelectedSize()?.mastersSizeId
        var productReference: String? = null

        productActionsListener?.getTargetProduct()?.displayReference?.let {
            productReference = it
        } ?: run {
            relatedProductBeingAdded?.displayReference?.let {
                productReference = it
            }
        }

        cartLoadingView?.let { cartLoadingView ->
            cartLoadingView.hideLoadingMessage(object : Callback {
                override fun call() {
                    setLoading(false, false)
                    cartCheckoutTopSlidePanelView?.showStartCheckoutPanel(selectedQuantity, ProductUtils.getProductQuality(productReference), selectedSize)
                }
            }, selectedQuantity)
        }
    }

    /**
     * In regular purchase mode with a size picked, a customizable target switches the action to 2,
     * and the size is dispatched with the adapter quantity or 1. The panel then closes and the
     * code resets to 0. Every other case hands the purchase to the panel's own multi-product flow.
     */
    @OnClick(R.id.product_detail__btn__add_to_cart)
    fun onProductDetailBtnAddToCartClick() {
        if (PanelSizeSelectorComponentView.PurchaseModeEnum.REGULAR_MODE_PURCHASE == panelSizeSelectorComponent.currentPurchaseMode) {
            if (sizeAdapter != null && sizeAdapter!!.getSelectedSize() != null) {
                val selectedSize = sizeAdapter!!.getSelectedSize()
                val targetProduct = productActionsListener?.getTargetProduct() ?: relatedProductBeingAdded
                if (targetProduct?.isCustomizable == true) {
                    productActionCode = 2
                }
                if (targetProduct != null && selectedSize != null) {
                    onSizeButtonClick(selectedSize, sizeAdapter?.selectedQuantity?.toLong() ?: 1L, targetProduct.imageStyle, targetProduct)
                }
                closeSizePanel()
                productActionCode = 0

                return
            }
        }
        panelSizeSelectorComponent.addToCartSelectedProducts()
    }

    /**
     * Example: a size with no stock that is back soon opens the stock-notification screen. A size
     * with no stock and neither flag set is still passed to treatTargetProduct.
     */
    fun onSizeButtonClick(size: SizeBO, quantity: Long, style: String?, targetProduct: ProductBundleBO) {
        if (!size.hasStock() && (size.isBackSoon || size.isComingSoon)) {
            requestStockNotification(size, targetProduct)
            productDetailAnalyticsViewModel.onRequestStockNotification(size)
        } else {
            treatTargetProduct(size, quantity, style, targetProduct)
            ViewUtils.setVisible(true, infoExitSizesView)
        }
    }

    /**
     * Converts the product-to-size-and-quantity map into cart items so the selector can save
     * several products at once, then opens it.
     */
    private fun initWishlistSelectorComponent(productListWithSizesAndQuantity: Map<ProductBundleBO, Pair<SizeBO, Long>>) {
        wishlistSelectorComponentView?.let { wishlistComponentView ->
            val cartItemsList = CartUtils.getCartItemListFromProductSizeQuantityMap(productListWithSizesAndQuantity)
            wishlistComponentView.cartItemsBO = cartItemsList.toMutableList()
            wishlistComponentView.quantity = getTotalQuantity(cartItemsList).toLong()
            initWishlistSelectedCallback()
            wishlistComponentView.open()
        }
    }

    /**
     * Fills the selector for one size. The SKU is both stored and pushed to the selector's
     * adapter, and the image URL is built from the product's image and reference, both null when
     * no product is given.
     */
    private fun initWishlistSelectorComponent(
        size: SizeBO,
        quantity: Long,
        updatedProduct: ProductBundleBO?
    ) {
        wishlistSelectorComponentView?.run {
            this.catentryId = size.sku
            this.partnumber = size.partnumber
            this.notifyCatentryIdToAdapter(size.sku)
            this.productId = updatedProduct?.realProductId
            this.productImageUrl =
                DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(
                    updatedProduct?.validImage,
                    updatedProduct?.reference
                )
            this.quantity = quantity
            initWishlistSelectedCallback()
            this.open()
        }
    }

    /**
     * Each open replaces the callback. On success it shows a snackbar with the wishlist's name,
     * item count and type, and announces the save for accessibility.
     */
    private fun initWishlistSelectedCallback() {
        wishlistSelectorComponentView?.run {
            this.setWishlistSelectedCallback(object :
                WishlistSelectorComponentView.ProductsAddedToWishlistInterface {
                override fun onAddedProducts(imageUrl: String?, wishlist: Wishlist) {
                    wishlistSelectorComponentSnackbar?.let { snackbar ->
                        snackbar.show(
                            imageUrl,
                            wishlist.name,
                            wishlist.items.size,
                            wishlist.wishlistType,
                            3000
                        )
                    }

                    AccessibilityHelper.broadcastNotification(
                        wishlistSelectorComponentView?.context,
                        ResourceUtil.getString(R.string.save_in, wishlist.name),
                        wishlistSelectorComponentView
                    )
                }
            })
        }
    }

    /**
     * Dispatches on productActionCode as it is at call time; codes outside 0 to 2 do nothing, and
     * nothing happens once the activity is collected. Cart and direct wishlist requests share
     * addProductRequestObserver.
     */
    fun treatTargetProduct(size: SizeBO, quantity: Long, style: String?, targetProduct: ProductBundleBO) {
        activityWeakReference.get()?.let {
            when (productActionCode) {
                0 ->
                    productDetailViewModel.addItemToCart(targetProduct, size, quantity, style, null)
                        .observe((it as LifecycleOwner), addProductRequestObserver)
                1 -> addProductToWishlist(size, quantity, targetProduct, style, it)
                2 -> goToProductCustomization(targetProduct, it)
            }
        }
    }

    /**
     * Login comes first when multiple wishlists are used. Next, the screen multi-selector opens
     * the selector if wishlists are known, or the creation dialog otherwise. Only without that
     * selector is the item added directly, and a null LiveData is not observed.
     */
    private fun addProductToWishlist(targetSize: SizeBO, quantity: Long, targetProduct: ProductBundleBO, style: String?, activity: AppCompatActivity) {
        if (ResourceUtil.getBoolean(R.bool.uses_multiple_wishlist) && !Session.isUserLoggedIn()) {
            goToLoginHomeFromWishlistAction()
        } else if (ResourceUtil.getBoolean(R.bool.wishlist_uses_screen_multi_selector)) {
            if (listOfWishlists.isNotEmpty()) {
                wishlistSelectorComponentView?.let {
                    initWishlistSelectorComponent(targetSize, quantity, targetProduct)
                }
            } else {
                showWishlistCreationDialog(targetProduct.validImage, targetProduct.reference)
            }
        } else {
            productDetailViewModel.addItemToWishlist(targetSize, style, targetProduct)
                ?.observe((activity as LifecycleOwner), addProductRequestObserver)
        }
    }

    /**
     * Customisation starts only from ProductDetailActivity with a size selected; the exit view is
     * made visible in every case.
     */
    private fun goToProductCustomization(targetProduct: ProductBundleBO, activity: AppCompatActivity) {
        val selectedSize = getSelectedSize()

        if (activity is ProductDetailActivity && selectedSize != null) {
            CustomizeProductActivity.startActivity(
                activity,
                targetProduct.realProductId,
                targetProduct.currentColorId,
                selectedSize.sku,
                sizeAdapter?.selectedQuantity?.toLong() ?: 1L,
                targetProduct.style,
                productDetailViewModel.getProcedence()
            )
        }

        ViewUtils.setVisible(true, infoExitSizesView)
    }

    /**
     * The cart case tests the actionCode argument while the wishlist case tests the
     * productActionCode field; the panel listener passes that field, so both agree for that
     * caller. Code 2 has no branch here.
     */
    fun treatTargetProductList(productListWithSizesAndQuantity: Map<ProductBundleBO, Pair<SizeBO, Long>>, actionCode: Int) {
        activityWeakReference.get()?.let {
            when {
                actionCode == 0 -> productDetailViewModel.addItemToCart(productListWithSizesAndQuantity)
                        .observe((it as LifecycleOwner), addProductRequestObserver)
                productActionCode == 1 -> {
                        if (ResourceUtil.getBoolean(R.bool.uses_multiple_wishlist) && !Session.isUserLoggedIn()) {
                            goToLoginHomeFromWishlistAction()
                        } else if (ResourceUtil.getBoolean(R.bool.wishlist_uses_screen_multi_selector)) {
                            if (listOfWishlists.isNotEmpty()) {
                                wishlistSelectorComponentView?.let {
                                    initWishlistSelectorComponent(productListWithSizesAndQuantity)
                                }
                            } else {
                                showWishlistCreationDialog(null,null)
                            }
                        }
                    }
            }
        }
    }

    /**
     * The dialog is shown only when the activity is still alive and is a FragmentActivity. The
     * image URL is built from nulls when the multi-product path calls this.
     */
    private fun showWishlistCreationDialog(imageBO: ImageBO?, reference: String?) {
        (activityWeakReference.get() as? FragmentActivity)?.supportFragmentManager?.let { fragmentManager ->
            WishlistCreationDialog.newInstance(DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(imageBO, reference)).show(fragmentManager, "")
        }
    }

    /**
     * Passes the activity reference as it is, which is null once the activity is gone.
     */
    private fun goToLoginHomeFromWishlistAction() {
        DIManager.getAppComponent().navigationManager.goToLoginHome(
            activityWeakReference.get(),
            NavigationFrom.WISHLIST,
            true
        )
    }

    fun getSelectedSize(): SizeBO?{
        return sizeAdapter?.getSelectedSize()
    }

    /**
     * The size name is converted with SizeUtils before being passed on with the coming-soon and
     * back-soon flags.
     */
    fun requestStockNotification(size: SizeBO, targetProduct: ProductBundleBO?) {
        notifyProductStock(size.sku, size.isComingSoon, size.isBackSoon, SizeUtils.convertSizes(size.name), targetProduct)
    }

    /**
     * The panel is closed first, even when no product is given; the notification screen opens only
     * for a non-null product.
     */
    fun notifyProductStock(sku: Long?, isComming: Boolean, isBack: Boolean, size: String?, targetProduct: ProductBundleBO?){
        onProductAdded()
        if (targetProduct != null) {
            NotifyProductStockActivity.startActivity(activityWeakReference.get(), targetProduct.categoryId, targetProduct.id, sku, isComming, isBack, size, targetProduct.displayReference, targetProduct.currentColorId, targetProduct.productReference)
        }
    }
}
