package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * brandId and the current store are passed into every screen name this client builds. The class is
 * open, so brand subclasses can override the protected hooks.
 */
open class FirebaseClient(private val brandId: String) : Trackeable {

    /**
     * This starts as null and is read by every getScreenName call in this class.
     */
    private var store: StoreBO? = null

    override fun onBundleDetailProductClicked(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {
        nullParamsCheck(
            "onBundleDetailProductClicked",
            mapOf(
                "product" to product,
                "categoryFullPath" to categoryFullPath,
                "procedence" to procedence
            )
        )

        // Building generic bundle products for ecommerce item
        val productBundleList = listOf(
            getBundleProductForEcommerceClick(product, categoryFullPath)
        )

        // The product keys are written first, and the ecommerce click params are then added to the
        // same Bundle.
        val bundle = Bundle().apply {
            putSafeString("im_category_season", product?.season)
            putSafeString(
                "im_product_reference",
                PartNumberUtils.getMocaca(product?.productBO)?.takeIf { it.isNotBlank() }
            )
            putSafeString("im_bundle_reference", product?.reference)
        }.also {
            addEcommerceProductClickedParams(
                productBundle = productBundleList,
                categoryFullPath = categoryFullPath,
                listNameProcedence = procedence?.listName,
                params = it
            )
        }

        // The label falls back to the not-available value only when product is null.
        val trackLabelParam =
            product?.let { AnalyticsConstants.LabelConstants.getBundleReferenceWithMocacoca(it) }
                ?: getNotAvailableParamValue()

        // The page name embeds product?.reference directly, so a null product renders
        // "null/detalles_bundle".
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "ficha_bundle",
            section = "catalogo",
            type = "ficha_bundle",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "${product?.reference}/detalles_bundle",
                "catalogo",
                "ficha_bundle"
            ),
            action = "ver_producto",
            label = trackLabelParam,
            params = bundle,
            methodName = "onBundleDetailProductClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    override fun onScreenBundleSetShown(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        procedence: ProcedenceAnalyticList?
    ) {
        // Nothing is tracked when product is null. A bundle with null productBundles is still
        // tracked as view_item, with no items.
        product?.let {
            // The category path is filtered once and reused for the items, the params and the
            // brand hook, so all three carry the same path.
            val categoryFullPathFiltered = getCategoryFullPath(categoryFullPath)

            // Each child product of the bundle becomes one ecommerce detail item.
            val productBundleListSumValues = product.productBundles?.map {
                getBundleProductForDetailEcommerce(it, categoryFullPathFiltered)
            } ?: emptyList()

            val bundle = Bundle()
            // The lookbook name is only kept when procedence is LOOKBOOK. Otherwise
            // finalProcedence falls back to the procedence list name, which is null when
            // procedence is null.
            val procedenceWithLookBookInfo = "lookbook_${product.micrositeProcedenceName?.toSnakeCase()}"
                .takeIf { ProcedenceAnalyticList.LOOKBOOK == procedence }
            val finalProcedence = procedenceWithLookBookInfo ?: procedence?.listName

            addEcommerceProductDetailParams(
                bundle,
                productBundleListSumValues,
                categoryFullPathFiltered,
                finalProcedence
            )

            // This brand hook runs after the ecommerce detail params are added. Any key it writes
            // with the same name replaces the earlier value in the Bundle.
            onScreenBundleSetShownParamsExceptionsBrands(bundle, product, categoryFullPathFiltered)

            val pageTitleWithCompleteLookAndBundleReference =
                onBundleSetPageTitleParamsExceptionsBrands(product.reference)

            onGenericAnalyticsScreenShow(
                section = "catalogo",
                type = "ficha_bundle",
                name = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleWithCompleteLookAndBundleReference,
                    "catalogo",
                    "ficha_bundle"
                ),
                params = bundle,
                methodName = "onScreenBundleSetShown",
                ecommerceEvent = "view_item"
            )
        }
    }

    /**
     * Subclasses override this to change the page title. With the default, reference "R1" gives
     * "R1//compra_look/lista_articulos", and a null reference gives
     * "//compra_look/lista_articulos".
     */
    protected open fun onBundleSetPageTitleParamsExceptionsBrands(reference: String?): String =
        "${reference.orEmpty()}//compra_look/lista_articulos"

    override fun onShowRecentScansClicked(product: ProductBundleBO?) {
        val bundle = Bundle().apply {
            putString(
                "im_product_reference",
                PartNumberUtils.getMocaca(product?.productBO)
            )
        }

        // The label is the mocacoca of the scanned product, while the param holds only its mocaca.
        trackRecentScans(
            "ver_producto",
            PartNumberUtils.getMocacoca(product),
            bundle
        )
    }

    override fun onCleanRecentScansClicked() {
        // The clear action is tracked without a label or extra params.
        trackRecentScans("limpiar", null, null)
    }

    override fun onScreenRecentScans(productList: List<ProductBundleBO>?) {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "etiquetas_recientes",
            "catalogo",
            "scan"
        )

        // A null list gives an empty impression list. Each item's position is its index in the
        // list, and no category is attached.
        val productImpressionsList = productList?.mapIndexed { index, item ->
            getProductImpressionBundle(item, null, null, index)
        } ?: emptyList()

        // These impressions are sent through the first-impressions variant, listed under the
        // scanner procedence.
        val bundle = Bundle().apply {
            addEcommerceFirstImpressionsParams(
                this,
                productImpressionsList,
                null,
                ProcedenceAnalyticList.SCANNER.listName
            )
        }

        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "scan",
            name = screenName,
            params = bundle,
            methodName = "onScreenRecentScans",
            ecommerceEvent = "view_item_list"
        )
    }

    override fun onSearchProductListScrolled(
        firstVisible: Int?,
        items: List<ProductBundleBO>?,
        lastPositionToTrack: Int?,
        searchTerm: String?,
        maxPositionToTrack: Int?
    ) {
        nullParamsCheck(
            "onSearchProductListScrolled", mapOf(
                "items" to items,
                "lastPositionToTrack" to lastPositionToTrack,
                "searchTerm" to searchTerm,
                "maxPositionToTrack" to maxPositionToTrack
            )
        )

        // A null lastPositionToTrack counts as 0, and the value is capped at the item count. For
        // example, 30 with 20 items gives 20, 12 with 20 items gives 12, and a null list gives 0.
        // The uncapped value is still passed on separately below.
        val finalLastPositionToTrack =
            if ((lastPositionToTrack ?: 0) > (if (items != null) items.size else 0)) {
                if (items != null) items.size else 0
            } else {
                lastPositionToTrack ?: 0
            }

        // Building generic bundle products for ecommerce item
        val bundleProductList = getBundleProductListForEcommerceExceptionsBrands(
            items,
            finalLastPositionToTrack,
            lastPositionToTrack ?: -15,
            maxPositionToTrack ?: 0,
            true,
            null,
            searchTerm
        )

        val bundle = Bundle().apply {
            addEcommerceImpressionsParams(
                productBundle = bundleProductList,
                categoryFullPath = null,
                listNameProcedence = ProcedenceAnalyticList.SEARCHER.listName,
                params = this
            )
        }

        // The search term goes into the page name as is. A null term renders "q=null".
        onGenericAnalyticsScreenShow(
            section = "catalogo",
            type = "buscador",
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=${searchTerm}",
                "catalogo",
                "buscador"
            ),
            params = bundle,
            methodName = "onSearchProductListScrolled",
            ecommerceEvent = "view_item_list"
        )
    }

    override fun onShowWishlistClicked(list: List<CartItemBO>?) {
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            null,
            "catalogo",
            "wishlist"
        )

        // Only the first four wishlist items are tracked as impressions
        val productImpressionsList = ArrayList<Bundle>()
        if (list != null && list.isNotEmpty()) {
            // The last index is size - 1, capped at 3. For example, 2 items track indices 0..1 and
            // 10 items track 0..3. Every index in the range exists, so getOrNull never returns
            // null here.
            val lastIndex = if (list.size >= 4) 3 else list.size - 1
            for (index in 0..lastIndex) {
                // The index is passed along as the impression position.
                productImpressionsList.add(getCartItemImpressionBundle(list.getOrNull(index), index))
            }
        }

        val bundle = Bundle().apply {
            // Wishlist impressions carry no category path and always use the wishlist list name.
            addEcommerceImpressionsParams(
                productBundle = productImpressionsList,
                categoryFullPath = null,
                listNameProcedence = ProcedenceAnalyticList.WISHLIST.listName,
                params = this
            )
        }

        onGenericAnalyticsEvent(
            cf = onShowWishlistClickedCf(),
            category = "wishlist",
            section = "catalogo",
            type = "wishlist",
            pageName = screenName,
            action = "ver_wishlist",
            label = null,
            params = bundle,
            methodName = "onShowWishlistClicked",
            ecommerceEvent = "view_item_list"
        )
    }

    override fun onBundleDetailSelectedColorChanged(
        product: ProductBundleBO?,
        color: ColorBO?
    ) {
        // Nothing is tracked unless both the product and the color are present.
        if (product != null && color != null) {
            val bundle = Bundle().apply {
                putString(
                    "im_product_reference",
                    PartNumberUtils.getMocaca(product.productBO)
                )
                putString(
                    "im_product_color",
                    color.id
                )
                putString(
                    "im_bundle_reference",
                    product.reference
                )
            }

            // The page title combines the bundle reference with "detalles_bundle".
            val pageTitle = AnalyticsConstants.PageTitleConstants.getPageTitle(
                product.reference,
                "detalles_bundle"
            )

            val labelParam =
                AnalyticsConstants.LabelConstants.getBundleReferenceWithMocacocaco(
                    product,
                    color
                )

            onGenericAnalyticsEvent(
                cf = "catalogo",
                category = "ficha_bundle",
                section = "catalogo",
                type = "ficha_bundle",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitle,
                    "catalogo",
                    "ficha_bundle"
                ),
                action = "seleccionar_color",
                label = labelParam,
                params = bundle,
                methodName = "onBundleDetailSelectedColorChanged"
            )
        }
    }

    override fun onSearchPhysicalStoreListed() {
        // This screen is always reported under checkout/envio, whatever the current store is.
        val section = "checkout"
        val type = "envio"
        val pageTitle = "localizador_tiendas/localizar/lista"

        onGenericAnalyticsScreenShow(
            section = section,
            type = type,
            name = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                section,
                type
            ),
            methodName = "onSearchPhysicalStoreListed"
        )
    }

    override fun onMostSearchedProductClicked(
        searchTerm: String?,
        product: ProductBundleBO?
    ) {
        trackMostSearchedProductClicked(
            searchTerm = searchTerm,
            product = product,
            categoryCrossType = ProcedenceAnalyticList.SEARCHER__WIDE_EYES.listName
        )
    }

    /**
     * This is shared by the product-clicked entry points, which differ only in categoryCrossType.
     * All of them report the methodName "onMostSearchedProductClicked".
     */
    private fun trackMostSearchedProductClicked(
        searchTerm: String?,
        product: ProductBundleBO?,
        categoryCrossType: String?
    ) {
        nullParamsCheck(
            "onMostSearchedProductClicked", mapOf(
                "searchTerm" to searchTerm,
                "product" to product
            )
        )

        val bundleProductList = listOf(
            getBundleProductForEcommerceClick(product, null, searchTerm)
        )

        val bundle = Bundle().apply {
            putString(
                "im_product_reference",
                PartNumberUtils.getMocaca(product as ProductBO?)
            )
        }.also {
            // This brand hook runs before addEcommerceProductClickedParams. Ecommerce keys written
            // afterwards replace any same-named keys set by the hook.
            onMostSearchedProductClickedParamsExceptionsBrands(it, product)
        }.also {
            addEcommerceProductClickedParams(
                productBundle = bundleProductList,
                categoryFullPath = null,
                listNameProcedence = categoryCrossType,
                params = it
            )
        }

        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "buscador",
            section = "catalogo",
            type = "buscador",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "sin_resultados?q=${searchTerm}",
                "catalogo",
                "buscador"
            ),
            action = "ver_producto_cross",
            label = PartNumberUtils.getMocacoca(product),
            params = bundle,
            methodName = "onMostSearchedProductClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    override fun onMostSearchedBundleClicked(searchTerm: String?, productBundle: ProductBundleBO?) {
        trackMostSearchedBundleClicked(
            searchTerm = searchTerm,
            productBundle = productBundle,
            categoryCrossType = ProcedenceAnalyticList.RELATED.listName
        )
    }

    /**
     * This is shared by the bundle-clicked entry points, which differ only in categoryCrossType.
     * Each child product of the bundle becomes its own ecommerce item.
     */
    private fun trackMostSearchedBundleClicked(
        searchTerm: String?,
        productBundle: ProductBundleBO?,
        categoryCrossType: String?
    ) {
        nullParamsCheck(
            "onMostSearchedBundleClicked", mapOf(
                "searchTerm" to searchTerm,
                "productBundle" to productBundle,
                "categoryCrossType" to categoryCrossType
            )
        )

        // Building generic bundle products for ecommerce item
        val productBundleList = productBundle?.productBundles?.map {
            // The search term is attached to each child item, so every item reports the term that
            // led to the click.
            getBundleProductForEcommerceClick(it, null, searchTerm)
        } ?: emptyList()

        val bundle = Bundle().apply {
            putString("im_bundle_reference", productBundle?.reference)
            putString("im_category_cross_type", categoryCrossType)
        }.also {
            addEcommerceProductClickedParams(
                productBundle = productBundleList,
                categoryFullPath = null,
                listNameProcedence = categoryCrossType,
                params = it
            )
        }

        // The bundle reference is passed as the tracked value for this element.
        trackMostSearchedElementClicked(
            bundle,
            "ver_bundle_cross",
            "sin_resultados?q=${searchTerm}",
            productBundle?.reference
        )
    }

    override fun onMostSearchedProductClickedAfterZeroResultSearch(
        searchTerm: String?,
        product: ProductBundleBO?
    ) {
        trackMostSearchedProductClicked(
            searchTerm = searchTerm,
            product = product,
            categoryCrossType = ProcedenceAnalyticList.SEARCHER_SUGGESTIONS.listName
        )
    }

    override fun onMostSearchedBundleClickedAfterZeroResultSearch(
        searchTerm: String?,
        productBundle: ProductBundleBO?
    ) {
        trackMostSearchedBundleClicked(
            searchTerm = searchTerm,
            productBundle = productBundle,
            categoryCrossType = ProcedenceAnalyticList.SEARCHER_SUGGESTIONS.listName
        )
    }

    override fun onBundleRelatedProductClicked(productBundle: ProductBundleBO?) {
        nullParamsCheck(
            "onBundleRelatedProductClicked", mapOf(
                "productBundle" to productBundle
            )
        )

        // Building generic bundle products for ecommerce item
        val productBundleList = productBundle?.productBundles?.map {
            // Child items are built without a category path or search term. The list name is
            // always the related procedence.
            getBundleProductForEcommerceClick(it)
        } ?: emptyList()

        val bundle = Bundle().apply {
            putSafeString("im_bundle_reference", productBundle?.reference)
        }.also {
            addEcommerceProductClickedParams(
                productBundle = productBundleList,
                categoryFullPath = null,
                listNameProcedence = ProcedenceAnalyticList.RELATED.listName,
                params = it
            )
        }

        val pageTitle = getPageTitleForProductDetail(productBundle)
        // The mocacoca of the bundle is used as the event label.
        val mocacoca = PartNumberUtils.getMocacoca(productBundle)
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "ficha_producto",
            section = "catalogo",
            type = "ficha_producto",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "buscador"
            ),
            action = "ver_bundle_cross",
            label = mocacoca,
            params = bundle,
            methodName = "onBundleRelatedProductClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    override fun onComingSoonAndBackSoonNotification(
        sku: String?,
        productReference: String?,
        productColorId: String?,
        productSize: String?,
        isComingSoon: Boolean?
    ) {
        // The size is converted once, so the im_product_size value and the label are built from
        // the same number.
        val sizeParsed = SizeUtils.convertSizesToNumber(productSize)

        val bundle = Bundle().apply {
            putString(
                "im_product_reference",
                PartNumberUtils.getMocaca(productReference)
            )
            putString(
                "im_product_color",
                productColorId
            )
            putString(
                "im_product_size",
                sizeParsed
            )
        }

        val labelParam = PartNumberUtils.getMocacotaca(productReference, productColorId, sizeParsed)

        // A null isComingSoon is treated as false, so the event is reported as back_soon.
        val isComingSoonBool = isComingSoon == true
        val category = if (isComingSoonBool) "coming_soon" else "back_soon"
        val labelValue = if (isComingSoonBool) "coming_soon" else "back_soon"

        // The page title is the label followed by the state. For example, label "L" with
        // isComingSoon true gives "L/coming_soon".
        val pageTitle = "$labelParam/$labelValue"

        onGenericAnalyticsEvent(
            cf = "checkout",
            category = category,
            section = "catalogo",
            type = "ficha_producto",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "ficha_producto"
            ),
            action = "crear_notificacion",
            label = labelParam,
            params = bundle,
            methodName = "onComingSoonAndBackSoonNotification"
        )
    }

    /**
     * Only cartItem goes through the null check. The event is still built as one add_to_cart item
     * even when cartItem is null.
     */
    override fun onWishListItemMovedToCart(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        nullParamsCheck(
            "onWishListItemMovedToCart", mapOf(
                "cartItem" to cartItem
            )
        )

        // Building generic bundle products for ecommerce item
        val cartItemList = listOf(
            getBundleProductForAddToCartEcommerce(cartItem)
        )

        val bundle = Bundle().apply {
            putString(
                "im_product_reference",
                PartNumberUtils.getMocaca(cartItem)
            )
            putString(
                "im_product_color",
                cartItem?.colorId
            )
            putString(
                "im_product_size",
                SizeUtils.convertSizesToNumber(cartItem?.size)
            )
        }.also {
            addEcommerceToAddToCart(
                it,
                cartItemList,
                null,
                ProcedenceAnalyticList.WISHLIST.listName
            )
        }.also {
            // This brand hook runs last, so it can read or replace anything the add-to-cart params
            // wrote. shopCart is used only by this hook.
            onWishListItemMovedToCartParamsExceptionsBrands(it, cartItem, shopCart)
        }

        // The page title is an empty string, so only the section and type shape the screen name.
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "",
            "catalogo",
            "wishlist"
        )
        // The label is the cart item reference, not its mocaca.
        val trackLabel = cartItem?.reference
        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "wishlist",
            section = "catalogo",
            type = "wishlist",
            pageName = screenName,
            action = "anadir_producto_cesta",
            label = trackLabel,
            params = bundle,
            methodName = "onWishListItemMovedToCart",
            ecommerceEvent = "add_to_cart"
        )
    }

    /**
     * A null list sends add_to_cart with no items, and a null procedence leaves the list name
     * null.
     */
    override fun onWishListAddAllToCart(
        cartItemList: List<CartItemBO>?,
        procedence: ProcedenceAnalyticList?
    ) {
        // Building generic bundle products for ecommerce item
        val productBundleList = cartItemList?.map {
            getBundleProductForAddToCartEcommerce(it)
        } ?: emptyList()

        val bundle = Bundle().apply {
            addEcommerceToAddToCart(
                this,
                productBundleList,
                null,
                procedence?.listName
            )
        }

        onGenericAnalyticsEvent(
            cf = "checkout",
            category = "wishlist",
            section = "catalogo",
            type = "wishlist",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                null,
                "catalogo",
                "wishlist"
            ),
            action = "anadir_todo_cesta",
            params = bundle,
            methodName = "onWishListAddAllToCart",
            ecommerceEvent = "add_to_cart"
        )
    }

    override fun onApplyFeaturedCategoryClicked(category: CategoryBO?) {
        // A null category produces the filter type "categoryFilter-null". The label stays the
        // fixed "categoryFilter" either way.
        val categoryFullpath = getCategoryFullPath(category?.productCategoryFullPath)
        val bundle = Bundle().apply {
            putString(
                "im_filter_type",
                "categoryFilter-${category?.name}"
            )
            putString(
                "im_photo_link_type",
                "foto"
            )
        }
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "parrilla",
            section = "catalogo",
            type = "parrilla",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                categoryFullpath,
                "catalogo",
                "parrilla"
            ),
            action = "aplicar_filtro_destacado",
            label = "categoryFilter",
            params = bundle,
            methodName = "onApplyFeaturedCategoryClicked"
        )
    }
}
