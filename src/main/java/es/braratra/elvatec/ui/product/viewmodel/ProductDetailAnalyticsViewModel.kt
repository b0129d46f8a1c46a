/*
 * Turns product detail screen events into analytics calls, and keeps enough state to decide what
 * to report and with which context. initializeViewModel must run before any tracking method,
 * because the launch arguments (position, procedence, load mode, search term, category path) are
 * read lazily and cached the first time they are accessed. The screen passes in the current
 * product, category and category list through setters. onResume or trackPageViewAndProductClick
 * then uses mustBeTracked and mustReportClick to decide whether to send a one-time click event and
 * a page view. Cart and wishlist results arrive as Resource wrappers and are reported only on
 * SUCCESS, and cart additions also trigger search conversion tracking.
 */
package es.braratra.elvatec.ui.product.viewmodel

import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.BrandConstants
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.dto.ActionsProductByWishlist
import es.braratra.elvatec.inditexanalytics.dto.ProductsAddedToCart
import es.braratra.elvatec.inditexanalytics.enums.ChatOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList.*
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.ui.product.contract.ProductDetailContract
import es.braratra.elvatec.ui.widget.searchengine.controller.SearchManager
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.ColbensonUtils
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.address
import es.braratra.elvatec.util.colbensonEndpoint
import es.braratra.elvatec.util.colbensonUserSession
import es.braratra.elvatec.util.gender
import es.braratra.elvatec.util.shopCart
import es.braratra.elvatec.util.isWalletSetUp

class ProductDetailAnalyticsViewModel : ViewModel() {

    /**
     * Read from the launch arguments in initializeViewModel and cleared at the end of every
     * trackProductClicked call, so the argument can cause at most one click report.
     */
    private var mustReportClick: Boolean = false
    private var currentProduct: ProductBundleBO? = null
    private var currentCategory: CategoryBO? = null
    private var arguments: Bundle? = null
    /**
     * Starts false, is set true by onNavigatingForward, and is reset to false after a page view is
     * tracked with forward checking on.
     */
    private var userHasNavigatedForward: Boolean? = false
    /**
     * Used to work out gridPosition. It is empty by default, so the original clicked position is
     * used until the screen supplies a list.
     */
    private var categoryProductList: List<ProductBundleBO>? = emptyList()
    /**
     * Lets the screen skip exactly one related-list impression call; see
     * onRelatedProductListImpressions.
     */
    private var mustTrackImpressionWhenIsLoaded: Boolean = true
    private var discount: Float? = null

    /**
     * Each lazy value reads arguments only on first access and keeps that result. If one is read
     * before initializeViewModel, it stays null even after the bundle is set. Bundle.getInt
     * returns 0 for a missing "POSITION" key.
     */
    private val originalClickedProductPositionInCategory: Int? by lazy { arguments?.getInt("POSITION") }
    private val procedenceValue: String? by lazy { arguments?.getString("KEY_PROCEDENCE_VALUE") }
    private val categoryFullPath: String? by lazy { arguments?.getString("KEY_CATEGORY_PATH") }
    /**
     * as? gives null when the stored value is missing or of another type, and trackProductClicked
     * then sends no click event.
     */
    private val detailLoadMode: ProductDetailContract.ProductDetailLoadMode? by lazy { arguments?.getSerializable("LOAD_MODE") as? ProductDetailContract.ProductDetailLoadMode }
    private val searchTerm: String? by lazy { arguments?.getString("SEARCH_TERM") }
    private val procedenceAnalyticsList: ProcedenceAnalyticList? by lazy { arguments?.getSerializable("PROCEDENCE") as? ProcedenceAnalyticList }

    /**
     * Supplies the bundle behind every lazy value above. A missing "MUST_REPORT_CLICK" key reads
     * as false.
     */
    fun initializeViewModel(bundle: Bundle?) {
        this.arguments = bundle
        mustReportClick = arguments?.getBoolean("MUST_REPORT_CLICK") ?: false
    }

    fun onResume(
        oldProduct: ProductBundleBO?,
        newProduct: ProductBundleBO?,
        mustCheckForwardNavigation: Boolean,
        discount: Float?
    ) {
        trackPageViewAndProductClick(
            oldProduct,
            newProduct,
            mustCheckForwardNavigation,
            discount
        )
    }

