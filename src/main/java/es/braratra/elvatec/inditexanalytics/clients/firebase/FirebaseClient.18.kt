package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceExceptionType
import es.braratra.elvatec.inditexanalytics.enums.ShortcutInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.inditexanalytics.exceptions.MissingProcedenceAnalyticsValueException
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.util.PartNumberUtils

/**
 * brandId and store feed every screen name. Per-brand differences go through the open and
 * ExceptionBrands hooks rather than through separate event code.
 */
open class FirebaseClient(private val brandId: String?) : Trackeable {

    private var store: StoreBO? = null

    override fun onBundleBuySetProductClicked(selectedProduct: ProductBundleBO?, currentProduct: ProductBundleBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?) {
        val safeCategoryPath = getCategoryFullPath(categoryFullPath)
        // The label is "<current reference>-<selected mocacoca>". A null currentProduct renders as
        // the text "null" in both this label and the page path.
        val mocaca = "${currentProduct?.reference}-${PartNumberUtils.getMocacoca(selectedProduct)}"
        // For a reference of 1234 this gives "1234/compra_look/lista_articulos".
        val pageViewPath = "${currentProduct?.reference}/compra_look/lista_articulos"

        // photoType is the first image type of the first colour. It is taken only when
        // hasPhotoType() is true, and it falls back to an empty string when the product or any
        // link in the chain is null.
        val photoType = selectedProduct
                ?.takeIf { it.hasPhotoType() }
                ?.productDetail
                ?.colors
                ?.get(0)
                ?.image
                ?.type
                ?.get(0) ?: ""
        val products = listOf(getBundleProductForEcommerceClick(selectedProduct, safeCategoryPath, null))

        val paramsBundle = Bundle()
        paramsBundle.putString("im_category_season", selectedProduct?.season)
        paramsBundle.putString("im_product_reference", PartNumberUtils.getMocaca(selectedProduct?.productBO))
        paramsBundle.putString("im_photo_link_type", "foto")
        paramsBundle.putString("im_photo_type", photoType)
        paramsBundle.putString("im_product_status", AnalyticsUtils.getProductState(selectedProduct as ProductBO?))
        paramsBundle.putString("im_product_type", PartNumberUtils.getTypeReference(selectedProduct?.reference))
        putSafeString(paramsBundle, "im_photo_model", null)
        putSafeString(paramsBundle, "im_photo_light_type", null)
        putSafeString(paramsBundle, "im_photo_background", null)
        putSafeString(paramsBundle, "im_photo_frame", null)

        addEcommerceProductClickedParams(paramsBundle, products, safeCategoryPath, procedence?.listName)

        // The brand hook runs after the common ecommerce params. A key it writes with the same
        // name replaces the earlier value in the Bundle, so this call must stay last before
        // sending.
        onProductClickedParamsExceptionsBrands(paramsBundle, selectedProduct, products, safeCategoryPath, procedence?.listName)

        onGenericAnalyticsEvent(
                cf = "catalogo",
                category = "ficha_bundle",
                section = "catalogo",
                type = "ficha_bundle",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageViewPath, "catalogo", "ficha_bundle"),
                action = "ver_producto",
                label = mocaca,
                params = paramsBundle,
                methodName = "onBundleBuySetProductClicked",
                ecommerceEvent = getProductClickedEvent())
    }

    // Products
    override fun onProductWishListClicked(product: ProductBundleBO?) {

        // The event is still built when product is null, because every access below is null-safe.
        nullParamsCheck("onProductWishListClicked",
                mapOf(Pair("product", product)))

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(product?.productBO))
        addEcommerceProductClickedParams(params, listOf(getBundleProductForEcommerceClick(product)), null, ProcedenceAnalyticList.WISHLIST.listName)
        onGenericAnalyticsEvent(
                cf = "catalogo",
                category = onWishlistCategoryExceptionBrands(),
                section = "catalogo",
                type = "parrilla",
                pageName = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "", "catalogo", "wishlist"),
                action = "ver_producto",
                label = PartNumberUtils.getMocacoca(product),
                params = params,
                methodName = "onProductWishListClicked",
                ecommerceEvent = getProductClickedEvent())
    }

    override fun trackProductClicked(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) {


        nullParamsCheck("trackProductClicked",
                mapOf(Pair("product", product), Pair("category", category), Pair("procedence", procedence)))

        val subCategory = getCategoryFullPath(category?.productCategoryFullPath)

        val photoType = product
                ?.takeIf { it.hasPhotoType() }
                ?.productDetail
                ?.colors
                ?.get(0)
                ?.image
                ?.type
                ?.get(0) ?: ""

        // Only the clicked product is reported, and the category path is attached to it as well as
        // to the list params.
        val products = listOf(getBundleProductForEcommerceClick(product, subCategory, null))
        val paramsBundle = Bundle()
        putSafeString(paramsBundle, "im_category_season", product?.season)
        putSafeString(paramsBundle, "im_product_reference", PartNumberUtils.getMocaca(product?.productBO))
        putSafeString(paramsBundle, "im_photo_link_type", "foto")
        putSafeString(paramsBundle, "im_photo_type", photoType)
        putSafeString(paramsBundle, "im_product_status", AnalyticsUtils.getProductState(product as ProductBO?))
        putSafeString(paramsBundle, "im_product_type", PartNumberUtils.getTypeReference(product?.reference))

        addEcommerceProductClickedParams(paramsBundle, products, subCategory, procedence?.listName)

        onProductClickedParamsExceptionsBrands(paramsBundle, product, products, subCategory, procedence?.listName)

        // These arguments are positional and must keep the order cf, category, section, type,
        // pageName, action, label, params, methodName, ecommerceEvent.
        onGenericAnalyticsEvent("catalogo",
                "parrilla",
                "catalogo",
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, getCategoryFullPath(subCategory), "catalogo", "parrilla"),
                "ver_producto",
                PartNumberUtils.getMocacoca(product),
                paramsBundle,
                "trackProductClicked",
                getProductClickedEvent())
    }

    override fun trackProductClickedOnShopByProduct(product: ProductBundleBO?, category: CategoryBO?, procedence: ProcedenceAnalyticList?) {

        nullParamsCheck("trackProductClickedOnShopByProduct",
                mapOf(Pair("product", product), Pair("category", category), Pair("procedence", procedence)))
        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        val products = listOf(getBundleProductForEcommerceClick(product, categoryFullPath, null))
        val paramsBundle = Bundle()
        putSafeString(paramsBundle, "im_category_season", product?.season)
        putSafeString(paramsBundle, "im_product_reference", PartNumberUtils.getMocaca(product?.productBO))

        addEcommerceProductClickedParams(paramsBundle, products, categoryFullPath, procedence?.listName)

        onGenericAnalyticsEvent("catalogo",
                "parrilla_shop_by_product",
                "catalogo",
                "parrilla",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, categoryFullPath, "catalogo", "parrilla"),
                "ver_producto",
                PartNumberUtils.getMocacoca(product),
                paramsBundle,
                "trackProductClickedOnShopByProduct",
                getProductClickedEvent()
        )
    }

    // Cart
    override fun onCartProductClicked(product: ProductBundleBO?) {

        nullParamsCheck("onCartProductClicked",
                mapOf(Pair("product", product)))

        // Cart clicks carry no category path, and the list name is fixed to CART.
        val products = listOf(getBundleProductForEcommerceClick(product, null, null))
        val paramsBundle = Bundle()
        putSafeString(paramsBundle, "im_product_reference", PartNumberUtils.getMocaca(product as ProductBO?))

        addEcommerceProductClickedParams(paramsBundle, products, null, ProcedenceAnalyticList.CART.listName)

        onGenericAnalyticsEvent("checkout",
                "cesta",
                "checkout",
                "cesta",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", "checkout", "cesta"),
                onCartItemClickedActionExceptionBrands(),
                PartNumberUtils.getMocacoca(product),
                paramsBundle,
                "onCartProductClicked",
                getProductClickedEvent()
        )
    }

    // HomeScreen
    override fun onHomeMenuCategoryClicked(category: CategoryBO?, gender: Gender?) {

        nullParamsCheck("onHomeMenuCategoryClicked",
                mapOf(Pair("category", category)))

        // The label is the category's full path, and the home page title is fixed regardless of
        // gender.
        val name = getCategoryFullPath(category?.productCategoryFullPath)
        onGenericAnalyticsEvent("navegacion",
                "menu_principal",
                "entrada",
                "home",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "pagina_inicio", "entrada", "home"),
                "click_categoria",
                name,
                methodName = "onHomeMenuCategoryClicked")
    }

    // Footer
    private fun trackNavigationToMajorSection(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?, gender: Gender?, category: String?) {

        nullParamsCheck("trackNavigationToMajorSection",
                mapOf(Pair("destinationTabInfo", destinationTabInfo), Pair("originTabInfo", originTabInfo)))
        // cf and action come from the destination tab, while section and page type come from the
        // origin tab. When the origin has no page title, the gender's home title is used, and a
        // null section or page type becomes an empty string.
        onGenericAnalyticsEvent(destinationTabInfo?.cf,
                category,
                originTabInfo?.section,
                originTabInfo?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, originTabInfo?.pageTitle ?: getPageTitleHomeAccordingToGender(gender), originTabInfo?.section ?: "", originTabInfo?.pageType
                        ?: ""), destinationTabInfo?.action,
                methodName = "trackNavigationToMajorSection")
    }

    /**
     * Footer and wallet share one tracker and differ only in the category sent.
     */
    override fun onFooterTabClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?, gender: Gender?) = trackNavigationToMajorSection(destinationTabInfo, originTabInfo, gender, "footer")

    /**
     * Wallet navigation passes a null gender, so the home-title fallback gets no gender.
     */
    override fun onWalletClicked(destinationTabInfo: TabInfo?, originTabInfo: TabInfo?) = trackNavigationToMajorSection(destinationTabInfo, originTabInfo, null, "wallet")

    override fun onShortcutClicked(shortcut: ShortcutInfo?, originTabInfo: TabInfo?) {


        nullParamsCheck("onShortcutClicked",
                mapOf(Pair("originTabInfo", originTabInfo), Pair("shortcutInfo", shortcut)))

        // The event is sent only when both shortcut and origin are present.
        if (shortcut != null && originTabInfo != null) {
            onGenericAnalyticsEvent(shortcut.cf,
                    "footer",
                    originTabInfo.section,
                    originTabInfo.pageType,
                    AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, onShortcutClickedPageTitleExceptionBrands(originTabInfo), originTabInfo.section ?: "", originTabInfo.pageType
                            ?: ""),
                    shortcut.action,
                    methodName = "onShortcutClicked")
        }

    }

    /**
     * Subclasses override this to change the page title for shortcut events. By default it is the
     * origin tab's title.
     */
    protected open fun onShortcutClickedPageTitleExceptionBrands(originTabInfo: TabInfo?) = originTabInfo?.pageTitle

    //QR

    override fun onSwitchedToManualScan() = trackScanClickedResult(getScanTypeTitle(true), "hacer_scan_etiqueta_manual", null, null)

    override fun onRecentScans(isAutomatic: Boolean?) {
        // A null isAutomatic sends nothing. The scan type title is used both as the title and as
        // the label.
        isAutomatic?.let {
            val scanTypeTitle = getScanTypeTitle(it)
            trackScanClickedResult(scanTypeTitle, "ver_etiquetas_escaneadas_recientemente", scanTypeTitle, null)
        }
    }

    override fun onSwitchedToAutomaticScan() = trackScanClickedResult(getScanTypeTitle(false), "hacer_scan_etiqueta_automatico", null, null)

    override fun onScanScreenShown(isAutomatic: Boolean) = trackScanScreenResult(getScanTypeTitle(isAutomatic))

    override fun onScanLabelSuccess(product: ProductBundleBO?, isAutomatic: Boolean?, procedence: ProcedenceAnalyticList?) {
        product?.let {
            // A null product sends nothing, and a null isAutomatic is treated as false.
            onScanLabelOk(it, isAutomatic ?: false, procedence?.listName, "onScanLabelSuccess")
        }
    }

    override fun onScanError(isAutomatic: Boolean?, scanCode: String?, isNotFound: Boolean?) {
        // The error is tracked only when both isAutomatic and isNotFound are known. The label is
        // "<title>-<scanCode>", and a null scanCode renders as "null".
        val title = isAutomatic?.let { getScanTypeTitle(it) }
        val action = isNotFound?.let { errorAction(isNotFound) }
        title?.let {
            action?.let {
                trackScanClickedResult(title, action, "$title-$scanCode", null)
            }
        }
    }

    override fun onBundleClicked(product: ProductBundleBO?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?) {
        // Shop-by-product paths always use CATEGORY_SHOP_BY_PRODUCT, and the given procedence is
        // ignored.
        if (isFromShopByProduct(categoryFullPath)) {
            trackBundleClickedOnShopByProduct(
                    product,
                    categoryFullPath,
                    ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT
            )
        } else trackBundleClicked(product, categoryFullPath, procedence)
    }

    //Looks LookBook
    override fun onLookBookProductClicked(product: ProductBundleBO?, category: CategoryBO?) {

        nullParamsCheck("onLookBookProductClicked",
                mapOf(Pair("product", product), Pair("category", category)))

        val categoryFullPath = getCategoryFullPath(category?.productCategoryFullPath)
        // A null category renders as "null/parrilla_looks".
        val key = "${category?.name}/parrilla_looks"
        val products = listOf(getBundleProductForEcommerceClick(product, categoryFullPath))
        // The lookbook label prefixes the reference with "L", e.g. reference 1234 gives
        // "L1234-<mocacoca>".
        val mocacoca = "L${product?.reference}-${PartNumberUtils.getMocacoca(product)}"

        val paramsBundle = Bundle()
        putSafeString(paramsBundle, "im_product_reference", product?.reference)
        paramsBundle.putString("im_lookbook_reference", "L${product?.reference}")

        addEcommerceProductClickedParams(paramsBundle, products, categoryFullPath, ProcedenceAnalyticList.LOOKBOOK.listName)

        onGenericAnalyticsEvent("catalogo",
                "lookbook_vista_rapida_look",
                "catalogo",
                "lookbook",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, key, "catalogo", "lookbook"),
                "ver_producto",
                mocacoca,
                paramsBundle,
                "onLookBookProductClicked")
    }

    // Bundles Exclusive to Looks
    override fun onBundleLookBookClicked(product: ProductBundleBO?) {


        nullParamsCheck("onBundleLookBookClicked",
                mapOf(Pair("product", product)))

        // A null microsite name leaves this null. It then renders as "null" in the list name, the
        // page path and the label, e.g. "lookbook_null".
        val snakeMicrositeProcedenceName = product?.micrositeProcedenceName?.let { StringExtensions.toSnakeCase(it) }
        // One ecommerce entry is built per bundled product. The list is empty when the product or
        // its bundles are null.
        val products = product?.productBundles
                ?.map { getBundleProductForEcommerceClick(it, null, null) } ?: emptyList()
        val payloadBundle = Bundle()
        payloadBundle.putString("im_bundle_reference", product?.reference)

        addEcommerceProductClickedParams(payloadBundle, products, null, "lookbook_$snakeMicrositeProcedenceName")

        onGenericAnalyticsEvent("catalogo",
                "lookbook",
                "catalogo",
                "lookbook",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "$snakeMicrositeProcedenceName/parrilla_looks", "catalogo", "lookbook"),
                "ver_bundle",
                "$snakeMicrositeProcedenceName-${product?.reference}",
                payloadBundle,
                "onBundleLookBookClicked",
                getProductClickedEvent())
    }

    /**
     * Payment clicks are routed by procedence. cardType is passed on unchanged to whichever event
     * is chosen.
     */
    override fun onGenericSelectPaymentClicked(cardType: String?, isSaved: Boolean?, procedence: ProcedenceAnalyticsPayment?) {
        when (procedence) {
            // A missing or undefined procedence throws instead of being tracked, so every caller
            // must pass a concrete payment procedence. Only WALLET and USER get their own events.
            null, ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER -> {
                throw MissingProcedenceAnalyticsValueException(ProcedenceExceptionType.PAYMENT)
            }
            ProcedenceAnalyticsPayment.WALLET -> {
                onAddChosenCardTypeSelected(cardType)
            }
            ProcedenceAnalyticsPayment.USER -> {
                onQuickPurchaseAddCard(cardType)
            }
            else -> {
                onCartSelectPaymentClicked(cardType, isSaved)
            }
        }
    }

    /**
     * The action depends on isSaved, and the card type is the label.
     */
    private fun onCartSelectPaymentClicked(cardType: String?, isSaved: Boolean?) {

        val bundlePayment = Bundle()
        bundlePayment.putString("im_payment_saved_data", toConfirmationConstant(isSaved))
        // The brand hook runs after the saved-data flag is written, so it can add keys or replace
        // that one.
        onCartSelectPaymentClickedParamsExceptionsBrands(bundlePayment)

        onGenericAnalyticsEvent("checkout",
                "pago",
                "checkout",
                "pago",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pago", "checkout", "pago"),
                getPaymentAction(isSaved),
                cardType,
                bundlePayment,
                "onCartSelectPaymentClicked")
    }

    override fun onScreenSelectPaymentShown() {
        onGenericAnalyticsScreenShow("perfil_usuario",
                "compra_rapida",
                AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "anadir_tarjeta/seleccionar_tipo_tarjeta", "perfil_usuario", "compra_rapida"),
                methodName = "onScreenSelectPaymentShown")
    }
}
