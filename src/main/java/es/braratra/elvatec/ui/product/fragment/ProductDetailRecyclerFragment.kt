/*
 * Renders one page of the product detail carrousel. The page asks the activity-scoped
 * ProductDetailViewModel for the product at its carrousel position, builds a list of widgets from
 * it and shows them in a vertical RecyclerView with a circle indicator that counts the image
 * widgets. Widget clicks either open other screens or open the size selector dialog. The dialog's
 * choice returns through onSizeSelected and goes to the wishlist, the cart, customization or the
 * stock notice, depending on sizeAction. Scroll callbacks lock the parent carrousel's swipe and
 * push navigation and title visibility into the view model.
 */
package es.braratra.elvatec.ui.product.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexanalytics.dto.ProductsAddedToCart
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexcms.ui.widget.CMSPagerSnapHelper
import es.braratra.elvatec.task.events.ProductDetailColorSelectedEvent
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.ImageZoomActivity
import es.braratra.elvatec.ui.book.activity.SelectPhysicalStoreBookActivity
import es.braratra.elvatec.ui.info.activity.IngredientsWarningActivity
import es.braratra.elvatec.manager.WorldWideManager
import es.braratra.elvatec.ui.product.activity.CustomizeProductActivity
import es.braratra.elvatec.ui.product.activity.NotifyProductStockActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailInfoActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailMainFragment
import es.braratra.elvatec.ui.product.activity.SimilarProductsActivity
import es.braratra.elvatec.ui.product.adapter.ProductDetailScrollListener
import es.braratra.elvatec.ui.product.adapter.ProductDetailWidgetAdapter
import es.braratra.elvatec.ui.product.view.widgets.BaseProductDetailWidget
import es.braratra.elvatec.ui.product.view.widgets.MoreColorsWidget
import es.braratra.elvatec.ui.product.view.widgets.ProductDetailRelatedWidget
import es.braratra.elvatec.ui.product.view.widgets.ProductDetailWidgetListFactory
import es.braratra.elvatec.ui.product.view.widgets.ProductInfoDetailWidget
import es.braratra.elvatec.ui.product.view.widgets.RecentProductsDetailWidget
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailAnalyticsViewModel
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.SizeUtils
import es.braratra.elvatec.util.ViewUtils
import me.relex.circleindicator.RecyclerVerticalCircleIndicator

/**
 * One product of the detail as a vertical list of widgets: its images (and video), its info with
 * the add to cart button, its other colours, its related products and the recently viewed ones.
 * Adding to the cart asks for the size first; a size out of stock offers the stock notice.
 */