    /**
     * Sends the click first and the page view second, and both only when mustBeTracked accepts the
     * change from oldProduct to newProduct.
     */
    fun trackPageViewAndProductClick(
        oldProduct: ProductBundleBO?,
        newProduct: ProductBundleBO?,
        mustCheckForwardNavigation: Boolean,
        discount: Float?
    ) {
        this.discount = discount
        if (mustBeTracked(oldProduct, newProduct, mustCheckForwardNavigation)) {
            if (mustReportClick()) {
                // The click carries the position the user tapped in the launching list. The next
                // step then overwrites gridPosition with the position in the current category list
                // for the page view.
                newProduct?.gridPosition = originalClickedProductPositionInCategory ?: 0
                trackProductClicked(newProduct, currentCategory)
            }
            newProduct?.gridPosition = getProductGridPositionInCategory(newProduct)
            trackPageView(newProduct, currentCategory)

            // The forward flag is cleared only after a tracked view. A later resume with forward
            // checking is skipped until onNavigatingForward runs again.
            if (mustCheckForwardNavigation && userHasNavigatedForward == true) {
                userHasNavigatedForward = false
            }
        }
    }

    /**
     * With a categoryId and a list that CollectionExtensions.isNotEmpty accepts, returns the
     * product's index in categoryProductList. Otherwise it returns the original clicked position,
     * or 0. indexOf relies on ProductBundleBO equality and gives -1 when the product is not in the
     * list.
     */
    fun getProductGridPositionInCategory(product: ProductBundleBO?):Int {

        return if (product?.categoryId != null && CollectionExtensions.isNotEmpty(categoryProductList))
            categoryProductList?.indexOf(product) ?: 0
        else
           originalClickedProductPositionInCategory ?: 0
    }

    /**
     * Most single-action tracking methods below report this stored product rather than taking one
     * as an argument.
     */
    fun setCurrentProduct(product: ProductBundleBO?) {
        this.currentProduct = product
    }

    fun setCurrentCategory(category: CategoryBO?) {
        this.currentCategory = category
    }

    /**
     * Changes the positions reported from now on, because getProductGridPositionInCategory reads
     * this list on every call.
     */
    fun setCategoryProductList(productList: List<ProductBundleBO>?) {
        this.categoryProductList = productList
    }

    fun onNavigatingForward() {
        userHasNavigatedForward = true
    }

