/*
 * A product carousel that shows items linked to one product, in a horizontal RecyclerView, and
 * routes taps on them to a listener or to the product detail screen. XML attributes choose the
 * list kind (related, look or meccano), the big layout and the title. The constructor inflates and
 * binds the layout, sets up big-mode scrolling and subscribes to the ViewModel list for the chosen
 * kind. setProduct then stores the product's ids and starts the request: results reach the
 * observers, which build the adapter and show or hide the view. The context must be a
 * FragmentActivity, and setProduct must follow construction for anything to load.
 */
package es.braratra.elvatec.ui.product.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexcms.ui.adapter.item_decorator.HorizontalSpaceItemDecoration
import es.braratra.elvatec.inditexextensions.view.hasExactlyXElements
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.view.adapter.CenterZoomLayoutManager
import es.braratra.elvatec.ui.product.view.adapter.OffsetItemDecoration
import es.braratra.elvatec.ui.product.view.adapter.RelatedProductViewAdapter
import es.braratra.elvatec.ui.product.viewmodel.RelatedProductViewModel
import es.braratra.elvatec.ui.product.viewmodel.RelatedProductsAnalyticsViewModel
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.ViewUtils

/**
 * Hidden until a non-empty list arrives; the wishlist and cart buttons exist only in some layouts,
 * hence the nullable fields.
 */
class RelatedProductsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.related_products__recycler__products)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.related_products__label__title)
    lateinit var titleSmall: TextView
    @JvmField
    @BindView(R.id.related_products__btn__add_wishlist)
    var wishlistBtn: ImageButton? = null
    @JvmField
    @BindView(R.id.related_products__btn__add_cart)
    var cartBtn: ImageButton? = null

    /**
     * Read from XML and used only to configure each new RelatedProductViewAdapter.
     */
    private var endlessRecycler: Boolean = false
    /**
     * Chosen by the related_type attribute, defaulting to TYPE_RELATED; it decides which LiveData
     * is observed, which request setProduct starts and which detail mode a tap opens.
     */
    private var relatedType: Int = 0

    /**
     * id and currentColor are passed to the detail screen in related mode; realProductId and
     * categoryId feed only the look fallback request.
     */
    private var id : Long = 0L
    private var realProductId : Long = 0L
    private var currentColor : String? = null
    private var categoryId : Long = 0L

    /**
     * While null, wishlist and one-size cart taps are dropped by the safe calls below.
     */
    private var listener : RelatedProductsViewListener? = null

    /**
     * The context must be a FragmentActivity or this cast throws on first use. The ViewModel is
     * scoped to the activity under this view's own key, so each page's view shows its own
     * product's lists.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(System.identityHashCode(this).toString(), RelatedProductViewModel::class.java)
    }

    /**
     * Uses the default key, so every RelatedProductsView in the same activity shares this
     * analytics instance, unlike the per-view list ViewModel.
     */
    private val relatedProductsAnalyticsViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RelatedProductsAnalyticsViewModel::class.java)
    }

    private var isBig = false

    /**
     * Attached only in big mode: once a fling or drag settles, the wishlist button is synced to
     * the first fully visible item.
     */
    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                getVisibleBigItem()?.let {
                    setupAddToWishlistButton(it)
                }
            }
        }
    }

    /**
     * A null or empty list hides the whole view; for the look type it also triggers a fallback
     * that shows the product detail's own relatedProducts instead.
     */
    private val productListObserver = Observer<List<ProductBundleBO>?> { bundles ->
        setVisible(bundles != null && bundles.isNotEmpty())
        bundles?.let { setupProductList(it) }
        if (relatedType == TYPE_LOOK && (bundles == null || bundles.isEmpty())) {
            currentColor?.let {
                // Relies on currentColor from setProduct; without a color no fallback request is
                // made.
                viewModel.requestProductDetail(categoryId, realProductId, it).observe(context as FragmentActivity, productObserver)
            }
        }
    }

    /**
     * Loading, error or an empty relatedProducts list change nothing, so the view stays hidden
     * from the empty look result.
     */
    private val productObserver = Observer<Resource<ProductBundleBO>> { resourceProductDetail ->
        if (resourceProductDetail.status == Status.SUCCESS) {
            resourceProductDetail.data?.productDetail?.relatedProducts?.let { list ->
                list.takeIf { it.isNotEmpty() }?.let {
                    setVisible(true)
                    setupProductList(list)
                }
            }
        }
    }

    /**
     * Sits between the adapter and the outer listener so the view can decide between acting
     * directly and opening the detail screen.
     */
    private val adapterListener = object : RelatedProductsViewListener {
        override fun onAddToWishlistClick(productSelected: ProductBundleBO) {
            listener?.onAddToWishlistClick(productSelected)
        }

        override fun onAddToCartClick(productSelected: ProductBundleBO, position: Int, imageView: ImageView?, imageUrl: String?) {
            // Only a colour with exactly one size can be added without choosing; in any other case
            // the detail screen opens with its size selector open.
            if(productSelected.currentColor?.sizes.hasExactlyXElements(1)) {
                listener?.onAddToCartClick(productSelected, position, imageView, imageUrl)
            } else {
                openProductDetail(context, position, imageView, imageUrl, productSelected.id, productSelected.currentColorId, true)
            }
        }

        override fun onProductClick(productSelected: ProductBundleBO, position: Int, imageView: ImageView?, imageUrl: String?) {
            openProductDetail(context, position, imageView, imageUrl, productSelected.id, productSelected.currentColorId, false)
            relatedProductsAnalyticsViewModel.onProductClicked(relatedType, productSelected)
        }
    }

    init {
        // Binding must come before initAttributes, which writes the bound title view.
        ButterKnife.bind(LinearLayout.inflate(context, R.layout.widget_product_related_view, this))
        orientation = VERTICAL

        initAttributes(attrs)
        // Buttons start hidden; setupProductList shows them only when isBig.
        ViewUtils.setVisible(false, wishlistBtn, cartBtn)

        if (isBig) {
            val typedValue = TypedValue()
            val recycleViewWidth = ScreenUtils.width()
            ResourceUtil.getValue(R.dimen.related_with_percent_big, typedValue, true)
            // Centres an item that takes a resource fraction of the screen: with width 1080,
            // fraction 0.8 and big dimension 40, padding is (1080 − 864 − 40) / 2 = 88 px per
            // side.
            val sidePadding = ((recycleViewWidth - recycleViewWidth * typedValue.float - ResourceUtil.getDimensionPixelOffset(R.dimen.big)) / 2).toInt()
            val layoutManager : RecyclerView.LayoutManager
            val itemDecoration: RecyclerView.ItemDecoration
            // A resource flag chooses a zooming layout with snapping and side offsets, or a plain
            // list with fixed spacing.
            if (ResourceUtil.getBoolean(R.bool.related_product_view_use_center_zoom_layout_manager)) {
                layoutManager = CenterZoomLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemDecoration = OffsetItemDecoration(sidePadding)
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(recyclerView)
            } else {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemDecoration = HorizontalSpaceItemDecoration(ResourceUtil.getDimensionPixelOffset(R.dimen.recent_product_view_horizontal_spacing), ResourceUtil.getDimensionPixelOffset(R.dimen.recent_product_view_spacing_first_item))
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.addOnScrollListener(scrollListener)
        }

        // TYPE_MECCANO_RELATED observes nothing here because its list is built synchronously in
        // loadMeccanoRelated.
        when(relatedType){
            TYPE_RELATED -> {
                viewModel.relatedProductListLiveData.observe(context as FragmentActivity, productListObserver)
            }
            TYPE_LOOK -> {
                viewModel.lookProductListLiveData.observe(context as FragmentActivity, productListObserver)
            }
        }
    }

    private fun openProductDetail(context: Context, position: Int, imageView: ImageView?, imageUrl: String?, relatedId: Long, relatedColor: String, openSizeSelector: Boolean){
        // Meccano items open on their own id and colour; other types open the host product in
        // related mode at the tapped position, with the flag true for any type but TYPE_RELATED.
        if (relatedType == TYPE_MECCANO_RELATED) {
            ProductDetailActivity.startInSingleProductMode(
                    ProductDetailActivity.ProductDetailActivityStarter(
                            AndroidArguments.StartActivity(context, listOf(imageView)),
                            ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(relatedId,
                                    relatedColor,
                                    ProcedenceAnalyticList.RELATED,
                                    openSizeSelector,
                                    imageUrl
                            )))
        } else {
            ProductDetailActivity.startInRelatedMode(
                    ProductDetailActivity.ProductDetailActivityStarter(
                            AndroidArguments.StartActivity(context, listOf(imageView)),
                            ProductDetailActivity.ProductDetailBundleArguments.InRelatedMode(id,
                                    position,
                                    currentColor,
                                    relatedType != TYPE_RELATED,
                                    openSizeSelector,
                                    imageUrl)
                    ))
        }
    }

    fun setListener(listener: RelatedProductsViewListener?) {
        this.listener = listener
    }

    /**
     * Reports the list currently in the adapter; before any list is shown the adapter is null and
     * null data is sent.
     */
    fun onRelatedListImpressionsShown(productBundleBO : ProductBundleBO?, categoryBO : CategoryBO?, searchTerm : String?) {
        relatedProductsAnalyticsViewModel.onListImpressionsShown(
                relatedType,
                (recyclerView.adapter as? RelatedProductViewAdapter)?.data,
                productBundleBO,
                null,
                categoryBO,
                searchTerm,
                ProcedenceAnalyticsRelatedList.PRODUCT_DETAIL
        )
    }
    /**
     * A missing custom_title leaves the layout's own title; the typed array is recycled once all
     * values are read.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RelatedProductsView)
        this.endlessRecycler = array.getBoolean(R.styleable.RelatedProductsView_endless_recycler, false)
        this.relatedType = array.getInt(R.styleable.RelatedProductsView_related_type, TYPE_RELATED)
        this.isBig = array.getBoolean(R.styleable.RelatedProductsView_big, false)
        val customTitle = array.getString(R.styleable.RelatedProductsView_custom_title)
        customTitle?.let {
            titleSmall.text = it
        }
        array.recycle()
    }

    /**
     * A new adapter replaces the old one on every result; in big mode the wishlist button is
     * synced to the first item, where the list starts.
     */
    private fun setupProductList(list: List<ProductBundleBO>) {
        recyclerView.adapter = RelatedProductViewAdapter(list, isBig, endlessRecycler, adapterListener)
        ViewUtils.setVisible(isBig, wishlistBtn, cartBtn)
        if(isBig && list.isNotEmpty()) {
            setupAddToWishlistButton(list.first())
        }
        titleSmall.setVisible(true)
    }

    /**
     * The ids are stored even when no request is made, which happens when productBO is null or the
     * colour is null or empty. For productBO id 123 and colour "400", uid is "123-400".
     */
    fun setProduct(productBundleBO: ProductBundleBO) {
        this.id = productBundleBO.id
        this.realProductId = productBundleBO.realProductId
        this.categoryId = productBundleBO.categoryId
        this.currentColor = productBundleBO.currentColorId
        if(productBundleBO.productBO != null && !currentColor.isNullOrEmpty()){
            val uid = productBundleBO.productBO.id.toString() + "-" + currentColor
            requestRelated(uid, productBundleBO)
        }
    }

    /**
     * Related and look results arrive later through the LiveData observed in init; meccano results
     * are applied at once.
     */
    private fun requestRelated(uid: String, product : ProductBundleBO) {
        when (relatedType) {
            TYPE_RELATED -> {
                viewModel.requestRelatedWideEyesByPost(uid, product)
            }
            TYPE_LOOK -> {
                viewModel.requestLookWideEyesByPost(uid, product)
            }
            TYPE_MECCANO_RELATED -> {
                loadMeccanoRelated(product)
            }
        }
    }

    /**
     * A bundle with exactly one child takes that child's colour, but the related items are still
     * read from the parent bundle for that colour.
     */
    private fun loadMeccanoRelated(productBundleBO: ProductBundleBO) {
        val meccanoProduct = if (productBundleBO.productBundles != null &&
                productBundleBO.productBundles?.size == 1) {
            productBundleBO.productBundles!!.first()
        } else {
            productBundleBO
        }
        // With no colour id nothing happens and visibility is left as it was.
        meccanoProduct.currentColorId?.let {
            currentColor = it
            val meccanoRelatedProducts = productBundleBO.getMeccanoRelatedProducts(it)
            meccanoRelatedProducts?.let {
                val relatedProducts = it.toList()
                setupProductList(relatedProducts)
                setVisible(relatedProducts.isNotEmpty())
            } ?: setVisible(false)
        }
    }

    /**
     * Marks the button selected when any wishlist item's sku matches a size of the product's
     * current colour; the state is only rewritten when the wishlist is non-empty and the product
     * has colours.
     */
    private fun setupAddToWishlistButton(product: ProductBundleBO) {
        wishlistBtn?.let { button ->
            val wishCartManager = DIManager.appComponent.wishCartManager
            if(wishCartManager.wishCartBO?.wishCartItems?.isNotEmpty() == true && product.hasColors()) {
                product.currentColor.let { colorBO ->
                    button.isSelected = wishCartManager.wishCartBO?.wishCartItems?.any { e -> colorBO?.sizes?.any { it.sku == e.sku } ?: false } == true
                }
            }
        }
    }

    /**
     * Maps the first fully visible position to its item in the current adapter data.
     */
    private fun getVisibleBigItem(): ProductBundleBO? {
        return getVisibleBigItemPosition()?.let {
            (recyclerView.adapter as? RelatedProductViewAdapter)?.data?.get(it)
        }
     }

    /**
     * Returns null when the layout manager is not a LinearLayoutManager or no item is fully
     * visible (position -1).
     */
    private fun getVisibleBigItemPosition(): Int? {
        return (recyclerView.layoutManager as? LinearLayoutManager)?.run {
            val pos = findFirstCompletelyVisibleItemPosition()
            if (pos != -1) pos else null
        }
    }

    @OnClick(R.id.related_products__btn__add_cart)
    @Optional
    fun onCartBtnClick() {
        getVisibleBigItemPosition()?.let {
            (recyclerView.adapter as? RelatedProductViewAdapter)?.data?.get(it)?.let {selectedItem ->
                adapterListener.onAddToCartClick(selectedItem, it, null, null)
            }
        }
    }

    /**
     * The button state flips locally before the listener is told, whatever the listener then does.
     */
    @OnClick(R.id.related_products__btn__add_wishlist)
    @Optional
    fun onWishlistBtnClick() {
        getVisibleBigItem()?.let {
            wishlistBtn?.isSelected = !(wishlistBtn?.isSelected ?: false)
            adapterListener.onAddToWishlistClick(it)
        }
    }

    interface RelatedProductsViewListener {
        fun onAddToWishlistClick(productSelected: ProductBundleBO)
        fun onAddToCartClick(productSelected: ProductBundleBO, position: Int, imageView: ImageView?, imageUrl: String?)
        fun onProductClick(productSelected: ProductBundleBO, position: Int, imageView: ImageView?, imageUrl: String?)
    }

    /**
     * Values match the integers the related_type XML attribute supplies.
     */
    companion object {
        const val TYPE_RELATED = 0
        const val TYPE_LOOK = 1
        const val TYPE_MECCANO_RELATED = 2
    }
}