class ProductDetailRecyclerFragment : BaseFragment(), ProductDetailScrollListener.ProductDetailScrollCallback,
    BottomSizeSelectorDialog.SizesSelectorDialogListener {

    private var widgetList: RecyclerView? = null
    private var indicator: RecyclerVerticalCircleIndicator? = null
    private var adapter: ProductDetailWidgetAdapter? = null
    private var scrollListener: ProductDetailScrollListener? = null
    private val widgetListFactory = ProductDetailWidgetListFactory()
    private lateinit var viewModel: ProductDetailViewModel

    /**
     * Stays -1 until initializeView reads the argument. This position is the key for every view
     * model call on this page and for matching colour events.
     */
    private var carrouselPosition = -1
    /**
     * Set on each successful load and on each colour refresh. Widget clicks are dropped while it
     * is null.
     */
    private var product: ProductBundleBO? = null

    /**
     * What the size chosen in the size selector is for.
     */
    private var sizeAction = ACTION_CART

    /**
     * The product whose sizes the size selector shows.
     */
    private var sizeProduct: ProductBundleBO? = null

    override fun getLayoutResource(): Int = R.layout.fragment_product_detail_recycler

    override fun isTransparent(): Boolean = true

    override fun initializeView(savedInstanceState: Bundle?) {
        val activity = activity ?: return
        // A missing argument falls back to -1, the same value as the field default.
        carrouselPosition = arguments?.getInt(KEY_CARROUSEL_POSITION, -1) ?: -1
        viewModel = ViewModelProvider(activity).get(ProductDetailViewModel::class.java)
        widgetList = view?.findViewById(R.id.product_detail_recycler__list__widgets)
        indicator = view?.findViewById(R.id.product_detail_recycler__indicator)
        widgetList?.layoutManager = LinearLayoutManager(activity)
        // The scroll listener exists only when the layout has an indicator. Without one, the
        // scroll callbacks never fire and scrollListener.setWidgets is a no-op.
        val indicatorView = indicator
        if (indicatorView != null) {
            scrollListener = ProductDetailScrollListener(CMSPagerSnapHelper(), widgetListFactory, indicatorView, this)
            widgetList?.addOnScrollListener(scrollListener!!)
        }
        // Both observers are tied to viewLifecycleOwner, so they are removed with the view and
        // added again when the view is recreated.
        viewModel.requestProductDetail(carrouselPosition).observe(viewLifecycleOwner, productObserver)
        viewModel.productColorSelectedLiveData.observe(viewLifecycleOwner, colorObserver)
    }

    private val productObserver = Observer<Resource<ProductBundleBO>> { resource ->
        if (resource == null) return@Observer
        setLoading(resource.status == Status.LOADING)
        val data = resource.data
        when {
            resource.status == Status.SUCCESS && data != null -> {
                // The colour from the arguments is applied only on the first load, while product
                // is still null, and only if the product offers that colour. A colour id that is
                // not among the colours leaves colorIdSelected unchanged, and later reloads never
                // reapply the argument.
                arguments?.getString(KEY_COLOR_ID)?.let { colorId ->
                    if (product == null && data.colors?.any { it.id == colorId } == true) data.colorIdSelected = colorId
                }
                setProduct(data)
                // A pending open-size-selector request is served only by the page at the
                // carrousel's current position. That page consumes the flag before opening the
                // dialog, so other pages that load afterwards do not open it again.
                if (viewModel.openSizeSelector && carrouselPosition == viewModel.currentPosition) {
                    viewModel.openSizeSelectorConsumed()
                    openSizeSelector(data, ACTION_CART)
                }
            }
            resource.status == Status.ERROR -> showErrorMessage(resource.error?.description)
        }
    }

    private val colorObserver = Observer<ProductDetailColorSelectedEvent> { event ->
        val current = product
        // The event must match both this page's position and the shown product's id. setProduct
        // receives the same product object, so the widgets are rebuilt from whatever colour state
        // that object now holds.
        if (event != null && event.position == carrouselPosition && current != null && current.id == event.productId) {
            setProduct(current)
        }
    }

    /**
     * The product is stored before the widgets are built so that click handlers can read it. The
     * adapter is then replaced outright rather than updated, and the same widget list is handed to
     * the scroll listener.
     */
    private fun setProduct(product: ProductBundleBO) {
        this.product = product
        val widgets = buildWidgets(product)
        // Without the RecyclerView the product is kept, but nothing is shown and the view model is
        // not told the data loaded.
        val list = widgetList ?: return
        adapter = ProductDetailWidgetAdapter(widgets)
        list.adapter = adapter
        scrollListener?.setWidgets(widgets)
        // Only image widgets count toward the indicator. For example, 3 image widgets give 3 dots
        // and a visible indicator, while a single image gives 1 dot and a hidden indicator.
        indicator?.let { indicator ->
            val images = widgets.count { it.type == BaseProductDetailWidget.TYPE_IMAGE }
            indicator.createIndicators(images, 0)
            ViewUtils.setVisible(images > 1, indicator)
        }
        // The view model is told that this position has its data only after the views are set.
        viewModel.onProductDataLoaded(product, carrouselPosition)
    }

    /**
     * The factory supplies the leading widgets, and the rest are appended with order numbers
     * starting one past the factory's count. For example, with 4 factory widgets the info widget
     * gets 5, more colours 6 and related 7, each number used only when its widget is added.
     */
    private fun buildWidgets(product: ProductBundleBO): ArrayList<BaseProductDetailWidget> {
        val widgets = widgetListFactory.createDetailWidgetList(product, ::onWidgetClick)
        var order = widgets.size + 1
        widgets.add(ProductInfoDetailWidget(product, order++, ::onWidgetClick))
        val colors = product.colors.orEmpty()
        // The more-colours widget needs at least two colours. With one colour or none, nothing is
        // added and the order is not advanced.
        if (colors.size > 1) {
            widgets.add(MoreColorsWidget(colors, product.productReference ?: "", BaseProductDetailWidget.TYPE_MORE_COLORS, order++, ::onWidgetClick))
        }
        if (!product.productDetail?.relatedProducts.isNullOrEmpty()) {
            widgets.add(ProductDetailRelatedWidget(product, BaseProductDetailWidget.TYPE_RELATED, order++, ::onWidgetClick))
        }
        // The look widget is added unconditionally, unlike the related and meccano widgets around
        // it.
        widgets.add(ProductDetailRelatedWidget(product, BaseProductDetailWidget.TYPE_LOOK, order++, ::onWidgetClick))
        if (!product.getMeccanoRelatedProducts(product.currentColorId).isNullOrEmpty()) {
            widgets.add(ProductDetailRelatedWidget(product, BaseProductDetailWidget.TYPE_MECCANO_RELATED, order++, ::onWidgetClick))
        }
        if (ResourceUtil.getBoolean(R.bool.product_detail_enable_recent_products)) {
            widgets.add(RecentProductsDetailWidget(order, ::onWidgetClick))
        }
        return widgets
    }

    // region widget events
    private fun onWidgetClick(event: ProductDetailWidgetClickEvent) {
        val activity = activity
        val product = product
        // Events that arrive once the activity can no longer be used, or before any product has
        // loaded, are ignored.
        if (!ViewUtils.canUse(activity) || activity == null || product == null) return
        when (event) {
            is ProductDetailWidgetClickEvent.ProductActionEvent -> {
                // An event may carry a different product, such as one shown in a related widget.
                // Otherwise it acts on this page's product.
                val target = event.productBundleBO ?: product
                when (event.action) {
                    ProductDetailWidgetClickEvent.ProductActionEvent.ACTION_ADD_TO_WISHLIST -> openSizeSelector(target, ACTION_WISHLIST)
                    ProductDetailWidgetClickEvent.ProductActionEvent.ACTION_OPEN_DETAIL -> openDetail(target)
                    else -> when {
                        // Any other action on a different product opens that product's own detail.
                        // An empty size list also counts as none available and leads to similar
                        // products. A null colour or null size list falls through to
                        // openSizeSelector, which then returns without showing anything.
                        target !== product -> openDetail(target)
                        // the button shows "show similar" when no size is in stock, back soon or coming soon
                        target.currentColor?.sizes?.none { it.hasStock() || it.isBackSoon || it.isComingSoon } == true ->
                            SimilarProductsActivity.startActivity(activity, "${target.productBO?.id ?: target.id}-${target.currentColorId}", target.id, target.currentColorId)
                        else -> openSizeSelector(target, ACTION_CART)
                    }
                }
            }
            is ProductDetailWidgetClickEvent.ZoomImageEvent -> ImageZoomActivity.start(activity, event.url)
            is ProductDetailWidgetClickEvent.ShareEvent -> share(product)
            is ProductDetailWidgetClickEvent.MoreInfoClick -> if (event.page == 0 && product.productDetail?.let { !it.ingredients.isNullOrEmpty() || !it.warnings.isNullOrEmpty() } == true) {
                // Page 0 goes to the ingredients and warnings screen only when the detail has
                // either of them. Any other page, or a detail without them, opens the info screen
                // at that page.
                IngredientsWarningActivity.startActivity(activity, product.name, product.categoryId, product.id, product.currentColorId)
            } else {
                ProductDetailInfoActivity.startActivity(activity, event.productBundleBO ?: product, event.page)
            }
            is ProductDetailWidgetClickEvent.AddRecentToCartClick -> event.recent.id?.let { id ->
                ProductDetailActivity.startInSingleProductMode(ProductDetailActivity.ProductDetailActivityStarter(
                    AndroidArguments.StartActivity(activity),
                    ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(id, event.recent.selectedColor, ProcedenceAnalyticList.RECENT, true)))
            }
            is ProductDetailWidgetClickEvent.OnColorClick -> viewModel.selectColor(carrouselPosition, product, event.color.id)
            is ProductDetailWidgetClickEvent.OnOpenGlobalStore -> WorldWideManager.showRedirectToWWDialog(activity)
            is ProductDetailWidgetClickEvent.BookingClick -> PartNumberUtils.getMocacoca(product)?.let { SelectPhysicalStoreBookActivity.startActivity(activity, it, null) }
            else -> Unit
        }
    }

    /**
     * Opens the target alone in single product mode, marked as coming from related products. A
     * target without an id is ignored.
     */
    private fun openDetail(target: ProductBundleBO) {
        val activity = activity ?: return
        val id = target.id ?: return
        ProductDetailActivity.startInSingleProductMode(ProductDetailActivity.ProductDetailActivityStarter(
            AndroidArguments.StartActivity(activity),
            ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(id, target.currentColorId, ProcedenceAnalyticList.RELATED)))
    }

    private fun share(product: ProductBundleBO) {
        // Building the share URL needs a store in the Session; without one nothing is shared.
        val url = Session.store()?.let { product.getProductShareUrl(it) } ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(intent, ResourceUtil.getString(R.string.share)))
    }
    // endregion

    // region sizes
    private fun openSizeSelector(target: ProductBundleBO, action: Int) {
        // When the product has no current colour or no sizes, the method returns before touching
        // sizeAction or sizeProduct, so both keep their previous values. Otherwise both are set
        // before the dialog shows, which is how onSizeSelected later knows what to do and for
        // which product.
        val color = target.currentColor ?: return
        val sizes = color.sizes.orEmpty()
        if (sizes.isEmpty()) return
        sizeAction = action
        sizeProduct = target
        // A null product id is passed as 0, and a null section or colour id as an empty string.
        BottomSizeSelectorDialog.newInstance(sizes, target.id ?: 0L, target.section ?: "", color.id ?: "", true, null)
            .show(childFragmentManager, SIZE_SELECTOR_TAG)
    }

    /**
     * The size guide buttons of the dialog have no effect on this page.
     */
    override fun onShowSizeGuideClicked() {
    }

    override fun onShowTrueFitSizeGuideClicked() {
    }

    /**
     * A size in stock goes to the cart (or the wishlist); one out of stock opens the stock notice.
     */
    override fun onSizeSelected(productId: Long, size: SizeBO?, adapterPosition: Int) {
        // Prefers the product the dialog was opened for when its id matches, otherwise falls back
        // to this page's product. If neither matches productId, the selection is ignored. For
        // example, with the selector opened for related product 7, a callback with 7 uses that
        // product, while a callback with 5 uses the page product only if the page shows product 5.
        val product = sizeProduct?.takeIf { it.id == productId } ?: product ?: return
        if (size == null || product.id != productId) return
        // Wishlist requests win regardless of stock. Otherwise, a size in stock goes to
        // customization for a customizable product or straight to the cart with quantity 1, and a
        // size without stock opens the stock notice.
        when {
            sizeAction == ACTION_WISHLIST -> viewModel.addItemToWishlist(size, product.style, product)
                ?.observe(viewLifecycleOwner, Observer { resource -> onAddResult(resource, R.string.product_added_to_wishlist) })
            size.hasStock() && product.isCustomizable -> CustomizeProductActivity.startActivity(activity, product.realProductId,
                product.currentColorId, size.sku, 1L, product.style, viewModel.getProcedence())
            // One observer both shows the add result and forwards every status to the analytics
            // view model. Each status is wrapped as a single product with the chosen size and
            // quantity 1, keeping the original status and error.
            size.hasStock() -> viewModel.addItemToCart(product, size, 1L, product.style, null)
                .observe(viewLifecycleOwner, Observer<Resource<ShopCartBO>> { resource ->
                    onAddResult(resource, R.string.product_added_to_cart)
                    // the add reaches the analytics clients (ProductDetailAnalyticsViewModel reports successes only)
                    activity?.let { ViewModelProvider(it).get(ProductDetailAnalyticsViewModel::class.java) }
                        ?.onProductAddedToCart(resource?.let { Resource(it.status, ProductsAddedToCart(mapOf(product to (size to 1L))), it.error) })
                })
            else -> NotifyProductStockActivity.startActivity(activity, product.categoryId, product.id, size.sku,
                size.isComingSoon, size.isBackSoon, SizeUtils.convertSizes(size.name), product.displayReference,
                product.currentColorId, product.productReference)
        }
    }

    /**
     * Shared by the cart and wishlist adds. It toggles loading, then shows a toast on success or
     * the error description on failure. Results are ignored once the activity can no longer be
     * used.
     */
    private fun onAddResult(resource: Resource<*>?, successMessage: Int) {
        if (resource == null || !ViewUtils.canUse(activity)) return
        setLoading(resource.status == Status.LOADING)
        when (resource.status) {
            Status.SUCCESS -> Toast.makeText(activity, successMessage, Toast.LENGTH_SHORT).show()
            Status.ERROR -> showErrorMessage(resource.error?.description)
            else -> Unit
        }
    }
    // endregion

    // region ProductDetailScrollCallback
    override fun onLockedHorizontalViewPagerSwipe(look: Boolean) {
        (parentFragment as? ProductDetailCarrouselFragment)?.onLockSwipe(look)
    }

    /**
     * These callbacks write to the shared view model instead of to views of this page;
     * showPrincipalTitle stores the inverse as the hide flag.
     */
    override fun showNavUI(show: Boolean) {
        viewModel.showNavUI.value = show
    }

    override fun hideImageTransition() {
        (activity as? ProductDetailActivity)?.hideImageTransition()
    }

    override fun showPrincipalTitle(show: Boolean) {
        viewModel.setHideInfoProduct(!show)
    }
    // endregion

    companion object {
        private const val KEY_CARROUSEL_POSITION = "CARROUSEL_POSITION"
        /**
         * Reuses the main fragment's key, so the colour id argument has the same name in both
         * places.
         */
        private const val KEY_COLOR_ID = ProductDetailMainFragment.KEY_COLOR_ID
        private const val SIZE_SELECTOR_TAG = "ProductDetailRecyclerFragment.size_selector"
        /**
         * sizeAction is only ever tested against ACTION_WISHLIST; any other value takes the cart,
         * customization or stock branches.
         */
        private const val ACTION_CART = 0
        private const val ACTION_WISHLIST = 1

        @JvmStatic
        fun newInstance(carrouselPosition: Int, colorId: String?): ProductDetailRecyclerFragment =
            ProductDetailRecyclerFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_CARROUSEL_POSITION, carrouselPosition)
                    putString(KEY_COLOR_ID, colorId)
                }
            }
    }
}