    /**
     * Picks the event first by load mode and then by procedence. When detailLoadMode is null or a
     * mode not listed here, no event is sent. For example, SEARCH_MODE with a single product calls
     * onSearchProductClicked with the search term and the store's selected language.
     */
    fun trackProductClicked(product: ProductBundleBO?, category: CategoryBO?) {
        val gender = gender
        detailLoadMode?.let { mode ->
            when (mode) {
                ProductDetailContract.ProductDetailLoadMode.SINGLE_PRODUCT_MODE -> {
                    when {
                        // The first matching procedence wins. Anything not listed, including null,
                        // falls through to the generic onProductClicked.
                        WISHLIST == procedenceAnalyticsList -> AnalyticsHelper.onProductWishListClicked(product = product)
                        CART == procedenceAnalyticsList -> AnalyticsHelper.onCartProductClicked(product = product)
                        HOME == procedenceAnalyticsList -> {
                            if (product != null && product.hasSeveralProductBundles()) {
                                AnalyticsHelper.onHomeBundleClicked(product, gender, category?.productCategoryFullPath, procedenceAnalyticsList)
                            } else {
                                AnalyticsHelper.onHomeProductClicked(product, gender, category?.productCategoryFullPath, procedenceAnalyticsList)
                            }
                        }
                        LOOKBOOK == procedenceAnalyticsList -> AnalyticsHelper.onLookBookProductClicked(product, category)
                        CONFIRMATION == procedenceAnalyticsList -> AnalyticsHelper.onConfirmationProductClicked(product, gender, category?.productCategoryFullPath, procedenceAnalyticsList)
                        BUY_LATER == procedenceAnalyticsList -> AnalyticsHelper.onBuyLaterProductClicked(product, procedenceAnalyticsList)
                        SEARCHER__WIDE_EYES == procedenceAnalyticsList -> AnalyticsHelper.onRelatedProductClicked(product, procedenceAnalyticsList?.listName)
                        else -> AnalyticsHelper.onProductClicked(product, gender, procedenceAnalyticsList, category)
                    }
                }
                ProductDetailContract.ProductDetailLoadMode.CATEGORY_MODE -> {
                    // && binds tighter than ||, so the bundle event is sent when a non-null
                    // product has several bundles or when isBundle is true.
                    if (product != null && product.hasSeveralProductBundles() || product?.isBundle() == true) {
                        AnalyticsHelper.onBundleClicked(product, procedenceAnalyticsList, category?.productCategoryFullPath)
                    } else {
                        AnalyticsHelper.onProductClicked(product, gender, procedenceAnalyticsList, category)
                    }
                }
                ProductDetailContract.ProductDetailLoadMode.SEARCH_MODE -> {
                    if (product != null && product.hasSeveralProductBundles() || product?.isBundle() == true) {
                        AnalyticsHelper.onSearchBundleClicked(product, searchTerm)
                    } else {
                        AnalyticsHelper.onSearchProductClicked(product, searchTerm, colbensonUserSession, colbensonEndpoint, ColbensonUtils.getLanguageForColbenson(StoreUtils.getStore().selectedLanguageCode))
                    }
                }
                ProductDetailContract.ProductDetailLoadMode.RELATED_MODE -> {
                    if(COMPLETE_YOUR_LOOK == procedenceAnalyticsList) {
                        AnalyticsHelper.onCompleteYourLookProductClicked(product)
                    } else {
                        AnalyticsHelper.onRelatedProductClicked(product, procedenceAnalyticsList?.listName)
                    }
                }
                ProductDetailContract.ProductDetailLoadMode.BUNDLE_MODE -> {
                    // Prefers the current category's path and falls back to the path from the
                    // launch arguments.
                    val productCategoryFullPath = category?.productCategoryFullPath ?: categoryFullPath
                    AnalyticsHelper.onBundleClicked(product, procedenceAnalyticsList, productCategoryFullPath)
                }
                else -> {}
            }
        }
        // Cleared even when no event was sent, for example when detailLoadMode is null.
        mustReportClick = false
    }

    /**
     * A null resource or any status other than SUCCESS sends nothing.
     */
    fun onProductAddedToCart(productsAddedToCartResource: Resource<ProductsAddedToCart>?) {
        if (productsAddedToCartResource != null && Status.SUCCESS == productsAddedToCartResource.status) {
            // Each key's gridPosition is changed in place before the cart event is sent, so the
            // same objects reach the search conversion tracking below.
            val productListWithSize =
                productsAddedToCartResource.data?.productListWithSize?.toMap()
                    ?.mapKeys { it.key.apply { this.gridPosition = getProductGridPositionInCategory(this)} }
            // The category path falls back to the launch-argument path when no current category is
            // set. The context passed is the application context from QuaravoApplication.
            AnalyticsHelper.addItemToCart(
                shopCart,
                QuaravoApplication.get().applicationContext,
                productListWithSize,
                Session.store(),
                procedenceAnalyticsList,
                currentCategory?.productCategoryFullPath ?: categoryFullPath,
                productsAddedToCartResource.data?.cartItem
            )

            // Runs once per product key, after the cart event. Each conversion call catches its
            // own exceptions, so one failure does not stop the remaining keys.
            productListWithSize?.entries?.forEach {
                trackColbensonConversion(it.key)
            }
        }
    }

    fun onProductDetailSelectedColorChanged(item: ColorBO?) {
        AnalyticsHelper.onProductDetailSelectedColorChanged(currentProduct, item)
    }

    fun onProccessOrderClicked() {
        AnalyticsHelper.onProccessOrderClicked(currentProduct)
    }

    fun onShowStockAvailavilityClicked() {
        AnalyticsHelper.onShowStockAvailavilityClicked(currentProduct)
    }

    fun onCrossProductImageClicked(product: ProductBundleBO?) {
        AnalyticsHelper.onRelatedProductClicked(product, null)
    }

    fun onProductDetailSelectedSizeClicked(size: SizeBO?) {
        AnalyticsHelper.onProductDetailSelectedSizeClicked(currentProduct, size)
    }

    fun onProductDetailProductSlided() {
        AnalyticsHelper.onProductDetailProductSlided(currentProduct)
    }

