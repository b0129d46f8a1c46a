package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite
import es.braratra.elvatec.inditexanalytics.enums.ScreenBookingStore
import es.braratra.elvatec.inditexanalytics.enums.ScreenStoreStock
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * Every screen name is built from the current store and brandId. store is null until assigned, and
 * that null is then passed to getScreenName.
 */
open class FirebaseClient private constructor(
    private val brandId: String
) : Trackeable {

    private var store: StoreBO? = null

    override fun onScreenProductListShopByProductShown(category: CategoryBO?, products: List<ProductBundleBO>?, maxPositionToTrack: Int?) {
        // Without a category nothing is tracked. Inside the block, category and it are the same
        // non-null value.
        category?.let {
            val categoryFullPath = getCategoryFullPath(category.productCategoryFullPath)
            // Impressions are limited by maxPositionToTrack. The null argument leaves that slot
            // unset for this list.
            val productBundleListImpressionsExceptionsBrands = getProductBundleListImpressionsExceptionsBrands(
                products,
                categoryFullPath,
                null,
                maxPositionToTrack
            )
            val eventBundle = Bundle().apply {
                putCategories(this, category)
                putString("im_category_main", it.nameEn)
                // A null product list counts as 0 items.
                putInt("im_category_items_number", products?.size ?: 0)
                // Gender comes from the first product only. A null or empty list passes null to
                // getGenderDimension.
                putString("im_product_gender", AnalyticsUtils.getGenderDimension(products?.getOrNull(0)?.productBO))
            }
            addEcommerceFirstImpressionsParams(
                eventBundle,
                productBundleListImpressionsExceptionsBrands,
                categoryFullPath,
                ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT.listName
            )
            onGenericAnalyticsScreenShow(
                site = "catalogo",
                pageType = "parrilla",
                screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    categoryFullPath,
                    "catalogo",
                    "parrilla"
                ),
                bundle = eventBundle,
                methodName = "onScreenProductListShopByProductShown",
                ecommerceEvent = "view_item_list"
            )
        }
    }

    override fun onSocialLoginSuccess(user: UserBO?, gender: Gender?, address: AddressBO?, isInCheckout: Boolean?, isWorldWide: Boolean?, loginType: LoginType?) {
        // The check's result is not used and nothing returns early. Listed nulls still flow into
        // the properties and event below. gender is not part of the check.
        nullParamsCheck("onSocialLoginSuccess", mapOf(
            "user" to user,
            "address" to address,
            "isInCheckout" to isInCheckout,
            "isWorldWide" to isWorldWide,
            "loginType" to loginType
        ))

        // The event name and section both depend on whether the login happens in checkout.
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)
        val userStatus = getUserStatus(user)
        val userQuickBuy = getUserQuickBuy(user)
        val userGender = getUserGender(gender)
        val userAge = AnalyticsUtils.getUserAge(address)
        val clientType = getClientType(address)

        updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

        val eventBundle = Bundle().apply {
            putString("im_user_type", "registrado")
            putString("im_user_quick_buy", userQuickBuy)
            putString("im_user_client_type", clientType)
            putString("im_user_status", userStatus)
            // Any?.toString() never returns null. A null user or userId is sent as the text
            // "null".
            putString("im_user_id", user?.userId.toString())
            putString("im_user_age", userAge)
            putString("im_user_gender", userGender)
            putSafeString("im_user_login_type", loginType?.category)
        }.also { onSocialLoginSuccessParamsExceptionsBrands(it) }

        val screeName = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            "login",
            accessSection,
            "acceso"
        )

        // The login type's category is both the event category and the im_user_login_type value. A
        // null type sends a null category.
        onGenericAnalyticsEvent(
            eventName = accessCF,
            category = loginType?.category,
            section = accessSection,
            pageType = "acceso",
            screenName = screeName,
            action = "iniciar_sesion_ok",
            label = null,
            bundle = eventBundle,
            methodName = "onSocialLoginSuccess"
        )
    }

    override fun trackScreenShopByProduct(address: AddressBO?) {
        onGenericAnalyticsScreenShow(
            site = "catalogo",
            pageType = "menu",
            screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "shop_by_product",
                "catalogo",
                "menu"
            ),
            methodName = "trackScreenShopByProduct"
        )
    }

    override fun onScreenStoreStockShown(product: ProductBundleBO?, categoryFullPath: String?, selectedSize: String?, screen: ScreenStoreStock?) {
        nullParamsCheck("onScreenStoreStockShown", mapOf(
            "categoryFullPath" to categoryFullPath,
            "product" to product
        ))

        // The product reference prefixes each title, for example
        // "<mocacoca>/consulta_stock/lista".
        val pageTitle = when (screen) {
            ScreenStoreStock.STORE_STOCK_MENU -> "${PartNumberUtils.getMocacoca(product)}/consulta_stock"
            ScreenStoreStock.STORE_STOCK_LIST -> "${PartNumberUtils.getMocacoca(product)}/consulta_stock/lista"
            ScreenStoreStock.STORE_STOCK_MAP -> "${PartNumberUtils.getMocacoca(product)}/consulta_stock/map"
            else -> null
        }

        // Only the menu and list screens send product dimensions. STORE_STOCK_MAP and a null
        // screen fall to the bare screen view. A null screen also leaves pageTitle null.
        if (screen == ScreenStoreStock.STORE_STOCK_MENU ||
            screen == ScreenStoreStock.STORE_STOCK_LIST) {

            // The size is converted to its numeric form before it is sent. It is only computed for
            // the screens that send it.
            val sizeNumber = SizeUtils.convertSizesToNumber(selectedSize)

            val eventBundle = Bundle().apply {
                putString("im_category_season", product?.season)
                // A nullable cast lets a null product pass through as null. A non-null product
                // that is not a ProductBO throws ClassCastException here and in the casts below.
                putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO?))
                putString("im_product_color", product?.currentColorId)
                putString("im_product_size", sizeNumber)
                putString("im_product_section", getCD108(product as ProductBO?, categoryFullPath))
                putString("im_product_family", getCD110(product as ProductBO?, categoryFullPath))
                putString("im_product_subfamily", getCD112(product as ProductBO?, categoryFullPath))
                putCategories(this, categoryFullPath)
            }

            onGenericAnalyticsScreenShow(
                site = "catalogo",
                pageType = "disponibilidad_en_tienda",
                screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitle,
                    "catalogo",
                    "disponibilidad_en_tienda"
                ),
                bundle = eventBundle,
                methodName = "onScreenStoreStockShown"
            )
        } else {
            onGenericAnalyticsScreenShow(
                site = "catalogo",
                pageType = "disponibilidad_en_tienda",
                screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitle,
                    "catalogo",
                    "disponibilidad_en_tienda"
                ),
                methodName = "onScreenStoreStockShown"
            )
        }
    }

    override fun onScreenMicrositeShown(procedenceAnalyticsMicrosite: ProcedenceAnalyticsMicrosite?, categoryFullPath: String?, categoryName: String?, categoryKeySafe: String?) {
        nullParamsCheck("onScreenMicrositeShown", mapOf("ProcedenceAnalyticsMicrosite" to procedenceAnalyticsMicrosite))

        // This procedence is never tracked, so no screen view is sent.
        if (ProcedenceAnalyticsMicrosite.NOT_SPECIFIED_BY_DEVELOPER == procedenceAnalyticsMicrosite)
            return

        // Every procedence other than LOOKBOOK is reported as a campaign page.
        val pageType =
            if(ProcedenceAnalyticsMicrosite.LOOKBOOK == procedenceAnalyticsMicrosite) {
                "lookbook"
            } else {
                "campana"
            }

        // A null categoryName leaves screenName null. For a lookbook the template below then turns
        // it into "null/parrilla_looks".
        var screenName = categoryName
            ?.toLowerCase()
            ?.toSnakeCase()

        if (ProcedenceAnalyticsMicrosite.LOOKBOOK == procedenceAnalyticsMicrosite)
            screenName = "${screenName}/parrilla_looks"

        var eventBundle : Bundle
        // Lookbooks send category and gender dimensions. Campaigns send season and collection name
        // instead.
        if (ProcedenceAnalyticsMicrosite.LOOKBOOK == procedenceAnalyticsMicrosite) {
            eventBundle =
                Bundle().apply {
                    putCategories(this, categoryFullPath)
                    putCategoryGender(this, categoryFullPath)
                }
        } else {
            // The season is the part of the category key that contains "SS".
            val keys = categoryKeySafe?.split("_")
            // Matching is by substring, so the first segment holding "SS" in any case wins.
            // "A_SS24_B" gives "SS24", but "CLASSIC_SS24" gives "CLASSIC". A null key or no match
            // puts a null season.
            val season = keys?.find { it.contains("SS", ignoreCase = true) }
            eventBundle = Bundle().apply {
                putString("im_category_season", season)
                putString("m_collection_reference", categoryName)
            }
        }

        onGenericAnalyticsScreenShow(
            site = "catalogo",
            pageType = pageType,
            screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                screenName,
                "catalogo",
                pageType
            ),
            bundle = eventBundle,
            methodName = "onScreenMicrositeShown"
        )
    }

    override fun onScreenBookingStoreShown(product: ProductBundleBO?, categoryFullPath: String?, screen: ScreenBookingStore?) {
        // With no screen nothing is sent, so the when below never sees null.
        screen?.let {
            val eventBundle = Bundle().apply {
                putString("im_category_season", product?.season)
                putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO?))
                putString("im_product_color", product?.currentColorId)
                putString("im_product_section", getCD108(product as ProductBO?, categoryFullPath))
                putString("im_product_family", getCD110(product as ProductBO?, categoryFullPath))
                putString("im_product_subfamily", getCD112(product as ProductBO?, categoryFullPath))
                putCategories(this, categoryFullPath)
            }

            // This when has no else and relies on covering every ScreenBookingStore value. A new
            // enum value stops this from compiling until a branch is added.
            val pageTitle = when (it) {
                ScreenBookingStore.MENU -> "${PartNumberUtils.getMocacoca(product)}/reserva"
                // The confirmation title uses the longer getMocacotaca reference, while the
                // reservation menu uses getMocacoca.
                ScreenBookingStore.FINISH_STORE_CONFIRMATION -> "${PartNumberUtils.getMocacotaca(product as ProductBO?)}/confirmacion"
            }

            onGenericAnalyticsScreenShow(
                site = "catalogo",
                pageType = "reserva_en_tienda",
                screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitle,
                    "catalogo",
                    "reserva_en_tienda"
                ),
                bundle = eventBundle,
                methodName = "onScreenBookingStoreShown"
            )
        }
    }

    override fun onProductStockSizeSelectedSize(product: ProductBundleBO?, sizeBO: SizeBO?) {
        nullParamsCheck("onProductStockSizeSelectedSize", mapOf(
            "product" to product,
            "sizeBO" to sizeBO
        ))
        // This is the same title as the stock menu screen, so the size pick is reported on that
        // screen.
        val pageTitle = "${PartNumberUtils.getMocacoca(product)}/consulta_stock"
        // The converted size is computed once so the bundle and the label carry the same value.
        val sizeDimension = SizeUtils.convertSizesToNumber(sizeBO?.name)
        val eventBundle = Bundle().apply {
            putSafeString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO?))
            putSafeString("im_product_size", sizeDimension)
        }
        onGenericAnalyticsEvent(
            eventName = "disponibilidad_en_tienda",
            section = "catalogo",
            pageType = "disponibilidad_en_tienda",
            category = "disponibilidad_en_tienda",
            action = "seleccionar_talla",
            label = "${PartNumberUtils.getMocacoca(product)}-talla_$sizeDimension", //MOCACOCA-talla_TALLANUM
            screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "disponibilidad_en_tienda"
            ),
            bundle = eventBundle,
            methodName = "onProductStockSizeSelectedSize"
        )
    }

    override fun onProductDetailFitAnalyticsClicked(product: ProductBundleBO?) {
        nullParamsCheck("onProductDetailFitAnalyticsClicked", mapOf("product" to product))

        onGenericAnalyticsEvent(
            section = "catalogo",
            category = "ficha_producto",
            pageType = "ficha_producto",
            eventName = "ayuda",
            screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleForProductDetail(product),
                "catalogo",
                "ficha_producto"
            ),
            action = onProductDetailFitAnalyticsClickedActionExceptionBrands(),
            methodName = "onProductDetailFitAnalyticsClicked"
        )
    }

    override fun onProductDetailShareProductClicked(appName: String?, productReference: String?, colorId: String?) {
        nullParamsCheck(
            "onProductDetailShareProductClicked",
            mapOf(
                "appName" to appName,
                "productReference" to productReference,
                "colorId" to colorId
            )
        )

        val eventBundle = Bundle().apply {
            onProductDetailShareProductClickedParamsExceptionsBrands(this, productReference)
        }

        onGenericAnalyticsEvent(
            eventName = "social",
            section = "catalogo",
            pageType = "ficha_producto",
            category = "ficha_producto",
            screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleProductDetailMoreInfo(productReference, colorId),
                "catalogo",
                "ficha_producto"
            ),
            action = "compartir_${appName}".toLowerCase(),
            label = PartNumberUtils.getMocacoca(productReference),
            bundle = eventBundle,
            methodName = "onProductDetailShareProductClicked"
        )
    }

    override fun trackScreenPurchaseBySet(product: ProductBundleBO?) {
        // With no product nothing is sent.
        product?.let {
            val productReference = it.reference
            // The reference is taken once so the bundle key and the title match.
            val eventBundle = Bundle().apply {
                putString("im_bundle_reference", productReference)
            }
            onGenericAnalyticsScreenShow(
                site = "catalogo",
                pageType = "ficha_bundle",
                screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    "$productReference/compra_set/lista_articulos",
                    "catalogo",
                    "ficha_bundle"
                ),
                bundle = eventBundle,
                methodName = "trackScreenPurchaseBySet"
            )
        }
    }

    override fun onSuccessStoreReservation(product: ProductBundleBO?, storeId: Long?) {
        // Both a product and a store id are required, or nothing is sent. The store id becomes the
        // label, so 123 gives "123".
        product?.let { bundle ->
            storeId?.let {
                val pageTitle = "${PartNumberUtils.getMocacoca(product)}/reserva"
                val eventBundle = Bundle().apply {
                    // Inside let the parameter is smart-cast to non-null, so this cast is
                    // non-nullable. It throws if the product is not a ProductBO.
                    putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO))
                }
                onGenericAnalyticsEvent(
                    eventName = "reserva_en_tienda",
                    section = "catalogo",
                    pageType = "reserva_en_tienda",
                    category = "reserva_en_tienda",
                    screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                        store,
                        brandId,
                        pageTitle,
                        "catalogo",
                        "reserva_en_tienda"
                    ),
                    action = "reserva_ok",
                    label = storeId.toString(),
                    bundle = eventBundle,
                    methodName = "onSuccessStoreReservation"
                )
            }
        }
    }

    override fun onGiftCardBuyAddCardToCartSuccess(amount: String?, cardType: GiftCardType, giftCard: ProductBundleBO?) {
        nullParamsCheck(
            "onGiftCardBuyAddCardToCartSuccess",
            mapOf(
                "giftCard" to giftCard,
                "amount" to amount
            )
        )
        // The screen name is built from the card type's page title rather than a product
        // reference.
        val pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(
            store,
            brandId,
            cardType.pageTitle,
            "catalogo",
            "gift_card"
        )

        val eventBundle = Bundle().apply {
            // Both gift-card amount keys get the same value whatever cardType is.
            putString("im_virtual_gift_card_amount", amount)
            putString("im_physical_gift_card_amount", amount)
            addEcommerceToAddToCart(
                this,
                listOf(getBundleProductForAddToCartEcommerce(giftCard)),
                null,
                ProcedenceAnalyticList.GIFT_CARD.listName
            )
        }
        onGenericAnalyticsEvent(
            eventName = "checkout",
            category = "gift_card",
            screenName = pageTitle,
            section = "catalogo",
            pageType = "gift_card",
            action = "anadir_gift_card_cesta",
            label = "${cardType.pageTitle}-$amount",
            bundle = eventBundle,
            methodName = "onGiftCardBuyAddCardToCartSuccess",
            ecommerceEvent = "add_to_cart"
        )
    }

    override fun onFailedStoreReservation(product: ProductBundleBO?, error: String?) {
        // Both a product and an error text are required, or nothing is sent. The error text is
        // sent unchanged as the label.
        product?.let { bundle ->
            error?.let {
                val pageTitle = "${PartNumberUtils.getMocacoca(product)}/reserva"
                onGenericAnalyticsEvent(
                    eventName = "reserva_en_tienda",
                    section = "catalogo",
                    pageType = "reserva_en_tienda",
                    category = "reserva_en_tienda",
                    screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                        store,
                        brandId,
                        pageTitle,
                        "catalogo",
                        "reserva_en_tienda"
                    ),
                    action = "error_servidor_reserva",
                    label = error,
                    methodName = "onFailedStoreReservation"
                )
            }
        }
    }

    override fun onSetAddedToCart(product: ProductBundleBO?, cartItemRequestList: List<CartItemBO>?, procedence: ProcedenceAnalyticList?, categoryFullPath: String?, bundleReference: String?) {
        nullParamsCheck("onSetAddedToCart", mapOf(
            "product" to product,
            "cartItemRequestList" to cartItemRequestList,
            "procedence" to procedence,
            "categoryFullPath" to categoryFullPath,
            "bundleReference" to bundleReference
        ))

        // Item entries use the normalised path. pageTitle may be replaced by brand overrides.
        val fixedCategoryFullPath = getCategoryFullPath(categoryFullPath)
        val pageTitle = onSetAddedToCartExceptionsPageTitle(product, bundleReference)

        // A null list is treated as empty, so add_to_cart is still sent with no items.
        val productsBundle: List<CartItemBO> = cartItemRequestList ?: emptyList()

        val eventBundle = Bundle().apply {
            this.putSafeString("im_bundle_reference", bundleReference)
            // Each item uses the normalised path. The list itself is passed the raw
            // categoryFullPath.
            addEcommerceToAddToCart(this, productsBundle.map {
                getBundleProductForAddToCartEcommerce(it, fixedCategoryFullPath)
            }, categoryFullPath, procedence?.listName)
        }

        onGenericAnalyticsEvent(
            eventName = "checkout",
            section = "catalogo",
            pageType = "ficha_bundle",
            category = "ficha_bundle",
            screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                pageTitle,
                "catalogo",
                "ficha_bundle"
            ),
            action = getActionConstantsOnSetAddedToCart(),
            label = bundleReference,
            bundle = eventBundle,
            methodName = "onSetAddedToCart",
            ecommerceEvent = "add_to_cart"
        )
    }

    override fun trackScreenConfirmationSetPurchase(product: ProductBundleBO?) {
        nullParamsCheck("trackScreenConfirmationSetPurchase", mapOf("product" to product))

        // A null product makes the title start with "null", since the template renders null as
        // text.
        val bundleReference = product?.productReference
        val eventBundle = Bundle().apply {
            putSafeString("im_bundle_reference", bundleReference)
        }
        onGenericAnalyticsScreenShow(
            site = "catalogo",
            pageType = "ficha_bundle",
            screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "$bundleReference/compra_set/confirmacion",
                "catalogo",
                "ficha_bundle"
            ),
            bundle = eventBundle,
            methodName = "trackScreenConfirmationSetPurchase"
        )
    }

    /**
     * This is an open hook for the set page title. A null product gives
     * "null/compra_set/confirmacion".
     */
    open fun onSetAddedToCartExceptionsPageTitle(product: ProductBundleBO?, bundleReference: String?): String {
        return "${product?.reference}/compra_set/confirmacion"
    }
}
