package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Every screen name built here combines the current store with brandId, so the same event gives
 * different titles per brand.
 */
open class FirebaseClient(
        private val brandId: String) : Trackeable {

    /**
     * When this is null, getScreenName receives null and the drop point label falls back to state.
     */
    private var store: StoreBO? = null

    override fun onLocateDropPointSearched(
            state: String?,
            zipCode: String?,
            city: String?,
            searchTerm: String?,
            procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
            isEmpty: Boolean?) {
        // This is computed before the guard because the error branch needs it as well.
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        // Test the Null pointer
        val nullParams = mapOf(
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "state" to state,
                "zipCode" to zipCode,
                "city" to city,
                "searchTerm" to searchTerm,
                "isEmpty" to isEmpty
        )
        // The method goes on after this call, so any value in the map may still be null below.
        // That is why every access uses ?.
        nullParamsCheck("onLocateDropPointSearched", nullParams)

        // Actual code
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER != procedenceAnalyticsLocateStoreDropPoint) {
            // This branch also runs when procedenceAnalyticsLocateStoreDropPoint is null, because
            // only NOT_SPECIFIED_BY_DEVELOPER is filtered out. In that case cf, category, section
            // and pageType are sent as null, and section and pageType become "" in the screen
            // name.
            val pageTitleStoreDropPoint = getPageTitleStoreDropPoint(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, null) // No necesitamos el mocaco

            val im_extra = Bundle()
            im_extra.putSafeString("im_store_zip_code", zipCode)

            // Kotlin string templates print null as "null". With no store, state "Madrid",
            // searchTerm "sol" and zipCode "28001", the label is "Madrid-sol-28001". With a null
            // searchTerm it becomes "Madrid-null-28001". The store's countryName takes precedence
            // over state whenever it is non-null.
            val label = "${store?.countryName ?: state}-${searchTerm}-${zipCode}"

            this.onGenericAnalyticsEvent(
                    cf = procedenceAnalyticsLocateStoreDropPoint?.cf,
                    category = procedenceAnalyticsLocateStoreDropPoint?.category,
                    section = procedenceAnalyticsLocateStoreDropPoint?.section,
                    pageType = procedenceAnalyticsLocateStoreDropPoint?.pageType,
                    screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                            store,
                            brandId,
                            pageTitleStoreDropPoint,
                            procedenceAnalyticsLocateStoreDropPoint?.section.orEmpty(),
                            procedenceAnalyticsLocateStoreDropPoint?.pageType.orEmpty()
                    ),
                    action = "localizar_droppoint",
                    label = label,
                    params = im_extra,
                    methodName = "onLocateDropPointSearched")


            // A null isEmpty counts as not empty, so the non-empty list screen is reported.
            if (isEmpty == true) {
                AnalyticsHelper.onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint)
            } else {
                AnalyticsHelper.onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint)
            }
        } else {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateDropPointSearched")
        }
    }

    override fun onLocateDropPointOpenMapClicked(
            dropPoint: DropPointBO?,
            procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
            isEmpty: Boolean?) {
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        // Test the Null pointer
        val nullParams = mapOf(
                "dropPoint" to dropPoint,
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "isEmpty" to isEmpty
        )
        nullParamsCheck("onLocateDropPointOpenMapClicked", nullParams)

        // Actual code
        val emptyString = null as String?
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER != procedenceAnalyticsLocateStoreDropPoint) {
            // emptyString holds null, so this call is the same as the one in
            // onLocateDropPointSearched.
            val pageTitleStoreDropPoint = getPageTitleStoreDropPoint(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, emptyString) // No necesitamos el mocaco

            val im_extra = Bundle()
            im_extra.putSafeString("im_drop_point", dropPoint?.stringId)

            this.onGenericAnalyticsEvent(
                    cf = procedenceAnalyticsLocateStoreDropPoint?.cf,
                    category = procedenceAnalyticsLocateStoreDropPoint?.category,
                    section = procedenceAnalyticsLocateStoreDropPoint?.section,
                    pageType = procedenceAnalyticsLocateStoreDropPoint?.pageType,
                    screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                            store,
                            brandId,
                            pageTitleStoreDropPoint,
                            procedenceAnalyticsLocateStoreDropPoint?.section.orEmpty(),
                            procedenceAnalyticsLocateStoreDropPoint?.pageType.orEmpty()
                    ),
                    action = "desplegar_mapa",
                    label = dropPoint?.stringId,
                    params = im_extra,
                    methodName = "onLocateDropPointOpenMapClicked")

        } else {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateDropPointOpenMapClicked")
        }
    }

    override fun onLocateStoreOpenMapClicked(
            physicalStore: PhysicalStoreBO?,
            procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
            isEmpty: Boolean?,
            partNumber: String?) {
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        // Test the Null pointer
        val nullParams = mapOf(
                "physicalStore" to physicalStore,
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "isEmpty" to isEmpty,
                "partNumber" to partNumber
        )
        nullParamsCheck("onLocateStoreOpenMapClicked", nullParams)

        // Actual code
        if (!(ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen)) {
            // Store events are stricter than drop point events. They are also skipped when
            // shippingScreen comes back as NOT_SPECIFIED_BY_DEVELOPER, not only when the
            // procedence does.
            val pageTitleStoreDropPoint = getPageTitleStoreDropPoint(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, PartNumberUtils.getReference(partNumber))

            val im_extra = Bundle()
            im_extra.putSafeString("im_physical_store_id", physicalStore?.stringId)

            this.onGenericAnalyticsEvent(
                    cf = procedenceAnalyticsLocateStoreDropPoint?.cf,
                    category = procedenceAnalyticsLocateStoreDropPoint?.category,
                    section = procedenceAnalyticsLocateStoreDropPoint?.section,
                    pageType = procedenceAnalyticsLocateStoreDropPoint?.pageType,
                    screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                            this.store,
                            brandId,
                            pageTitleStoreDropPoint,
                            procedenceAnalyticsLocateStoreDropPoint?.section.orEmpty(),
                            procedenceAnalyticsLocateStoreDropPoint?.pageType.orEmpty()
                    ),
                    action = "desplegar_mapa",
                    label = physicalStore?.stringId,
                    params = im_extra,
                    methodName = "onLocateStoreOpenMapClicked")

        } else {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateStoreOpenMapClicked")
        }
    }

    override fun onLocateStoreShowMapClicked(
            procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
            isEmpty: Boolean?,
            partNumber: String?) {
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        // Test the Null pointer
        val nullParams = mapOf(
                "partNumber" to partNumber,
                "isEmpty" to isEmpty,
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint
        )
        nullParamsCheck("onLocateStoreShowMapClicked", nullParams)

        // Actual code
        if (!(ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen)) {
            val mocaco = PartNumberUtils.getReference(partNumber)
            val pageTitleStoreDropPoint = getPageTitleStoreDropPoint(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, mocaco)

            // Unlike the other locate events, cf comes from getCfSearchStoreExceptionBrand rather
            // than procedence.cf. No label or params are sent.
            this.onGenericAnalyticsEvent(
                    cf = getCfSearchStoreExceptionBrand(procedenceAnalyticsLocateStoreDropPoint),
                    category = procedenceAnalyticsLocateStoreDropPoint?.category,
                    section = procedenceAnalyticsLocateStoreDropPoint?.section,
                    pageType = procedenceAnalyticsLocateStoreDropPoint?.pageType,
                    screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                            this.store,
                            brandId,
                            pageTitleStoreDropPoint,
                            procedenceAnalyticsLocateStoreDropPoint?.section.orEmpty(),
                            procedenceAnalyticsLocateStoreDropPoint?.pageType.orEmpty()
                    ),
                    action = "ver_mapa",
                    methodName = "onLocateStoreShowMapClicked")
        } else {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateStoreShowMapClicked")
        }
    }

    /**
     * Hook for brand-specific extras. The base version only adds categories, so an override that
     * skips super loses them. It runs after the standard keys are set, so an override can replace
     * any of them.
     */
    open fun onScreenComingSoonProductShownParamsExceptionsBrands(
            params: Bundle,
            product: ProductBundleBO?,
            size: SizeBO?,
            categoryFullPath: String?){
        putCategories(params, categoryFullPath)
    }

    override fun onScreenComingSoonProductShown(
            product: ProductBundleBO?,
            category: CategoryBO?,
            size: SizeBO?,
            isComingSoon: Boolean) {

        // Test the Null pointer
        val nullParams = mapOf(
                "product" to product,
                "category" to category,
                "size" to size
        )
        nullParamsCheck("onScreenComingSoonProductShown", nullParams)

        // Actual code
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)

        val params = Bundle()

        // These calls use putString rather than putSafeString, so a null value is stored as a null
        // mapping under the key.
        params.putString("im_category_season", product?.season)
        // A non-null product must also be a ProductBO, or this cast throws ClassCastException. A
        // null product stays null, and the helpers below receive null.
        val productBO = product as ProductBO?
        params.putString("im_product_reference", PartNumberUtils.getMocaca(productBO))
        params.putString("im_product_color", product?.currentColorId)
        params.putString("im_product_status", AnalyticsUtils.getProductState(productBO))
        params.putString("im_product_gender", AnalyticsUtils.getGenderDimension(productBO))
        // With a null size, hasStock() is never called and toConfirmationConstant receives null.
        params.putString("im_product_stock", toConfirmationConstant(size?.hasStock()))
        params.putString("im_product_online_only", toConfirmationConstant(product?.isOnlyOnline))
        params.putString("im_product_type", PartNumberUtils.getTypeReference(product?.productReference))
        params.putString("im_product_section", getCD108(productBO, categoryFullPath))
        params.putString("im_product_family", getCD110(productBO, categoryFullPath))
        params.putString("im_product_subfamily", getCD112(productBO, categoryFullPath))

        // This must stay after the putString calls above, so the hook sees and may override the
        // standard keys.
        onScreenComingSoonProductShownParamsExceptionsBrands(params, product, size, categoryFullPath)
        // The suffix separates the two cases within one screen title, giving
        // "<mocacotaca>/coming_soon" or "<mocacotaca>/back_soon".
        val mocacotaca = if (isComingSoon) {
            PartNumberUtils.getMocacotaca(productBO, size) + "/coming_soon"
        } else {
            PartNumberUtils.getMocacotaca(productBO, size) + "/back_soon"
        }

        this.onGenericAnalyticsScreenShow(
                category = "catalogo",
                screen = "ficha_producto",
                title = AnalyticsConstants.PageTitleConstants.getScreenName(
                        this.store,
                        brandId,
                        mocacotaca,
                        "catalogo",
                        "ficha_producto"),
                bundle = params,
                methodName = "onScreenComingSoonProductShown"
        )

    }

    override fun onProductSearchScreenShown(searchTerm: String?, searchedProducts: List<ProductBundleBO>?, category: CategoryBO?, maxPositionToTrack: Int?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "searchTerm" to searchTerm,
                "searchedProducts" to searchedProducts
        )
        nullParamsCheck("onProductSearchScreenShown", nullParams)

        // Actual code
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val params = Bundle()
        params.putSafeString("im_search_term", searchTerm)
        // A null result list is reported as 0 results, the same as an empty one.
        params.putInt("im_search_results_number", searchedProducts?.size ?: 0)
        // The hook runs after the search term and result count are set, so an override can read or
        // replace them.
        this.onProductSearchScreenShownBundleParams(params, searchTerm, searchedProducts, categoryFullPath, maxPositionToTrack)
        // The term is not encoded. "shirt" gives "resultados/lista?q=shirt", and a null term gives
        // "resultados/lista?q=null".
        val mocacotaca = "resultados/lista?q=${searchTerm}"

        this.onGenericAnalyticsScreenShow(
                category = "catalogo",
                screen = "buscador",
                title = AnalyticsConstants.PageTitleConstants.getScreenName(
                        this.store,
                        brandId,
                        mocacotaca,
                        "catalogo",
                        "buscador"),
                bundle = params,
                methodName = "onProductSearchScreenShown",
                extra = "view_item_list")
    }

    /**
     * Override point for search impressions. The base version adds first-impression ecommerce
     * params for the SEARCHER list, capped by maxPositionToTrack.
     */
    protected open fun onProductSearchScreenShownBundleParams(params: Bundle, searchTerm: String?, searchedProducts: List<ProductBundleBO>?, categoryFullPath: String?, maxPositionToTrack: Int?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "maxPositionToTrack" to maxPositionToTrack
        )
        nullParamsCheck("onProductSearchScreenShownBundleParams", nullParams)
        // Actual code
        this.addEcommerceFirstImpressionsParams(params, this.getProductBundleListImpressionsExceptionsBrands(searchedProducts, categoryFullPath, searchTerm, maxPositionToTrack), categoryFullPath, ProcedenceAnalyticList.SEARCHER.listName)

    }

    override fun onCatalogGridScrollEndOfPage(category: CategoryBO?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "category" to category
        )
        // A null category still sends the event, and its full path is built from null.
        nullParamsCheck("onCatalogGridScrollEndOfPage", nullParams)

        // Actual code
        this.onGenericAnalyticsEvent(
                cf = "navegacion",
                category = "parrilla",
                section = "catalogo",
                pageType = "parrilla",
                screenName = AnalyticsConstants.PageTitleConstants.getScreenName(this.store,
                        brandId,
                        getCategoryFullPath(category?.productCategoryFullPath),
                        "catalogo",
                        "parrilla"),
                action = "final_pagina",
                methodName = "onCatalogGridScrollEndOfPage"
        )
    }

    override fun onProductListFilterClicked(category: CategoryBO?) {
        // Unlike the other product list events, a null category sends nothing here.
        category?.let {
            this.processProductListEvent(it, "abrir_filtro", methodName = "onProductListFilterClicked")
        }
    }


    override fun onProductListAddFilterClicked(selectedFilters: List<AttributeBO>?, category: CategoryBO?, selectedSort: String?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "selectedFilters" to selectedFilters,
                "category" to category,
                "selectedSort" to selectedSort
        )
        nullParamsCheck("onProductListAddFilterClicked", nullParams)

        // Actual code
        val filterNames = AnalyticsUtils.getFilterLabels(selectedFilters)

        // Each filter label is its own event with a fresh Bundle, so im_filter_type never carries
        // over between labels. A null label list sends no filter events.
        filterNames?.forEach { name ->
            val params = Bundle()
            params.putString("im_filter_type", name)
            this.processProductListEvent(category, "aplicar_filtro", name, params, "onProductListAddFilterClicked")
        }

        // The sort is sent as a separate event, labelled with the sort value and without
        // im_filter_type.
        selectedSort?.let { it ->
            this.processProductListEvent(category, "aplicar_filtro", it, methodName = "onProductListAddFilterClicked")
        }
    }

    override fun onProductListCleanFilterClicked(selectedFilters: List<AttributeBO>?, category: CategoryBO?, selectedSort: String?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "selectedFilters" to selectedFilters,
                "category" to category,
                "selectedSort" to selectedSort
        )
        nullParamsCheck("onProductListCleanFilterClicked", nullParams)

        // Actual code
        val filterNames = AnalyticsUtils.getFilterLabels(selectedFilters)

        // Clearing sends the same one-event-per-label pattern as applying, but without an
        // im_filter_type param.
        filterNames?.forEach { name ->
            this.processProductListEvent(category, "limpiar_filtro", name, methodName = "onProductListCleanFilterClicked")
        }

        selectedSort?.let { it ->
            this.processProductListEvent(category, "limpiar_filtro", it, methodName = "onProductListCleanFilterClicked")
        }
    }

    override fun onProductListCategoryClicked(category: CategoryBO?) {
        // The label is the English category name. A null category still sends the event, with a
        // null label.
        this.processProductListEvent(category, "click_categoria", category?.nameEn, methodName = "onProductListCategoryClicked")
    }

    override fun onProductListCategoryFilterClicked(category: CategoryBO?) {

        // Test the Null pointer
        val nullParams = mapOf(
                "category" to category
        )
        nullParamsCheck("onProductListCategoryFilterClickedParamsExceptionsBrands", nullParams)

        // Actual code
        val im_extra = Bundle()
        // The hook must fill im_extra before the event, because the Bundle is passed on right
        // after.
        this.onProductListCategoryFilterClickedParamsExceptionsBrands(im_extra, category)
        this.processProductListEvent(category, "click_categoria_filtro", category?.nameEn, im_extra, methodName = "onProductListCategoryFilterClicked")
    }

    override fun onProductListNextCategoryLoaded(category: CategoryBO?) {
        // Next and previous loads are labelled with the category full path, not with nameEn.
        this.processProductListEvent(category, "cargar_parrilla_siguiente", getCategoryFullPath(category?.productCategoryFullPath), methodName = "onProductListNextCategoryLoaded")
    }

    override fun onProductListPreviousCategoryLoaded(category: CategoryBO?) {
        this.processProductListEvent(category, "cargar_parrilla_anterior", getCategoryFullPath(category?.productCategoryFullPath), methodName = "onProductListPreviousCategoryLoaded")
    }
}
