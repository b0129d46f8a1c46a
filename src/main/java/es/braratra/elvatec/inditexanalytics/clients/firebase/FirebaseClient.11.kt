package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants.PageTitleConstants
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Open so a subclass can override the protected open page-title hook.
 */
open class FirebaseClient(private val brandId: String) : Trackeable {

    /**
     * This store is cached from onScreenSelectStoreShown and used by every screen name built here.
     * It stays null until a non-null store arrives there.
     */
    private var store: StoreBO? = null

    override fun onScreenWishListShown(wishList: List<CartItemBO>?) {
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, null,
            "catalogo", "wishlist"
        )
        val cartItemImpressionBundleList = ArrayList<Bundle>()
        // This caps wish list impressions at four items, at indices 0 to 3. Shorter lists give
        // size - 1, so 2 items cover indices 0..1. An empty or null list gives -1, so the range is
        // empty and no bundles are added.
        val wishListSize = (wishList?.size ?: 0).let { if (it >= 4) 3 else (it - 1) }
        for (index in 0..wishListSize) {
            cartItemImpressionBundleList.add(getCartItemImpressionBundle(wishList?.getOrNull(index), index))
        }
        val params = Bundle()
        addEcommerceFirstImpressionsParams(
            params, cartItemImpressionBundleList, null,
            ProcedenceAnalyticList.WISHLIST.listName
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "wishlist",
            screenNamePath,
            params,
            "onScreenWishListShown",
            "view_item_list"
        )
    }

    override fun onScreenMultipleWishListShown() {
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, null,
            "catalogo", "wishlist"
        )
        onGenericAnalyticsScreenShow(
            "catalogo", "wishlist",
            screenNamePath, methodName = "onScreenMultipleWishListShown"
        )
    }

    override fun onWishListProductClicked(product: ProductBundleBO?) {
        nullParamsCheck("onWishListProductClicked", mapOf("product" to product))
        val momentParams = Bundle().also {
            it.putString("im_product_reference", PartNumberUtils.getMocaca(product))
        }
        val screenPath = PageTitleConstants.getScreenName(
            store, brandId, "",
            "catalogo", "wishlist"
        )
        onGenericAnalyticsEvent(
            "catalogo", "wishlist", "catalogo",
            "wishlist", screenPath, "ver_producto",
            PartNumberUtils.getMocacoca(product), momentParams, "onWishListProductClicked"
        )
    }

    override fun onWishListShareListClicked() {
        val screenPath = PageTitleConstants.getScreenName(
            store, brandId, "",
            "catalogo", "wishlist"
        )
        onGenericAnalyticsEvent(
            "social", "wishlist", "catalogo",
            "wishlist", screenPath,
            "compartir_email", methodName = "onWishListShareListClicked"
        )
    }

    override fun onWishListLoginClicked() {
        val screenPath = PageTitleConstants.getScreenName(
            store, brandId, "",
            "catalogo", "wishlist"
        )
        onGenericAnalyticsEvent(
            "perfil_comprador", "wishlist", "catalogo",
            "wishlist", screenPath,
            "login", methodName = "onWishListLoginClicked"
        )
    }

    override fun onScreenSelectStoreShown(store: StoreBO?, isFromChangeCountry: Boolean?) {
        onScreenSelectStoreShown(store, isFromChangeCountry, "onScreenSelectStoreShown")
    }

    override fun onScreenSelectStoreShown(store: StoreBO?, isFromChangeCountry: Boolean?, methodName: String) {
        nullParamsCheck(methodName, mapOf("isFromChangeCountry" to isFromChangeCountry))
        cleanUserPropierties()
        // A null store keeps the previously cached one, so later screen names still use it.
        store?.let { this.store = it }
        val pageTitle = onScreenSelectStoreShownPageTitleExceptionBrands(isFromChangeCountry)
        if (isFromChangeCountry == true) {
            // The store is only checked in this branch, because only this branch builds the screen
            // name from it.
            nullParamsCheck(methodName, mapOf("store" to store))
            val parentFolderFragment = "perfil_usuario"
            val folderFragmentName = "idioma_region"
            val firebaseSubscreen = PageTitleConstants.getScreenName(store, brandId, pageTitle, parentFolderFragment, folderFragmentName)
            onGenericAnalyticsScreenShow(parentFolderFragment, folderFragmentName, firebaseSubscreen, methodName = methodName)
        } else {
            val parentFolderFragment = "entrada"
            val folderFragmentName = "worldwide"
            val params = Bundle()
            onScreenSelectStoreShownParamsExceptionsBrands(params)
            val firebaseSubscreen = PageTitleConstants.getScreenName(
                null, brandId, pageTitle,
                parentFolderFragment, folderFragmentName
            )
            onGenericAnalyticsScreenShow(
                parentFolderFragment, folderFragmentName, firebaseSubscreen,
                params, methodName
            )
        }
    }

    /**
     * A subclass can override this to change the title. By default only the non-change-country
     * path gets a title; the change-country path passes null.
     */
    protected open fun onScreenSelectStoreShownPageTitleExceptionBrands(isFromChangeCountry: Boolean?): String? =
        if (isFromChangeCountry != true) "seleccion_tienda_e_idioma"
        else null

    override fun onRegisterScreenShown(isInCheckout: Boolean?) {
        val parentFolderFragment =
            if (isInCheckout == true) "checkout" else "perfil_usuario"
        val folderFragmentName = "acceso"
        val screenPath =
            PageTitleConstants.getScreenName(
                store, brandId, "registro",
                parentFolderFragment, folderFragmentName
            )
        onGenericAnalyticsScreenShow(parentFolderFragment, folderFragmentName, screenPath, methodName = "trackScreenRegister")
    }

    override fun onScreenBundleDetailShown(
        product: ProductBundleBO?,
        categoryFullPath: String?,
        isWalletSetUp: Boolean?,
        procedenceAnalyticList: ProcedenceAnalyticList?
    ) {
        // A null product sends nothing.
        product?.also {
            val normalizedCategoryFullPath = getCategoryFullPath(categoryFullPath)
            // Null productBundles produce an empty product list, but the detail screen is still
            // sent.
            val productList = it.productBundles?.map { productBundle ->
                getBundleProductForDetailEcommerce(productBundle, null, normalizedCategoryFullPath)
            } ?: emptyList()
            val momentParams = Bundle()
            // The category parameters use the raw path, while the ecommerce params use the
            // normalized one.
            momentParams.putCategories(categoryFullPath)
            momentParams.putString("im_category_season", it.season)
            momentParams.putString("im_bundle_reference", it.reference)
            momentParams.putString("im_product_gender", AnalyticsUtils.getGenderDimension(it.productBO))
            addEcommerceProductDetailParams(momentParams, productList, normalizedCategoryFullPath, procedenceAnalyticList?.listName)

            val screenPath = PageTitleConstants.getScreenName(
                store, brandId,
                PageTitleConstants.getPageTitle(it.reference, "detalles_bundle"),
                "catalogo", "ficha_bundle"
            )
            onGenericAnalyticsScreenShow(
                "catalogo",
                "ficha_bundle",
                screenPath,
                momentParams,
                "onScreenBundleDetailShown",
                "view_item"
            )
        }
    }

    override fun onSortByClicked(category: CategoryBO?) {
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val momentParams = Bundle().also {
            it.putSafeString("im_sort_by", "precio")
        }
        onGenericAnalyticsEvent(
            "catalogo", "parrilla", "catalogo",
            "parrilla",
            PageTitleConstants.getScreenName(
                store, brandId, categoryFullPath, "catalogo",
                "parrilla"
            ), "ordenar_por",
            "precio", momentParams, "onSortByClicked"
        )
    }

    override fun trackScreenProductMoreInfo(product: ProductBO?) {
        nullParamsCheck("trackScreenProductMoreInfo", mapOf("product" to product))
        val momentParams = Bundle().also {
            it.putSafeString("im_product_reference", PartNumberUtils.getMocaca(product))
        }
        val pageTitle = trackScreenProductMoreInfoPageTitleExceptionBrands(product)
        val screenPath = PageTitleConstants.getScreenName(
            store, brandId, pageTitle,
            "catalogo",
            "ficha_producto"
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "ficha_producto",
            screenPath,
            momentParams,
            "trackScreenProductMoreInfo"
        )
    }

    override fun onMostSearchedProductListImpressionsShown(
        items: List<ProductBundleBO>?,
        procedence: ProcedenceAnalyticList?,
        searchTerm: String?,
        isEmptyList: Boolean?
    ) {
        // This is the product count at which the first impressions list stops.
        val listEnd = 15
        val listInit = 0
        val itemsSize = items?.size ?: 0
        // Index of the item at which the accumulated product count reaches the limit, or 0 if never reached
        val listEndIndex = run {
            var listEndCountCalculated = 0
            // The range is inclusive of itemsSize. getOrNull therefore receives one index past the
            // last item and gets null there.
            for (index in listInit..itemsSize) {
                listEndCountCalculated += getCountProducts(items?.getOrNull(index))
                // The running total is counted in products, not items. For example, items counting
                // 5, 6 and 7 products reach 15 at the third item, so the end index is 2.
                if (listEndCountCalculated >= listEnd) return@run index
            }
            0
        }
        val productBundleList =
            getBundleProductListForEcommerceExceptionsBrands(items, itemsSize, listInit, listEndIndex, true, null, searchTerm)
        val momentParams = Bundle().apply {
            putString("im_search_term", searchTerm)
            // This reports the number of items received, not the product count used for the
            // impression limit above.
            putInt("im_search_results_number", items?.size ?: 0)
        }
        addEcommerceFirstImpressionsParams(momentParams, productBundleList, null, procedence?.listName)

        val pageTitle =
            when(isEmptyList){
                false -> "sin_resultados?q=$searchTerm"
                else -> "resultados/lista?q=$searchTerm"
            }
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, pageTitle,
            "catalogo", "buscador"
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "buscador",
            screenNamePath,
            momentParams,
            "onMostSearchedProductListImpressionsShown",
            "view_item_list"
        )
    }

    override fun trackScreenProductComposition(product: ProductBO?) {
        // A null product sends nothing.
        product?.also {
            val momentParams = Bundle().also {
                it.putString("im_product_reference", PartNumberUtils.getMocaca(product))
            }
            // For example, a reference ABC gives ABC/more_info/composicion_cuidado.
            val pageTitle = PartNumberUtils.getMocacoca(product) + "/more_info/" + "composicion_cuidado"
            val screenNamePath = PageTitleConstants.getScreenName(
                store, brandId, pageTitle,
                "catalogo", "ficha_producto"
            )
            onGenericAnalyticsScreenShow(
                "catalogo",
                "ficha_producto", screenNamePath,
                momentParams, "trackScreenProductComposition"
            )
        }
    }

    override fun onProductListViewCreated(
        products: List<ProductBundleBO>?,
        isSearchMode: Boolean?,
        gridProducts: Int?,
        category: CategoryBO?,
        searchTerm: String?,
        isFourColumns: Boolean?,
        shouldTrackHowScreenView: Boolean?,
        maxPositionToTrack: Int?
    ) {
        nullParamsCheck("onProductListViewCreated", mapOf("category" to category))
        // Only an explicit true sends the screen view. False and null send impressions only.
        if (shouldTrackHowScreenView == true) {
            if (AnalyticsUtils.isFromShopByProduct(category)) {
                onScreenProductListShopByProductShown(category, products, maxPositionToTrack)
            } else {
                onScreenProductListShown(category, products?.size, isFourColumns, products, maxPositionToTrack)
            }
        } else {
            if (AnalyticsUtils.isFromShopByProduct(category) == true) {
                onProductListShopByProductImpressionsShown(category, products, maxPositionToTrack)
            } else {
                onProductListImpressionsShown(category, products?.size, isFourColumns, products, maxPositionToTrack)
            }
        }
    }

    override fun onProductListImpressionsShown(category: CategoryBO?, size: Int?, fourColumns: Boolean?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) {
        val categoryPath = getCategoryFullPath(category?.productCategoryFullPath)
        val productBundleList = getProductBundleListImpressionsExceptionsBrands(
            products,
            categoryPath,
            null,
            maxPositionToTrack
        )
        val categoryFullPath = getCategoryFullPath(categoryPath)
        val momentParams = Bundle().also {
            it.putCategories(category)
            onScreenProductListShownParamsExceptionsBrands(it, size, fourColumns, products)
        }
        addEcommerceImpressionsParams(
            momentParams,
            productBundleList,
            categoryPath,
            ProcedenceAnalyticList.CATEGORY_PATH.listName
        )
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, categoryFullPath, "catalogo",
            "parrilla"
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "parrilla", screenNamePath,
            momentParams, "onProductListImpressionsShown",
            "view_item_list"
        )
    }

    override fun onProductListShopByProductImpressionsShown(category: CategoryBO?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) {
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val indexLimit = 3
        val index = run {
            var result = 0
            // After the loop, result holds the last index of the range. That is 3 when there are
            // four or more products, otherwise size - 1. An empty or null list leaves the range
            // empty, so result stays 0.
            for (index in result..(products?.size ?: 0).let { if (it >= 4) indexLimit else it - 1 }) {
                result = index
            }
             result
        }
        val cartItemImpressionBundleList = ArrayList<Bundle>()
        // The range is inclusive, so at least one bundle is always added. With no products, index
        // 0 is still tracked, with getOrNull returning null.
        for (it in 0..index)
            cartItemImpressionBundleList.add(getProductImpressionBundle(products?.getOrNull(it), categoryFullPath, null, it))

        val momentParams = Bundle().also {
            it.putCategories(category)
            // The gender comes from the first product only. An empty list passes a null product to
            // getGenderDimension.
            it.putString("im_category_main", category?.nameEn)
            it.putInt("im_category_items_number", products?.size ?: 0)
            it.putString("im_product_gender", AnalyticsUtils.getGenderDimension(products?.getOrNull(0)?.productBO))
        }

        addEcommerceImpressionsParams(
            momentParams, cartItemImpressionBundleList, categoryFullPath,
            ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT.listName
        )
        val screenNamePath = PageTitleConstants.getScreenName(
            store, brandId, categoryFullPath, "catalogo",
            "parrilla"
        )
        onGenericAnalyticsScreenShow(
            "catalogo",
            "parrilla", screenNamePath, momentParams,
            "onProductListShopByProductImpressionsShown",
            "view_item_list"
        )
    }

    override fun onProductListChangeGrid(gridProducts: Int?, isFourColumns: Boolean?, category: CategoryBO?) {
        // The category path is converted to snake case before normalizing, unlike the other grid
        // events.
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath?.toSnakeCase())
        val momentParams = Bundle().also {
            it.putString("im_category_view_type", getCD19(isFourColumns))
        }
        onGenericAnalyticsEvent(
            "catalogo", "parrilla", "catalogo",
            "parrilla",
            PageTitleConstants.getScreenName(
                store, brandId, categoryFullPath, "catalogo",
                "parrilla"
            ), "cambio_vista",
            gridProducts?.toString(), momentParams, "onProductListChangeGrid"
        )
    }

    override fun onRecoverPasswordFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        // A null isInCheckout is treated as outside checkout. Both folders then fall back to
        // perfil_usuario.
        val parentFolder =
            if (isInCheckout == true) "perfil_comprador" else "perfil_usuario"
        val parentFolderFragment =
            if (isInCheckout == true) "checkout" else "perfil_usuario"
        val folderFragmentName = "acceso"
        val screenName = PageTitleConstants.getScreenName(
            store, brandId, "recuperar_contrasena",
            parentFolderFragment, folderFragmentName
        )
        onGenericAnalyticsEvent(
            parentFolder, "recuperar_contrasena", parentFolderFragment,
            folderFragmentName, screenName, "error_recuperar_contrasena",
            errorField?.fieldName, methodName = "onRecoverPasswordFieldError"
        )
    }

    override fun onWishListImpressionsScrolled(wishItemList: List<CartItemBO>?, procedenceAnalyticList: ProcedenceAnalyticList?, lastPositionTrack: Int?) {
        val screenNamePath = PageTitleConstants.getScreenName(store, brandId, null, "catalogo", "wishlist")
        val hasItems = wishItemList.isNotEmpty()
        // Nothing is tracked without items or without a last tracked position.
        if (hasItems && lastPositionTrack != null) {
            // The window covers at most 15 positions ending just before lastPositionTrack. Below
            // position 15 the start is negative, and getOrNull yields null for those indices. For
            // example, lastPositionTrack 10 gives -5 until 10.
            val minTrackProducts = lastPositionTrack - 15
            // The end is clamped to the list size. For example, lastPositionTrack 20 with 18 items
            // tracks positions 5 until 18, which is 13 bundles.
            val maxTrackProducts = if (lastPositionTrack > (wishItemList?.size ?: 0)) {
                wishItemList?.size ?: 0
            } else {
                lastPositionTrack
            }
            val cartItemList = ArrayList<Bundle>()
            for (it in minTrackProducts until maxTrackProducts) {
                cartItemList.add(getCartItemImpressionBundle(wishItemList?.getOrNull(it), it))
            }
            val momentParams = Bundle()
            addEcommerceImpressionsParams(momentParams, cartItemList, null, procedenceAnalyticList?.listName)
            onGenericAnalyticsScreenShow(
                "catalogo", "wishlist", screenNamePath, momentParams,
                "onWishListImpressionsScrolled", "view_item_list"
            )
        }
    }

    override fun onRecoverPasswordServerError(isInCheckout: Boolean?, code: String?, description: String?) {
        // A null isInCheckout is treated as outside checkout, as in the field error case.
        val parentFolder =
            if (isInCheckout == true) "perfil_comprador" else "perfil_usuario"
        val parentFolderFragment =
            if (isInCheckout == true) "checkout" else "perfil_usuario"
        val folderFragmentName = "acceso"
        val codeDescription = AnalyticsUtils.getServerErrorLabel(code, description)
        val screenName = PageTitleConstants.getScreenName(
            store, brandId, "recuperar_contrasena",
            parentFolderFragment, folderFragmentName
        )
        onGenericAnalyticsEvent(
            parentFolder, "recuperar_contrasena", parentFolderFragment,
            folderFragmentName, screenName,
            "error_servidor_recuperar_contrasena",
            codeDescription, methodName = "onRecoverPasswordServerError"
        )
    }

    override fun onScreenRecoverPasswordShown(procedence: ProcedenceAnalyticsOnLoginSection?) {
        // A null procedence sends nothing. The section name serves as the parent folder for both
        // the screen name and the screen view.
        procedence?.also { section ->
            val folderFragmentName = "acceso"
            val screenNamePath = PageTitleConstants.getScreenName(store, brandId, "recuperar_contrasena", section.section, folderFragmentName)
            onGenericAnalyticsScreenShow(section.section, folderFragmentName, screenNamePath, methodName = "onScreenRecoverPasswordShown")
        }
    }

    override fun onRecoverPasswordMailClicked() {
        val parentFolder = "perfil_usuario"
        val parentFolderFragment = "perfil_usuario"
        val folderFragmentName = "acceso"
        val screenName = PageTitleConstants.getScreenName(
            store, brandId, "recuperar_contrasena",
            parentFolderFragment, folderFragmentName
        )
        onGenericAnalyticsEvent(
            parentFolder, "recuperar_contrasena", parentFolderFragment,
            folderFragmentName, screenName, "recuperar_contrasena_email",
            methodName = "onRecoverPasswordMailClicked"
        )
    }
}
