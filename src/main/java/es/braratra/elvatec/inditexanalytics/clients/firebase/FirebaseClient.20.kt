package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * brandId and the optional store feed every screen name built here. When store is null,
 * getScreenName receives null and the locate-store label falls back to the state argument.
 */
open class FirebaseClient(private val brandId: String) : Trackeable {
    private var store: StoreBO? = null

    override fun onDeleteFeaturedCategoryClicked(category: CategoryBO?) {
        // Both the category and its path may be null. The filter type then reads
        // "categoryFilter-null".
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)

        val bundle = Bundle()
        bundle.putString(
            "im_filter_type",
            "categoryFilter" + "-" + category?.name
        )
        bundle.putString("im_photo_link_type", "foto")

        onGenericAnalyticsEvent(
            "catalogo",
            "parrilla",
            "catalogo",
            "parrilla",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, categoryFullPath, "catalogo", "parrilla"),
            "eliminar_filtro_destacado",
            "categoryFilter",
            bundle,
            "onDeleteFeaturedCategoryClicked"
        )
    }

    override fun onComingSoonAndBackSoonNewsLetterOk(productReference: String?, productColorId: String?, productSize: String?, isComingSoon: Boolean?) {
        // If any of the three strings is empty or isComingSoon is null, the event is dropped
        // without a trace.
        if (productReference.isNotEmpty() && productColorId.isNotEmpty() && productSize.isNotEmpty() && isComingSoon != null) {
            val mocacotaca = PartNumberUtils.getMocacotaca(productReference, productColorId, SizeUtils.convertSizesToNumber(productSize))
            // The result is the mocacotaca value followed by "/coming_soon" or "/back_soon". It is
            // used as the page-title path, while mocacotaca alone is the label.
            val categoryFullPath = "$mocacotaca/${if (isComingSoon) "coming_soon" else "back_soon"}"

            onGenericAnalyticsEvent(
                "checkout",
                "newsletter",
                "catalogo",
                "ficha_producto",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, categoryFullPath, "catalogo", "ficha_producto"),
                "alta_newsletter_ok",
                mocacotaca,
                methodName = "onComingSoonAndBackSoonNewsLetterOk"
            )
        }
    }

    override fun onComingSoonServerError(serverError: ServerError?, product: ProductBundleBO?, isComingSoon: Boolean?) {
        val pageTitleProduct = getPageTitleComingSoon(isComingSoon, product)
        val category = getCategoryComingSoon(isComingSoon)

        // A null isComingSoon is reported as back soon, the same as false.
        val eventConst: String =
            (if (isComingSoon == true) {
                "error_servidor_coming_soon"
            } else {
                "error_servidor_back_soon"
            })

        val label = AnalyticsUtils.getServerErrorLabel(serverError)

        onGenericAnalyticsEvent(
            "checkout",
            category,
            "catalogo",
            "ficha_producto",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitleProduct, "catalogo", "ficha_producto"),
            eventConst,
            label,
            methodName = "onComingSoonServerError"
        )
    }

    override fun onComingSoonFormError(errorField: ErrorField?, product: ProductBundleBO?, isComingSoon: Boolean?) {
        val pageTitleProduct = getPageTitleComingSoon(isComingSoon, product)
        val category = getCategoryComingSoon(isComingSoon)

        // A null isComingSoon falls into the back-soon error, the same as false.
        val eventConst: String =
            (if (isComingSoon == true) {
                "error_coming_soon"
            } else {
                "error_back_soon"
            })

        onGenericAnalyticsEvent(
            "checkout",
            category,
            "catalogo",
            "ficha_producto",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitleProduct, "catalogo", "ficha_producto"),
            eventConst,
            errorField?.fieldName,
            methodName = "onComingSoonFormError"
        )
    }

    override fun onSearchBundleClicked(product: ProductBundleBO?, searchTerm: String?) {
        // The code below tolerates every argument checked here by using safe calls and defaults.
        nullParamsCheck(
            "onSearchBundleClicked",
            mapOf(
                "product" to product,
                "searchTerm" to searchTerm
            )
        )
        val productBundles = product?.productBundles
        // A null product or a null bundle list still sends the event, with an empty product list.
        val productBundleList =
            if (product != null && productBundles != null) {
                productBundles.map { productBundle -> getBundleProductForEcommerceClick(productBundle, null, searchTerm) }
            } else {
                emptyList()
            }

        val bundle = Bundle()
        bundle.putSafeString("im_bundle_reference", product?.reference)
        addEcommerceProductClickedParams(bundle, productBundleList, null, ProcedenceAnalyticList.SEARCHER.listName)

        // A null searchTerm is written into the page title as "q=null".
        onGenericAnalyticsEvent(
            "catalogo",
            "buscador",
            "catalogo",
            "buscador",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "resultados/lista?q=$searchTerm", "catalogo", "buscador"),
            "ver_bundle",
            product?.reference,
            bundle,
            "onSearchBundleClicked",
            productClickedEvent
        )
    }

    override fun onScreenCheckoutShippingShown(cartItemCount: Int?, shopCart: ShopCartBO?, wishCart: WishCartBO?, checkoutRequest: CheckoutRequestBO?, hasEcommerce: Boolean?) {
        val bundle = Bundle()
        // A null count is reported as 0.
        bundle.putInt("im_cart_items_number", cartItemCount ?: 0)
        // Bundle puts overwrite earlier values, so keys added afterwards by
        // addEcommerceCheckoutStepParams take precedence over the same keys set here.
        onScreenCheckoutShippingShownParamsExceptionsBrands(bundle, shopCart?.items)

        if (hasEcommerce == true) {
            // Step 2 pairs with checkoutStepToShippingEvent below. Change both together.
            addEcommerceCheckoutStepParams(bundle, shopCart, 2L)
        }

        // Without ecommerce the screen view is still sent, just with no ecommerce event.
        val ecommerceEvent = (if (hasEcommerce == true) checkoutStepToShippingEvent else null)

        onGenericAnalyticsScreenShow(
            "checkout",
            "envio",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_envio", "checkout", "envio"),
            bundle,
            "onScreenCheckoutShippingShown",
            ecommerceEvent
        )
    }

    override fun onShippingMethodSelected(selectedMethod: String?) {
        onGenericAnalyticsEvent(
            "checkout",
            "envio",
            "checkout",
            "envio",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_envio", "checkout", "envio"),
            "seleccionar_envio",
            selectedMethod,
            methodName = "onShippingMethodSelected"
        )
    }

    override fun onShippingMethodsClicked(shippingType: String?) {
        // Clicking a shipping method is tracked exactly like selecting one, as
        // "seleccionar_envio".
        onShippingMethodSelected(shippingType)
    }

    override fun onScreenLocateStoreDropShown(
        shippingScreen: ShippingScreen?,
        procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?,
        storeNumber: Int?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
        partNumber: String?
    ) {
        // Only the two routing arguments are checked here. The other arguments are checked inside
        // the branch that needs them.
        nullParamsCheck(
            "onScreenLocateStoreDropShown",
            mapOf(
                "shippingScreen" to shippingScreen,
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint
            )
        )

        // If either argument is the NOT_SPECIFIED_BY_DEVELOPER value, nothing is sent and only the
        // error is logged. A null value does not match either check, so it still goes on to send
        // the screen.
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint ||
            ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen
        ) {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onScreenLocateStoreDropShown")
            return
        }

        // For this screen the title reference comes from stockManager, whereas
        // onLocateStoreSearched takes it from partNumber.
        val pageTitlePartNumberMocaco = getPageTitleStoreDropPoint(
            procedenceAnalyticsLocateStoreDropPoint,
            shippingScreen,
            PartNumberUtils.getReference(stockManager?.reference)
        )

        // The bundle stays null for any procedence other than STOCK or SHIPPING_STORE. Those
        // screens are sent with no extra parameters.
        var bundle: Bundle? = null

        if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedenceAnalyticsLocateStoreDropPoint) {
            nullParamsCheck(
                "onScreenLocateStoreDropShown",
                mapOf(
                    "storeNumber" to storeNumber,
                    "stockManager" to stockManager,
                    "categoryFullPath" to categoryFullPath,
                    "partNumber" to partNumber
                )
            )

            bundle = Bundle()
            // A null storeNumber is reported as 0 results.
            bundle.putInt("im_store_results_number", storeNumber ?: 0)
            bundle.putSafeString("im_category_season", stockManager?.season)
            bundle.putCategories(categoryFullPath)
            bundle.putSafeString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
            bundle.putSafeString("im_product_color", stockManager?.color)
            bundle.putSafeString("im_product_section", getCD108(stockManager, categoryFullPath))
            bundle.putSafeString("im_product_family", getCD110(stockManager, categoryFullPath))
            bundle.putSafeString("im_product_subfamily", getCD112(stockManager, categoryFullPath))
            bundle.putSafeString("im_product_size", PartNumberUtils.getSizeReference(partNumber))

            // The stock flag is always reported as confirmed on this screen, whatever stockManager
            // holds.
            bundle.putSafeString("im_product_stock", toConfirmationConstant(true))
            bundle.putSafeString("im_product_online_only", toConfirmationConstant(stockManager?.isOnlyOnline == true))
            bundle.putSafeString("im_product_type", PartNumberUtils.getTypeReference(stockManager?.reference))
            bundle.putSafeString("im_product_gender", AnalyticsUtils.getGenderDimension(stockManager?.section))
            bundle.putSafeString("im_product_status", AnalyticsUtils.getProductState(stockManager?.isOnSpecial))

            onScreenLocateStoreDropShownBundleParamsExceptionBrands(bundle)

        } else if (ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE == procedenceAnalyticsLocateStoreDropPoint) {
            nullParamsCheck(
                "onScreenLocateStoreDropShown",
                mapOf(
                    "storeNumber" to storeNumber
                )
            )

            bundle = Bundle()
            bundle.putInt("im_store_results_number", storeNumber ?: 0)

            onScreenLocateStoreDropShownParamsWhenShippingExceptionsBrands(bundle)
        }

        // With a null procedence, section and pageType are passed as null to the event and as
        // empty strings to the screen name.
        onGenericAnalyticsScreenShow(
            procedenceAnalyticsLocateStoreDropPoint?.section,
            procedenceAnalyticsLocateStoreDropPoint?.pageType,
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitlePartNumberMocaco, procedenceAnalyticsLocateStoreDropPoint?.section ?: "", procedenceAnalyticsLocateStoreDropPoint?.pageType ?: ""),
            bundle,
            "onScreenLocateStoreDropShown"
        )
    }

    override fun onScreenListStoreShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        // The list and empty-list variants differ only in the empty flag passed to
        // getShippingScreen.
        onScreenLocateStoreDropShown(getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, false), procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber)
    }

    override fun onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {
        // Drop-point screens pass no store or stock data. A STOCK procedence would therefore
        // report 0 results and trigger the STOCK null checks.
        onScreenLocateStoreDropShown(getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, false), procedenceAnalyticsLocateStoreDropPoint, null, null, null, null)
    }

    override fun onScreenEmptyListStoreShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, storeNumber: Int?, stockManager: StockManagerBO?, categoryFullPath: String?, partNumber: String?) {
        onScreenLocateStoreDropShown(getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, true), procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber)
    }

    override fun onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?) {
        onScreenLocateStoreDropShown(getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, true), procedenceAnalyticsLocateStoreDropPoint, null, null, null, null)
    }

    override fun onLocateStoreSearched(state: String?, zipCode: String?, city: String?, searchTerm: String?, procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint?, isEmpty: Boolean?, partNumber: String?) {
        // The shipping screen is resolved before the null check, so a null isEmpty is passed
        // straight to getShippingScreen.
        val shippingScreen = getShippingScreen(procedenceAnalyticsLocateStoreDropPoint, isEmpty)

        nullParamsCheck(
            "onLocateStoreSearched",
            mapOf(
                "procedenceAnalyticsLocateStoreDropPoint" to procedenceAnalyticsLocateStoreDropPoint,
                "state" to state,
                "zipCode" to zipCode,
                "city" to city,
                "searchTerm" to searchTerm,
                "isEmpty" to isEmpty,
                "partNumber" to partNumber
            )
        )

        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsLocateStoreDropPoint ||
            ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen
        ) {
            logErrorMessageShipping(procedenceAnalyticsLocateStoreDropPoint, shippingScreen, "onLocateStoreSearched")
            return
        }

        val pageTitlePartNumberMocaco = getPageTitleStoreDropPoint(
            procedenceAnalyticsLocateStoreDropPoint,
            shippingScreen,
            PartNumberUtils.getReference(partNumber)
        )

        val bundle = Bundle()
        bundle.putSafeString("im_store_zip_code", zipCode)

        // The product reference is only attached when the search comes from the stock flow.
        if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedenceAnalyticsLocateStoreDropPoint) {
            bundle.putSafeString("im_product_reference", PartNumberUtils.getMocaca(partNumber))
        }

        // The store's country name takes priority over the state argument. For example, with no
        // store, state "Madrid", searchTerm "centro", zipCode "28001" and size reference "38", the
        // STOCK label is "Madrid-centro-28001-38". Null parts appear as the text "null".
        val label: String =
            (if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedenceAnalyticsLocateStoreDropPoint) {
                "${store?.countryName ?: state}-$searchTerm-$zipCode-${PartNumberUtils.getSizeReference(partNumber)}"
            } else {
                "${store?.countryName ?: state}-$searchTerm-$zipCode"
            })

        onGenericAnalyticsEvent(
            procedenceAnalyticsLocateStoreDropPoint?.cf,
            procedenceAnalyticsLocateStoreDropPoint?.category,
            procedenceAnalyticsLocateStoreDropPoint?.section,
            procedenceAnalyticsLocateStoreDropPoint?.pageType,
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitlePartNumberMocaco, procedenceAnalyticsLocateStoreDropPoint?.section ?: "", procedenceAnalyticsLocateStoreDropPoint?.pageType ?: ""),
            "localizar_tiendas",
            label,
            bundle,
            "onLocateStoreSearched"
        )
    }

}