    fun trackOnShowSizeGuide() {
        AnalyticsHelper.onShowSizeGuide(currentProduct)
    }

    fun trackProccessOrderClicked() {
        AnalyticsHelper.onProccessOrderClicked(currentProduct)
    }

    fun trackScreenProductComposition() {
        // The cast to ProductBO? lets a null currentProduct through as null.
        AnalyticsHelper.trackScreenProductComposition(currentProduct as ProductBO?)
    }

    fun trackScreenProductMoreInfo() {
        AnalyticsHelper.trackScreenProductMoreInfo(currentProduct as ProductBO?)
    }

    fun trackOnProductDetailZoom(url: String?, position: Int) {
        AnalyticsHelper.onProductDetailZoom(url, currentProduct, position)
    }

    fun trackOnProductDetailNextImageShown(position: Int) {
        AnalyticsHelper.onProductDetailNextImageShown(currentProduct, position)
    }

    fun trackOnFitAnalyticsClicked() {
        AnalyticsHelper.onProductDetailFitAnalyticsClicked(currentProduct)

    }

    fun trackOnProductDetailShowInfo() {
        AnalyticsHelper.onProductDetailShowInfoClicked(currentProduct)
    }

    fun trackOnShowCompositionAndCaresClicked() {
        AnalyticsHelper.onShowCompositionAndCaresClicked(currentProduct)
    }

    fun trackOnShowShippingInfoClicked() {
        AnalyticsHelper.onShowShippingInfoClicked(currentProduct)
    }

    fun trackOnProductDetailGoToCart() {
        AnalyticsHelper.onProductDetailGoToCartClicked(currentProduct)
    }

    fun trackOnProductDetailShowComingSoonClicked(sizeName: String?) {
        AnalyticsHelper.onProductDetailShowComingSoonClicked(currentProduct, sizeName)
    }

    fun trackOnProductDetailShowBackSoonClicked(sizeName: String?) {
        AnalyticsHelper.onProductDetailShowBackSoonClicked(currentProduct, sizeName)
    }

    /**
     * The passed product's isBundle chooses between the bundle and product events, but both events
     * report currentProduct.
     */
    fun onColorClicked(product: ProductBundleBO?, color: ColorBO?) {
        if (product?.isBundle() == true) {
            AnalyticsHelper.onBundleDetailSelectedColorChanged(currentProduct, color)
        } else {
            AnalyticsHelper.onProductDetailSelectedColorChanged(currentProduct, color)
        }
    }

    fun onBundleDetailProductClicked(clickedProduct: ProductBundleBO?, s: String?, procedence: ProcedenceAnalyticList?) {
        AnalyticsHelper.onBundleDetailProductClicked(clickedProduct, s, procedence)
    }

    fun onShowReturnsInfoClicked() {
        AnalyticsHelper.onShowReturnsInfoClicked(currentProduct)
    }

    fun onChatOpened() {
        AnalyticsHelper.onChatOpened(currentProduct, ChatOpenedFrom.PRODUCT_DETAIL)
    }

    fun trackOnProductDetailShareProduct(appName: String?, reference: String?, colorId: String?) {
        AnalyticsHelper.onProductDetailShareProductClicked(appName, reference, colorId)
    }

    fun trackOnItemRemovedFromWishList(actionsProductByWishlistResource: Resource<ActionsProductByWishlist>?) {
        // Reported only when data is present and the status is SUCCESS; otherwise nothing is sent.
        if (actionsProductByWishlistResource?.data != null && Status.SUCCESS == actionsProductByWishlistResource.status) {
            onItemRemovedFromWishList(
                actionsProductByWishlistResource.data.cartItemBO,
                actionsProductByWishlistResource.data.procedenceAnalyticClick
            )
        }
    }

    fun onItemRemovedFromWishList(cartItem: CartItemBO?, procedenceAnalyticClick: ProcedenceAnalyticClick) {
        AnalyticsHelper.onItemRemovedFromWishList(cartItem, procedenceAnalyticClick)
    }

    fun trackOnItemAddedToWishList(actionsProductByWishlistResource: Resource<ActionsProductByWishlist>?) {
        if (actionsProductByWishlistResource?.data != null && Status.SUCCESS == actionsProductByWishlistResource.status) {
            onItemAddedToWishList(actionsProductByWishlistResource.data.cartItemBO, actionsProductByWishlistResource.data.procedenceAnalyticClick)
        }
    }

