package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Trackeable implementation that builds Bundles with im_ keys for list impressions, scroll
 * windows, wishlist changes and social login. It then hands each one to the generic screen or
 * event sender. Open members let subclasses change how the product bundles are built.
 */
open class FirebaseClient(
        private val brandId: String?) : Trackeable {
    private var store: StoreBO? = null
    override fun onRelatedProductListImpressionsShown(productList: List<ProductBundleBO?>?
                                                  , category: CategoryBO?, procedenceAnalyticList: ProcedenceAnalyticList?
                                                  , searchTerm: String?, product: ProductBundleBO?
                                                  , partNumber: String?, procedenceAnalyticsRelatedList: ProcedenceAnalyticsRelatedList?) {
        nullParamsCheck("onRelatedProductListImpressionsShown", mapOf(
                "productList" to productList,
                "procedenceAnalyticList" to procedenceAnalyticList,
                "category" to category,
                "searchTerm" to searchTerm,
                "product" to product))
        //get impression params
        val listImpressionsBundle = Bundle()
        // The category path is computed once here and used both for each product's bundle and for
        // the list-level params.
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val productBundle : List<Bundle> = getBundleProductForRelatedProductExceptionsBrands(productList, categoryFullPath, searchTerm)

        addEcommerceImpressionsParams(listImpressionsBundle,productBundle,categoryFullPath,procedenceAnalyticList?.listName)
        // A null product list reports a count of 1, not 0.
        onImpressionsParamsExceptionsBrands(listImpressionsBundle, product, productList?.size ?: 1)

        var page_title: String? = when(procedenceAnalyticsRelatedList) {
            ProcedenceAnalyticsRelatedList.PRODUCT_DETAIL -> getPageTitleForProductDetail(product)
            ProcedenceAnalyticsRelatedList.CART -> "lista_de_productos"
            // partNumber is joined with plain string concatenation, so a null value shows up as
            // the text "null" before the suffix. The same applies to searchTerm in the SEARCHER
            // title.
            ProcedenceAnalyticsRelatedList.BACK_SOON -> partNumber + "/back_soon"
            ProcedenceAnalyticsRelatedList.COMING_SOON-> partNumber + "/coming_soon"
            ProcedenceAnalyticsRelatedList.SEARCHER -> "resultados/lista?q=$searchTerm"
            else -> null
        }

        onGenericAnalyticsScreenShow(procedenceAnalyticsRelatedList?.section
                , procedenceAnalyticsRelatedList?.pageType
                , AnalyticsConstants.PageTitleConstants.getScreenName(store,brandId, page_title,procedenceAnalyticsRelatedList?.section
                        ?: "",procedenceAnalyticsRelatedList?.pageType ?: "")
                , listImpressionsBundle, "onRelatedProductListImpressionsShown",
                "view_item_list")
    }

    /**
     * Builds the impression Bundles for a related-products carousel. Each bundle gets its list
     * index as its position.
     */
    open fun getBundleProductForRelatedProductExceptionsBrands(productList : List<ProductBundleBO?>?, productCategoryFullPath:String?, searchTerm:String?) : List<Bundle> {
        val bundleList = mutableListOf<Bundle>()
        // At most four products are sent, at indices 0..3. For 10 products maxIteration is 3; for
        // 2 products it is 1. An empty or null list gives -1, and the check below then skips the
        // loop.
        val maxIteration = if ((productList?.size ?: 0) >= 4) 3 else (productList?.size ?: 0)-1

        if(CollectionExtensions.isNotEmpty(productList) && maxIteration >= 0) {
            for (i in 0..maxIteration) {
                val product = productList?.getOrNull(i)

                bundleList.add(getProductImpressionBundle(product,productCategoryFullPath,searchTerm,i))

            }
        }
        return bundleList
    }

    override fun onRecentProductImpressionsShown(productList: List<RecentProductBO?>?,
                                                 procedenceAnalyticList: ProcedenceAnalyticList?,
                                                 procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
                                                 product: ProductBundleBO?,
                                                 searchTerm: String?,
                                                 category: CategoryBO?,
                                                 shopCart: ShopCartBO?, hasStock: Boolean?,
                                                 isLogged: Boolean?) {
        nullParamsCheck("onRecentProductImpressionsShown", mapOf("productList" to productList,
                "procedenceAnalyticsList" to procedenceAnalyticList,
                "procedenceAnalyticsRecentProduct" to procedenceAnalyticsRecentProduct,
                "product" to product,
                "searchTerm" to searchTerm,
                "category" to category))
        //get impression params
        val listImpressionsBundle = Bundle()

        val pageTitle = getPageTitleRecentProduct(procedenceAnalyticsRecentProduct, product)
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedenceAnalyticsRecentProduct?.section ?: "", procedenceAnalyticsRecentProduct?.type ?: "")
        // Recent products carry no category path or search term. A null list becomes an empty list
        // of impressions.
        val ecommerceBundle : List<Bundle> = productList?.mapIndexed { index, item ->
            getProductImpressionBundle(item, null, null, index)
        }.orEmpty()

        addEcommerceImpressionsParams(listImpressionsBundle,ecommerceBundle,categoryFullPath,procedenceAnalyticList?.listName)

        when (procedenceAnalyticsRecentProduct) {
            ProcedenceAnalyticsRecentProduct.PRODUCT_DETAIL -> {
                listImpressionsBundle.putString("im_category_season", product?.season)
                // The fields below read from product, so the cast result is used only where
                // ProductBO is needed.
                val productBO = product as ProductBO?
                listImpressionsBundle.putString("im_product_reference", PartNumberUtils.getMocaca(productBO))
                listImpressionsBundle.putString("im_photo_type", AnalyticsUtils.getPhotoType(productBO))
                listImpressionsBundle.putString("im_product_color", product?.currentColorId)
                listImpressionsBundle.putString("im_product_status", AnalyticsUtils.getProductState(productBO))
                listImpressionsBundle.putString("im_product_gender", AnalyticsUtils.getGenderDimension(product?.productBO))
                listImpressionsBundle.putString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
                // Photo model, light type, background and frame are always sent as the literal
                // "undefined".
                listImpressionsBundle.putString("im_photo_model", "undefined")
                listImpressionsBundle.putString("im_photo_light_type", "undefined")
                listImpressionsBundle.putString("im_photo_background", "undefined")
                // Section, family and subfamily are worked out from the raw
                // productCategoryFullPath, not from the processed categoryFullPath.
                listImpressionsBundle.putString("im_product_section", getCD108(productBO, category?.productCategoryFullPath))
                listImpressionsBundle.putString("im_product_family", getCD110(productBO, category?.productCategoryFullPath))
                listImpressionsBundle.putString("im_product_subfamily", getCD112(productBO, category?.productCategoryFullPath))
                listImpressionsBundle.putString("im_photo_frame", "undefined")
                onScreenProductDetailShownParamsExceptionsBrands(listImpressionsBundle, category?.productCategoryFullPath, hasStock, product)

            }
            ProcedenceAnalyticsRecentProduct.CART-> {
                // A null cart counts as zero items.
                listImpressionsBundle.putInt("im_cart_items_number", shopCart?.cartItemCount ?: 0)
                listImpressionsBundle.putInt(
                    "im_cart_items_number_no_stock",
                    getProductsInCartWithoutStock(shopCart)
                )
                onCartScreenShownParamsExceptionsBrands(
                    listImpressionsBundle,
                    shopCart?.items,
                    isLogged ?: false
                )
            }
            // Both searcher variants report zero search results in this recent-products
            // impression.
            ProcedenceAnalyticsRecentProduct.SEARCHER, ProcedenceAnalyticsRecentProduct.NOT_RESULTS_SEARCHER -> {
                listImpressionsBundle.putInt("im_search_results_number", 0)
                listImpressionsBundle.putSafeString("im_search_term", searchTerm)
            }
            else -> {
            }
        }
        onGenericAnalyticsScreenShow(procedenceAnalyticsRecentProduct?.section
                , procedenceAnalyticsRecentProduct?.type
                , screenName
                , listImpressionsBundle
                , "onRecentProductImpressionsShown",
                "view_item_list")

    }

    override fun onEmptySearchedImpressionsShown(
        productList: List<ProductBundleBO?>?,
        procedence: ProcedenceAnalyticList?,
        procedenceRecent: ProcedenceAnalyticsRecentProduct?,
        searchTerm: String?
    ) {
        nullParamsCheck("onEmptySearchedImpressionsShown", mapOf("productList" to productList,
            "procedence" to procedence,
            "procedenceRecent" to procedenceRecent,
            "searchTerm" to searchTerm))
        //get impression params
        val listImpressionsBundle = Bundle()

        // No product is available for an empty search, so the title depends only on the origin and
        // the search term.
        val pageTitle = getPageTitleRecentProduct(procedenceRecent, null, searchTerm)
        val screenName: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedenceRecent?.section ?: "", procedenceRecent?.type ?: "")
        val ecommerceBundle : List<Bundle> = productList?.mapIndexed { index, item ->
            getProductImpressionBundle(item, null, searchTerm, index)
        }.orEmpty()

        // An empty search has no category, so the category path is null.
        addEcommerceImpressionsParams(listImpressionsBundle,ecommerceBundle,null,procedence?.listName)

        when (procedenceRecent) {
            ProcedenceAnalyticsRecentProduct.NOT_RESULTS_SEARCHER -> {
                listImpressionsBundle.putInt("im_search_results_number", 0)
                listImpressionsBundle.putString("im_search_term", searchTerm)

            }
            else -> {
            }
        }
        onGenericAnalyticsScreenShow(procedenceRecent?.section
            , procedenceRecent?.type, screenName, listImpressionsBundle, "onEmptySearchedImpressionsShown",
            "view_item_list")
    }

    override fun onProductListScrolled(firstVisible: Int?, items: List<ProductBundleBO?>?,
                                       currentCategoryProductList: List<ProductBundleBO?>?, category: CategoryBO?, address: AddressBO?,
                                       isWalletSetUp: Boolean?, lastPositionToTrack: Int?,
                                       isDownScroll: Boolean?, searchTerm: String?,
                                       isFourColumns: Boolean?, lastPositionTrackWithBundle: Int?)
    {
        val screenName: String?
        val screenSection: String
        val eventName: String
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val productListSize = items?.size ?: 0
        // The list name is the searcher's when there is a non-empty search term, and the category
        // path's otherwise.
        val listName = if (StringExtensions.isNotEmpty(searchTerm)) ProcedenceAnalyticList.SEARCHER.listName else ProcedenceAnalyticList.CATEGORY_PATH.listName
        var productBundle : List<Bundle> = emptyList()

        // Both a direction and a last position are needed. If either is null, nothing is tracked.
        if (isDownScroll == true && lastPositionToTrack != null) {
            // Down-scroll builds its title from the path plus the category id. Up-scroll, further
            // below, passes categoryFullPath unchanged.
            screenName =
                getCategoryFullPathForEcommerce(categoryFullPath, category?.id)
            screenSection = "catalogo"
            eventName = "view_item_list"

            // Tracks the products from startPosition up to (not including) endPosition
            val endPosition = if (lastPositionToTrack > productListSize) {
                productListSize
            } else {
                lastPositionToTrack
            }
            // The window covers the 15 positions before lastPositionToTrack and stops short of
            // endPosition. With lastPositionToTrack 30 and 25 items the range is 15 until 25,
            // which is 10 products. With lastPositionToTrack 10 it starts at -5.
            val startPosition = lastPositionToTrack - 15

            productBundle = getBundleProductListForEcommerceExceptionsBrands(items,
                endPosition,
                startPosition, lastPositionTrackWithBundle ?: 0,
                true,
                categoryFullPath,
                searchTerm)

            val pageBundle = Bundle()
            pageBundle.putCategories(category)

            addEcommerceImpressionsParams(pageBundle,productBundle,categoryFullPath,listName)

            onScreenProductListShownParamsExceptionsBrands(
                pageBundle,
                productListSize,
                isFourColumns,
                items
            )

            onGenericAnalyticsScreenShow("catalogo",
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    screenName,
                    "catalogo",
                    "parrilla"
                ), pageBundle, "onProductListScrolled", eventName
            )

        } else if (isDownScroll == false && lastPositionToTrack != null) { //Detectamos upScroll
            screenSection = "catalogo"
            eventName = "view_item_list"
            // Tracks the products from startPosition down to endPosition
            val endPosition = if (lastPositionToTrack < 0) {
                0
            } else {
                lastPositionToTrack
            }
            // Up-scroll walks from startPosition down to endPosition, and downTo includes both
            // ends. For lastPositionToTrack 20 that is 35 downTo 20, which is 16 positions.
            // startPosition is not limited to the list size.
            val startPosition = lastPositionToTrack + 15

            productBundle = getBundleProductListForEcommerceExceptionsBrands(items,
                endPosition,
                startPosition, lastPositionTrackWithBundle ?: 0,
                false,
                categoryFullPath,
                searchTerm)

            val pageBundle = Bundle()
            pageBundle.putCategories(category)

            addEcommerceImpressionsParams(pageBundle,productBundle,categoryFullPath,listName)

            onScreenProductListShownParamsExceptionsBrands(
                pageBundle,
                productListSize,
                isFourColumns,
                items
            )

            onGenericAnalyticsScreenShow(screenSection,
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    categoryFullPath,
                    screenSection,
                    "parrilla"
                ), pageBundle, "onProductListScrolled", eventName
            )

        }
    }

    /**
     * Builds one impression Bundle per position in the scroll window. Each bundle keeps the list
     * index as its position.
     */
    open fun getBundleProductListForEcommerceExceptionsBrands(items : List<ProductBundleBO?>?, size:Int, positionTrack :Int, lastPositionTrackToBundle: Int, isDownScroll : Boolean, categoryFullPath:String?, searchTerm:String?) : List<Bundle> {
        val bundleList = mutableListOf<Bundle>()
        // Down-scroll uses until, so size is excluded. Up-scroll uses downTo, so size is the
        // lowest index and is included.
        val range = if (isDownScroll) positionTrack until size else positionTrack downTo size
        for (i in range) {
            // getOrNull gives null for negative indices or indices past the end. Windows that
            // spill outside the list pass a null product instead of throwing.
            val product = items?.getOrNull(i)

            bundleList.add(getProductImpressionBundle(product,categoryFullPath,searchTerm,i))

        }
        return bundleList
    }


    override fun onItemAddedToWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick?, categoryFullPath: String?) {
        nullParamsCheck("onItemAddedToWishList", mapOf("cartItem" to cartItem, "categoryFullPath" to categoryFullPath))
        val params = Bundle()
        onItemAddedToWishListParamsExceptionsBrands(params, cartItem, categoryFullPath)
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        val productName = PartNumberUtils.getMocacoca(cartItem)
        var pageType = "detalles_producto"
        var pageCategory = "ficha_producto"
        // A null origin keeps the product detail defaults. Only GRID switches page type and
        // category to parrilla.
        if (procedenceAnalytic != null) {
            when (procedenceAnalytic) {
                ProcedenceAnalyticClick.GRID -> {
                    pageType = "parrilla"
                    pageCategory = "parrilla"
                }
                else -> {
                    pageType = "detalles_producto"
                    pageCategory = "ficha_producto"
                }
            }
        }

        onGenericAnalyticsEvent("wishlist",
                pageCategory,
                "catalogo",
                pageCategory,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store, brandId, productName + '/' + pageType, "catalogo",
                    pageCategory
                ),
                "anadir_producto_wishlist", productName, params, "onItemAddedToWishList")

    }

    override fun onItemRemovedFromWishList(cartItem: CartItemBO?, procedenceAnalytic: ProcedenceAnalyticClick) {
        nullParamsCheck("onItemRemovedFromWishList", mapOf("cartItem" to cartItem))
        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        // The name is built from the item's reference and color id. The event is always reported
        // as coming from the product detail page, with no page title.
        val productName = PartNumberUtils.getMocacoca(cartItem?.reference, cartItem?.colorId)
        val pageCategory = "ficha_producto"
        val section = "ficha_producto"

        onGenericAnalyticsEvent("wishlist",
                section,
                "catalogo",
                pageCategory,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store, brandId, null, "catalogo",
                    pageCategory
                ), "eliminar_producto_wishlist", productName, params, "onItemRemovedFromWishList")
    }

    override fun onScreenSocialLoginShown(isInCheckout: Boolean?, loginType: LoginType?) {
        val section = getAccessSection(isInCheckout)
        // The page title is the fixed login_facebook text. Only the section changes, depending on
        // whether access happens inside checkout.
        onGenericAnalyticsScreenShow(section, "acceso"
                , AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    "login_facebook",
                    section,
                    "acceso"
                ), methodName = "onScreenSocialLoginShown")
    }

}
