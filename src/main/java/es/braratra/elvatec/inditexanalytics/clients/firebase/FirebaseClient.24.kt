package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.inditexextensions.view.utils.logLongMessage
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.constants.enums.StockStatus
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo
import es.braratra.elvatec.inditexextensions.view.StringBuilderExtensions
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Firebase implementation of Trackeable; each callback builds a page name with getScreenName from
 * the store and brand and forwards it through the generic event or screen helpers.
 */
open class FirebaseClient : Trackeable {

    private val brandId: String
    private var store: StoreBO?
    private val isDebug: Boolean
    private val firebaseAnalytics: FirebaseAnalytics

    override fun onCartItemEditClicked(isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        nullParamsCheck(
            "onCartItemEditClicked", mapOf(
                "isSummary" to isSummary,
                "checkoutStep" to checkoutStep
            )
        )
        // Page type and category depend on whether the cart is shown as a summary and on the
        // checkout step.
        val pagetype: String? = getPageTypeOnCartExceptionBrands(isSummary, checkoutStep)
        val category: String? = getCategoryOnCartExceptionBrands(isSummary, checkoutStep)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            getPageTitleOnCartExceptionBrands(isSummary),
            "checkout",
            pagetype
        )

        onGenericAnalyticsEvent(
            "checkout",
            category,
            "checkout",
            pagetype,
            pageTitle,
            "modificar_cesta",
            methodName = "onCartItemEditClicked"
        )
    }

    override fun onSearchPhysicalStoreZeroResults() {
        val section = "checkout"
        val type = "envio"
        val title: String? =
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "localizador_tiendas/localizar/buscador",
                "checkout", type
            )
        // A search with zero store results is tracked as a screen view with a fixed locator path,
        // not as an event.
        onGenericAnalyticsScreenShow(section, type, title, methodName = "onSearchPhysicalStoreZeroResults")
    }

    private fun trackBundleClicked(product: ProductBundleBO?,
                                   categoryPath: String?,
                                   procedence: ProcedenceAnalyticList?) {
        nullParamsCheck(
            "trackBundleClicked",
            mapOf("product" to product, "categoryPath" to categoryPath, "procedence" to procedence)
        )
        // Carries the bundle reference plus the ecommerce click parameters added below, and is
        // passed as the event params.
        val productClicked = Bundle()

        // Yields an empty list when the product or its productBundles is null, so the click is
        // still tracked with no items; each bundle item is built with a null third argument.
        val collection = product?.productBundles?.let { productBundles ->
            productBundles.map {
                getBundleProductForEcommerceClick(
                    it, categoryPath, null
                )
            }
        } ?: listOf()

        productClicked.putSafeString(
            "im_bundle_reference",
            (product?.reference)
        )

        addEcommerceProductClickedParams(
            productClicked,
            collection,
            categoryPath,
            procedence?.listName
        )

        // The label is the bundle reference and the page name is built from the raw category path.
        onGenericAnalyticsEvent("catalogo", "parrilla", "catalogo", "parrilla",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, categoryPath, "catalogo", "parrilla"),
            action = "ver_bundle",
            label = product?.reference,
            params = productClicked,
            methodName = "trackBundleClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    /**
     * Each event is sent to Firebase before the debug log, so the log shows exactly the Bundle
     * that was logged.
     */
    private fun sendEvent(event: Bundle, eventType: String, methodName: String) {
        firebaseAnalytics.logEvent(eventType, event)
        logEvent(event, eventType, methodName)
    }

    private fun trackMostSearchedElementClicked(params: Bundle, action: String,
                                                title: String, label: String) {
        onGenericAnalyticsEvent(
            cf = "catalogo",
            category = "buscador",
            section = "catalogo",
            type = "buscador",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, title, "catalogo", "buscador"),
            action = action,
            label = label, params = params,
            methodName = "trackMostSearchedElementClicked",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    /**
     * Debug-only dump: a header like "EVENTO: onX - TIPO: pantalla (im_screen_view)" followed by
     * one "■ key -> value" line per Bundle entry.
     */
    private fun logEvent(event: Bundle, eventType: String, methodName: String) {
        if (isDebug) {
            val log = "EVENTO: ${methodName} - TIPO: ${getEventTypeForDisplay(eventType)} ($eventType)"
            val sb = StringBuilder()
            sb.append(log)
            StringBuilderExtensions.addNewLine(sb)
            for (key in event.keySet()) {
                sb.append("${"\u25A0"} $key -> ${event.get(key)}")
                StringBuilderExtensions.addNewLine(sb)
            }
            logLongMessage("Indilytics - Firebase", sb.toString())
        }
    }

    /**
     * Only the screen-view and generic event names have their own labels; every other event type
     * is shown as eCommerce.
     */
    private fun getEventTypeForDisplay(eventType: String): String {
        return when(eventType) {
            "im_screen_view" -> "pantalla"
            "im_analytics_event" -> "evento"
            else -> "eCommerce"
        }
    }

    private fun trackBundleClickedOnShopByProduct(product: ProductBundleBO?,
                                   categoryPath: String?,
                                   procedence: ProcedenceAnalyticList?) {
        nullParamsCheck(
            "trackBundleClickedOnShopByProduct",
            mapOf("product" to product, "categoryPath" to categoryPath, "procedence" to procedence)
        )
        val productClicked = Bundle()

        // Same collection building as trackBundleClicked: empty when the product or its bundles
        // are null.
        val collection = product?.productBundles?.let { productBundles ->
            productBundles.map {
                getBundleProductForEcommerceClick(
                    it, categoryPath, null
                )
            }
        } ?: listOf()

        productClicked.putSafeString(
            "im_bundle_reference",
            (product?.reference)
        )

        addEcommerceProductClickedParams(
            productClicked,
            collection,
            categoryPath,
            procedence?.listName
        )

        // Unlike trackBundleClicked, the category is "parrilla_shop_by_product" and the category
        // path is snake-cased before it becomes part of the page name; a null path stays null.
        onGenericAnalyticsEvent("catalogo", "parrilla_shop_by_product", "catalogo", "parrilla",
            pageName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, categoryPath?.let { StringExtensions.toSnakeCase(it) }, "catalogo", "parrilla"
            ),
            action = "ver_bundle",
            label = product?.reference,
            params = productClicked,
            methodName = "trackBundleClickedOnShopByProduct",
            ecommerceEvent = getProductClickedEvent()
        )
    }

    override fun onBookingFormServerError(stockManager: StockManagerBO?, category: CategoryBO?, serverError: ServerError?) {
        // The page name is the selected size's reference followed by "/reserva", for example
        // "<ref>/reserva"; String.format renders a null reference as "null/reserva".
        val pageName = String.format("%s%s", PartNumberUtils.getReference(stockManager?.sizeSelected), "/reserva")
        onGenericAnalyticsEvent(
            "reserva_en_tienda", "reserva_en_tienda",
            "catalogo", "reserva_en_tienda",
            AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageName, "catalogo", "reserva_en_tienda"),
            "error_servidor_reserva", AnalyticsUtils.getServerErrorLabel(serverError),
            methodName = "onBookingFormServerError"
        )
    }

    override fun onBookingFormConfirmBooking(stockManager: StockManagerBO?, category: CategoryBO?) {
        val pageName = String.format("%s%s", PartNumberUtils.getReference(stockManager?.sizeSelected), "/reserva")
        val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageName, "catalogo", "reserva_en_tienda")

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
        onGenericAnalyticsEvent(
            "reserva_en_tienda", "reserva_en_tienda",
            "catalogo", "reserva_en_tienda",
            title,
            "reserva_ok", stockManager?.bamId.toString(), params,
            methodName = "onBookingFormConfirmBooking"
        )
    }

    override fun onScreenBookingFormShown(stockManager: StockManagerBO?, category: CategoryBO?) {
        nullParamsCheck(
            "onScreenBookingFormShown", mapOf(
                "stockManager" to stockManager,
                "category" to category
            )
        )
        val pageTitle = String.format("%s%s", PartNumberUtils.getReference(stockManager?.sizeSelected), "/reserva")
        val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, "catalogo", "reserva_en_tienda")

        // Same product dimensions as the booking confirmation screen; both blocks must change
        // together to keep the reports consistent.
        val params = Bundle().apply {
            putString("im_category_season", stockManager?.season)
            putString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
            putString("im_product_color", stockManager?.color)
            putString("im_product_status", AnalyticsUtils.getProductState((stockManager?.isOnSpecial)))
            putString("im_product_gender", AnalyticsUtils.getGenderDimension(stockManager?.section))
            // A missing stock flag is reported as in stock, while a missing online-only flag below
            // is reported as not online only; the two defaults differ on purpose of the flag's
            // meaning.
            putString("im_product_stock", toConfirmationConstant(stockManager?.hasStock ?: true))
            putString("im_product_online_only", toConfirmationConstant(stockManager?.isOnlyOnline ?: false))
            putString("im_product_type", PartNumberUtils.getTypeReference(stockManager?.reference))
            putString("im_product_section", stockManager?.section)
            putString("im_product_family", stockManager?.family)
            putString("im_product_subfamily", stockManager?.subFamily)
        }

        // Category dimensions are added after the product fields in the same Bundle.
        putCategories(params, category)

        onGenericAnalyticsScreenShow(
            section = "catalogo", type = "reserva_en_tienda",
            pageName = title, params = params,
            methodName = "onScreenBookingFormShown"
        )
    }

    override fun onScreenBookingConfirmationShown(procedence: ProcedenceAnalyticsBookingConfirmation?, stockManager: StockManagerBO?, category: CategoryBO?) {
        // Nothing is tracked when the procedence is null or NOT_SPECIFIED_BY_DEVELOPER; otherwise
        // both the section and the page type come from the procedence, not from fixed values.
        if (procedence != null && ProcedenceAnalyticsBookingConfirmation.NOT_SPECIFIED_BY_DEVELOPER != procedence) {
            val pageTitle = String.format(
                "%s%s",
                PartNumberUtils.getReference(stockManager?.sizeSelected),
                "/confirmacion"
            )
            val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedence.section, procedence.pageType)

            val params = Bundle().apply {
                putString("im_category_season", stockManager?.season)
                putString("im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
                putString("im_product_color", stockManager?.color)
                putString("im_product_status", AnalyticsUtils.getProductState((stockManager?.isOnSpecial)))
                putString("im_product_gender", AnalyticsUtils.getGenderDimension(stockManager?.section))
                putString("im_product_stock", toConfirmationConstant(stockManager?.hasStock ?: true))
                putString("im_product_online_only", toConfirmationConstant(stockManager?.isOnlyOnline ?: false))
                putString("im_product_type", PartNumberUtils.getTypeReference(stockManager?.reference))
                putString("im_product_section", stockManager?.section)
                putString("im_product_family", stockManager?.family)
                putString("im_product_subfamily", stockManager?.subFamily)
            }

            putCategories(params, category)

            onGenericAnalyticsScreenShow(
                section = procedence.section, type = procedence.pageType,
                pageName = title, params = params,
                methodName = "onScreenBookingConfirmationShown"
            )
        }
    }

    override fun onScreenBookingDetailsShown(procedence: ProcedenceAnalyticsBookingConfirmation?) {
        if (procedence != null && ProcedenceAnalyticsBookingConfirmation.NOT_SPECIFIED_BY_DEVELOPER != procedence) {
            val pageTitle = "detalle_reserva"
            val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, procedence.section, procedence.pageType)
            onGenericAnalyticsScreenShow(
                section = procedence.section, type = procedence.pageType,
                pageName = title, methodName = "onScreenBookingDetailsShown"
            )
        }
    }

    override fun onBookingDetailsCancelClicked(booking: BookingBO?) {
        val pageTitle = "detalle_reserva"
        val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, "catalogo", "reserva_en_tienda")
        // Only the first booking store item is reported; an empty or null list gives null here,
        // and the store id below then becomes the text "null".
        val bookingStoreItem = booking?.bookingStoreItems?.getOrNull(0)

        val params = Bundle().apply {
            // Only the part of the catentry returned by getMocaca is sent as the product
            // reference.
            putString("im_product_reference", PartNumberUtils.getMocaca(bookingStoreItem?.catentry))
            putString("im_physical_store_id", bookingStoreItem?.bamStoreId.toString())
        }

        onGenericAnalyticsEvent(
            "perfil_comprador", "reserva_en_tienda",
            "perfil_usuario", "reserva_en_tienda",
            title, "cancelar_reserva_tienda",
            bookingStoreItem?.bamStoreId.toString(), params,
            methodName = "onBookingDetailsCancelClicked"
        )
    }

    override fun onBookingDetailsCancelBookServerError(serverError: ServerError?) {
        val pageTitle = "detalle_reserva"
        val title = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTitle, "catalogo", "reserva_en_tienda")
        onGenericAnalyticsEvent(
            "perfil_comprador", "reserva_en_tienda",
            "perfil_usuario", "reserva_en_tienda",
            title, "error_servidor_reserva",
            AnalyticsUtils.getServerErrorLabel(serverError),
            methodName = "onBookingDetailsCancelBookServerError"
        )
    }

    /**
     * The newsletter screen is reported through the shared newsletter screen tracking with no
     * extra argument.
     */
    override fun onNewsletterScreenShown() {
        onScreensNewslettersShown(null)
    }

    /**
     * Counts only items whose availability is OUT_OF_STOCK; a null cart or null item list counts
     * as 0.
     */
    protected fun getProductsInCartWithoutStock(shopCart: ShopCartBO?): Int =
        shopCart?.items?.count { it.availability === StockStatus.OUT_OF_STOCK } ?: 0

    /**
     * The string template prints "null/detalles_producto" when product is null.
     */
    protected fun getPageTitleForProductDetail(product: ProductBundleBO?): String =
        "${product?.let { PartNumberUtils.getMocacoca(it) }}/detalles_producto"

    private fun getPageTitleForBundleDetail(product: ProductBundleBO?): String =
        "${product?.reference}/detalles_bundle"

    open fun getPageTitleProductDetailMoreInfo(productReference: String?,
                                               colorId: String?): String =
        "${PartNumberUtils.getMocacoca(productReference, colorId)}/more_info"

    /**
     * Returns null for a null or unrecognised screen; for "buscador" the search term is inserted
     * raw, so "shoes" gives "resultados/lista?q=shoes" and a null term gives "q=null".
     */
    private fun getPageTitleAccordingToScreen(screen: ScreenInfo?,
                                              genderType: Gender?,
                                              category: CategoryBO?,
                                              searchTerm: String?,
                                              product: ProductBundleBO?): String? =
        when(screen?.pageTitle) {
            "pagina_inicio" -> getPageTitleHomeAccordingToGender(genderType)
            "buscador" -> "resultados/lista?q=$searchTerm"
            "parrilla" -> {
                category
                    ?.let { getFullPathCategory(it) }
            }
            "detalles_producto" -> getPageTitleForProductDetail(product)
            else -> null
        }

    /**
     * Only MALE, FEMALE and KID have a store label; every other gender returns null.
     */
    open fun getGenderLabelAccordingStore(gender: Gender): String? = when(gender) {
        Gender.MALE -> "man"
        Gender.FEMALE -> "woman"
        Gender.KID -> "boys&girls"
        else -> null
    }

}