    fun onItemAddedToWishList(cartItem: CartItemBO?, procedenceAnalyticClick: ProcedenceAnalyticClick) {
        // The category path falls back to the launch argument when no current category is set.
        AnalyticsHelper.onItemAddedToWishList(cartItem, procedenceAnalyticClick,currentCategory?.productCategoryFullPath ?: categoryFullPath)
    }

    /**
     * A product with several bundles gets only the bundle screen event. Any other product gets the
     * product detail screen event and, when non-null, a product view event with its minimum price.
     */
    fun trackPageView(product: ProductBundleBO?, category: CategoryBO?) {
        val address = address
        val walletSetUp = isWalletSetUp
        // Category and bundle load modes both count as coming from a category.
        val isFromCategory =
            detailLoadMode == ProductDetailContract.ProductDetailLoadMode.CATEGORY_MODE ||
                    detailLoadMode == ProductDetailContract.ProductDetailLoadMode.BUNDLE_MODE

        // A null product is priced as an empty ProductBundleBO, so calculatePrices always gets an
        // object. The prices are used only when the product is non-null.
        val prices = ProductUtils.calculatePrices(product ?: ProductBundleBO())
        // Copies procedenceValue from the launch arguments into the product itself, and only when
        // the product has no microsite procedence name yet.
        product?.apply { if (this.micrositeProcedenceName.isNullOrEmpty()) this.micrositeProcedenceName = procedenceValue }

        if (product != null && product.hasSeveralProductBundles()) {
            val productCategoryFullPath = category?.productCategoryFullPath ?: categoryFullPath

            AnalyticsHelper.onScreenBundleDetailShown(
                product,
                productCategoryFullPath,
                walletSetUp,
                procedenceAnalyticsList)

        } else {
            // Negated twice, so the value passed on is true exactly when hasStockInSameSize
            // returns true.
            val mustReportNoStockInSelectedSize = !ProductUtils.hasStockInSameSize(product)
            val productCategoryFullPath = category?.productCategoryFullPath ?: categoryFullPath

            AnalyticsHelper.onScreenProductDetailShown(
                product,
                productCategoryFullPath,
                !mustReportNoStockInSelectedSize,
                searchTerm,
                procedenceAnalyticsList
            )

            if (product != null) {
                AnalyticsHelper.onProductView(
                    product,
                    address,
                    walletSetUp,
                    isFromCategory,
                    prices.minPrice,
                    procedenceAnalyticsList
                )
            }
        }
    }

    fun trackInfoBuyGuideClicked() {
        AnalyticsHelper.onProductDetailShowBuyGuideClicked(currentProduct)
    }

    /**
     * For example, after setMustTrackImpressionWhenIsLoaded(false), the next call reports nothing
     * and resets the flag to true. The call after that reports if its list is non-empty. An empty
     * list also resets the flag without reporting.
     */
    fun onRelatedProductListImpressions(
        relatedProductList: List<ProductBundleBO>?,
        procedence: ProcedenceAnalyticList,
        procedenceAnalyticsRelatedList: ProcedenceAnalyticsRelatedList?,
        partNumber: String?
    ) {
        if (CollectionExtensions.isNotEmpty(relatedProductList) && mustTrackImpressionWhenIsLoaded) {
            procedence.let { AnalyticsHelper.onRelatedProductListImpressionsShown(relatedProductList, currentCategory, it, searchTerm, currentProduct, partNumber, procedenceAnalyticsRelatedList) }
        } else {
            mustTrackImpressionWhenIsLoaded = true
        }
    }

    fun setMustTrackImpressionWhenIsLoaded(mustTrackImpressionWhenIsLoaded: Boolean) {
        this.mustTrackImpressionWhenIsLoaded = mustTrackImpressionWhenIsLoaded
    }

    private fun getQuantity(cartItem: CartItemBO?): Int {
        return cartItem?.quantity?.toInt() ?: 1
    }

    /**
     * Reports a search conversion only while the SearchManager holds a non-empty search term. Any
     * exception is logged and not rethrown.
     */
    private fun trackColbensonConversion(productBundleBO: ProductBundleBO?) {
        try {
            val searchManager: SearchManager = DIManager.getAppComponent().getSearchManager()

            if (productBundleBO != null && !TextUtils.isEmpty(searchManager.getSearchTerm())) {
                // With the tagging resource flag or NEW_COLBENSON set, the id comes from
                // currentProduct's ebTaggingDTO rather than from the product passed in. Otherwise
                // it is the passed product's numeric id as text.
                val productId = if (ResourceUtil.getBoolean(R.bool.use_colbenson_tagging_endpoints) || BrandConstants.NEW_COLBENSON) {
                    currentProduct?.ebTaggingDTO?.add2cart
                } else {
                    //pid regular
                    productBundleBO.id.toLong().toString()
                }

                searchManager.trackingConversionProductsByColbenson(
                    searchManager.searchTerm,
                    productBundleBO.getName(),
                    productId,
                    "0"
                )

            }
        } catch (e: Exception) {
            AppUtils.log(e)
        }
    }

    /**
     * For example, old id 5 with a detailReference and new id 5 gives false. New id 6 gives true.
     * Old id 5 with no detailReference and new id 5 gives true, because the detail has only now
     * loaded.
     */
    private fun mustBeTracked(
        oldProduct: ProductBundleBO?,
        newProduct: ProductBundleBO?,
        mustCheckForwardNavigation: Boolean
    ): Boolean {

        // With forward checking on, a view is tracked only after onNavigatingForward has set the
        // flag.
        return if (mustCheckForwardNavigation && userHasNavigatedForward == false) {
            false
        } else if (newProduct == null || newProduct.detailReference == null) {
            false
        } else {
            if (oldProduct == null) {
                true
            } else {
                // Skip only when the same, already loaded product is shown again
                !(oldProduct.id == newProduct.id && oldProduct.detailReference != null)
            }
        }
    }

    /**
     * Needs both the argument flag and a procedence from this list. HOME is not listed, so a HOME
     * launch never reports a click through this path, and a null procedence never matches either.
     */
    private fun mustReportClick(): Boolean {
        return if (mustReportClick) {
            listOf(
                    RELATED,
                    COMPLETE_YOUR_LOOK,
                    CART,
                    LOOKBOOK,
                    CATEGORY_PATH,
                    SEARCHER,
                    WISHLIST,
                    MICROSITE,
                    CONFIRMATION,
                    BUY_LATER,
                    BACK_SOON__WIDE_EYES,
                CART__WIDE_EYES,
                CART__WIDE_EYES_BUY_LATER,
                COMING_SOON__WIDE_EYES,
                PRODUCT_DETAIL__LOOK,
                PRODUCT_DETAIL__WIDE_EYES,
                PRODUCT_RELATED__LOOK,
                SEARCHER__WIDE_EYES,
                PRODUCT_RELATED__WIDE_EYES
            ).contains(procedenceAnalyticsList)
        } else {
            false
        }
    }

    /**
     * Coming soon is checked first, so a size with both flags reports only coming soon. A size
     * with neither flag reports nothing.
     */
    fun onRequestStockNotification(size: SizeBO) {
        if (size.isComingSoon) {
            trackOnProductDetailShowComingSoonClicked(size.name)
        } else if (size.isBackSoon) {
            trackOnProductDetailShowBackSoonClicked(size.name)
        }
    }

    /**
     * Null values or equal indexes send nothing. Moving from index 2 to 3 reports the next
     * product, and from 3 to 2 the previous one.
     */
    fun onIndexChanged(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?, currentIndex: Int?, newIndex: Int?) {
        if(product != null && currentIndex != null && newIndex != null){
            if(currentIndex < newIndex){
                AnalyticsHelper.onProductDetailShowNextProduct(product, category, procedence)
            } else if (newIndex < currentIndex){
                AnalyticsHelper.onProductDetailShowPreviousProduct(product, category, procedence)
            }
        }
    }

    fun onProductDetailFitAnalyticsClicked(product: ProductBundleBO?) {
        AnalyticsHelper.onProductDetailFitAnalyticsClicked(product)
    }

    fun onProductDetailShareProductClicked(appName: String?, productReference: String?, colorId: String?) {
        AnalyticsHelper.onProductDetailShareProductClicked(appName, productReference, colorId)
    }

    fun onProductDetailShowInfoClicked(product: ProductBundleBO?) {
        AnalyticsHelper.onProductDetailShowInfoClicked(product)
    }
}
