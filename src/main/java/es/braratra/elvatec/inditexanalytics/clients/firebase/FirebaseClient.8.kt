package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.WishCartBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.CartEditionHelper
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants.PageTitleConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.util.CartExtensions
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * Each event fills a Bundle with its own keys and hands it to onGenericAnalyticsEvent, together
 * with category, page type, screen name and action. The screen name is built by
 * PageTitleConstants.getScreenName from store, brandId and a page title. The class is open, so
 * subclasses can override the hook methods.
 */
open class FirebaseClient : Trackeable {
    private val brandId: String = ""
    private var store: StoreBO? = null

    override fun onGiftCardActivationBalanceActivateCardSuccess(balance: String?) {
        nullParamsCheck("onGiftCardActivationBalanceActivateCardSuccess", mapOf("balance" to balance))

        val imCategory = "gift_card"

        val params = Bundle()
        params.putString("im_virtual_gift_card_amount", balance)
        params.putString("im_physical_gift_card_amount", balance)
        onGenericAnalyticsEvent(
            imCategory,
            "gift_card",
            "catalogo",
            "gift_card",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                "activacion",
                "catalogo",
                "gift_card"
            ),
            "activar_tarjeta_ok",
            params = params,
            methodName = "onGiftCardActivationBalanceActivateCardSuccess"
        )
    }

    override fun onGiftCardActivationBalanceShowBalanceSuccess(balance: String?) {
        nullParamsCheck("onGiftCardActivationBalanceShowBalanceSuccess", mapOf("balance" to balance))

        val imCategory = "gift_card"

        val params = Bundle()
        params.putString("im_virtual_gift_card_amount", balance)
        params.putString("im_physical_gift_card_amount", balance)
        onGenericAnalyticsEvent(
            imCategory,
            "gift_card",
            "catalogo",
            "gift_card",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                "consulta_saldo",
                "catalogo",
                "gift_card"
            ),
            "consultar_saldo_ok",
            params = params,
            methodName = "onGiftCardActivationBalanceShowBalanceSuccess"
        )
    }

    override fun onGiftCardActivationBalanceFieldError(screenMode: GiftCardScreenMode, error: ErrorField?) {
        nullParamsCheck("onGiftCardActivationBalanceFieldError", mapOf("errorField" to error))

        val imCategory = "gift_card"

        // This `when` is an expression over an enum, so the compiler requires a branch for every
        // GiftCardScreenMode value. Adding a mode means adding its action here.
        val action = when(screenMode){
            GiftCardScreenMode.ACTIVATION -> "error_activacion_gift_card"
            GiftCardScreenMode.BALANCE -> "error_balance_gift_card"
        }

        onGenericAnalyticsEvent(
            imCategory,
            "gift_card",
            "catalogo",
            "gift_card",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                screenMode.pageTitle,
                "catalogo",
                "gift_card"
            ),
            action,
            label =  error?.fieldName,
            methodName = "onGiftCardActivationBalanceFieldError"
        )
    }

    override fun onGiftCardActivationBalanceServerError(screenMode: GiftCardScreenMode, error: ServerError?) {
        nullParamsCheck("onGiftCardActivationBalanceServerError", mapOf("serverError" to error))

        val imCategory = "gift_card"

        // Same exhaustive mapping as the field error, with server error actions.
        val action = when(screenMode){
            GiftCardScreenMode.ACTIVATION -> "error_servidor_activacion_gift_card"
            GiftCardScreenMode.BALANCE -> "error_servidor_balance_gift_card"
        }

        onGenericAnalyticsEvent(
            imCategory,
            "gift_card",
            "catalogo",
            "gift_card",
            PageTitleConstants.getScreenName(
                store,
                brandId,
                screenMode.pageTitle,
                "catalogo",
                "gift_card"
            ),
            action,
            label = AnalyticsUtils.getServerErrorLabel(error),
            methodName = "onGiftCardActivationBalanceServerError"
        )
    }

    override fun trackChangesInCart(helper: CartEditionHelper?,
                                    shopCart: ShopCartBO?,
                                    cartItemCount: Int?,
                                    wishCart: WishCartBO?,
                                    isFromSummary: Boolean?,
                                    checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        // Nothing is tracked unless both the edition helper and the cart are present.
        if(helper != null && shopCart != null) {
            val shopCartItems = helper.itemsAfterEdition
            // Only references that existed before the edition are visited, so an item added during
            // the edition produces no event here.
            helper.itemRefsAndAmountsBeforeEdition.entries.forEach { entry ->
                val editedCartItem = shopCartItems.find {
                    it.reference == entry.key
                }

                if(editedCartItem != null) {
                    // A non-zero quantity is reported as a change equal to the new quantity minus
                    // the amount before the edition. For example, 3 before and 5 after sends +2,
                    // and 3 before and 1 after sends -2. A quantity of exactly 0 is reported as a
                    // removal instead.
                    if(editedCartItem.quantity == null || editedCartItem.quantity != 0L)
                        onProductQuantityChanged(
                            editedCartItem,
                            editedCartItem.quantity - entry.value.toLong(),
                            shopCart,
                            isFromSummary,
                            checkoutStep
                        )
                    else
                        onProductRemovedFromCart(
                            editedCartItem,
                            cartItemCount = null,
                            shopCart = shopCart,
                            isFromSummary = false,
                            checkoutStep = checkoutStep
                        )
                } else {
                    // A reference missing after the edition counts as removed. Its details are
                    // taken from the items before the edition, and if it is not found there
                    // either, no event is sent.
                    val removedCartItem = helper.itemsBeforeEdition.find {
                        entry.key == it.reference
                    }

                    // If the removed item cannot be found, this entry is skipped.
                    if(removedCartItem != null)
                        onProductRemovedFromCart(
                            removedCartItem,
                            cartItemCount = null,
                            shopCart = shopCart,
                            isFromSummary = false,
                            checkoutStep = checkoutStep
                        )
                }
            }
        }
    }

    override fun onAllProductRemovedFromCart(cartItems: List<CartItemBO>?, cartItemCount: Int?, shopCart: ShopCartBO?) {
        nullParamsCheck("onAllProductRemovedFromCart",
            mapOf("cartItems" to cartItems,
                "shopCart" to shopCart,
                "cartItemCount" to cartItemCount))

        val imCategoryConstant = "checkout"
        val imPageTypeConstant = "cesta"
        val imActionConstant = "eliminar_todo"
        val imEventName = "remove_from_cart"

        // A null list yields an empty product list, and the event is still sent.
        val ecommerces = cartItems?.map { cartItem ->
            getBundleProductForAddToCartEcommerce(cartItem)
        }?: emptyList()

        val params = Bundle()
        // The item count key is added only when the cart reports one. It is left out rather than
        // sent as zero.
        shopCart?.cartItemCount?.let { params.putInt("im_cart_items_number", it) }
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

        addEcommerceToRemoveFromCart(params, ecommerces)

        onGenericAnalyticsEvent(imCategoryConstant,
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", imCategoryConstant, imPageTypeConstant),
            imActionConstant,
            params = params,
            methodName = "onAllProductRemovedFromCart",
            ecommerceEvent = imEventName)
    }

    override fun onProductRemovedFromCart(cartItem: CartItemBO?, cartItemCount: Int?, shopCart: ShopCartBO?, isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        nullParamsCheck("onProductRemovedFromCart",
            mapOf("cartItem" to cartItem,
                "shopCart" to shopCart,
                "isFromSummary" to isFromSummary))

        val imPageType: String
        val imCategory: String
        val imPageTitle: String
        val imAction = "eliminar"
        val imLabel = cartItem?.reference
        val imEventName = "remove_from_cart"

        // The Triple is destructured in the order screen name, page type, category, matching
        // getConstantsFromSummaryOrCart.
        val (screenName, pageType, category) = getConstantsFromSummaryOrCart(isFromSummary, checkoutStep)
        imCategory = category
        imPageType = pageType
        imPageTitle = screenName

        // The product bundle for removal is built with no second argument and the current cart.
        val ecommerces = listOf(getBundleProductForRemoveToCartEcommerce(cartItem, null, shopCart))

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        // Unlike the swipe path, this uses the count the cart itself reports.
        shopCart?.cartItemCount?.let { params.putInt("im_cart_items_number", it) }
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

        addEcommerceToRemoveFromCart(params, ecommerces)

        // This runs after the common keys are in the bundle. Any key it writes with the same name
        // replaces the earlier Bundle value.
        onProductRemovedFromCartParamsExceptionsBrands(params, shopCart, cartItem, shopCart?.items)

        onGenericAnalyticsEvent("checkout",
            imCategory,
            "checkout",
            imPageType,
            PageTitleConstants.getScreenName(store, brandId, imPageTitle, "checkout", imPageType),
            imAction,
            imLabel,
            params = params,
            methodName = "onProductRemovedFromCart",
            ecommerceEvent = imEventName)
    }

    override fun onProductRemovedFromCartFromSwipe(cartItem: CartItemBO?, shopCart: ShopCartBO?) {
        // Unlike the other cart events, this returns silently on null input without a null
        // parameter check.
        if(cartItem == null || shopCart == null) return

        val imPageType = "cesta"
        val imCategory = "checkout"
        val imPageTitle = "lista_de_productos"
        val imAction = "eliminar"
        val imLabel = cartItem.reference
        val imEventName = "remove_from_cart"

        val ecommerces = listOf(getBundleProductForRemoveToCartEcommerce(cartItem, null, shopCart))

        // A cart with null items gives a null list, which is passed on to both the count and the
        // brand hook.
        val items = shopCart.items?.filter { shopCartItem ->
            shopCartItem.id != cartItem.id
        }

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        // The count is computed over the cart items whose id differs from the swiped one, so it
        // reflects the cart without that item even if shopCart still contains it.
        params.putInt("im_cart_items_number", CartExtensions.getTotalQuantityProducts(items))
        // This count is still taken from the whole shopCart, including the swiped item.
        params.putInt("im_cart_items_number_no_stock", getProductsInCartWithoutStock(shopCart))

        addEcommerceToRemoveFromCart(params, ecommerces)
        onProductRemovedFromCartParamsExceptionsBrands(params, shopCart, cartItem, items)

        onGenericAnalyticsEvent(imCategory,
            imPageType,
            imCategory,
            imPageType,
            PageTitleConstants.getScreenName(store, brandId, imPageTitle, imCategory, imPageType),
            imAction,
            imLabel,
            params,
            methodName = "onProductRemovedFromCartFromSwipe",
            ecommerceEvent = imEventName)
    }

    // Page title, page type and category of the summary or the cart screen
    open fun getConstantsFromSummaryOrCart(isFromSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?): Triple<String,String,String> {
        var screenName = "lista_de_productos"
        var pageType = "cesta"
        var category = "cesta"
        // Only an explicit true selects the summary constants; false and null both give the cart
        // constants.
        if(isFromSummary == true) {
            screenName = "datos_pedido"
            pageType = "resumen_compra"
            category = "resumen_compra"
        }
        return Triple(screenName, pageType, category)
    }

    override fun onCartItemMovedToWishList(cartItem: CartItemBO?, shopCart: ShopCartBO?, isSummary: Boolean?, checkoutStep: ProcedenceAnalyticsCheckoutStep?) {
        nullParamsCheck("onCartItemMovedToWishList",
                mapOf("cartItem" to cartItem,
                        "isSummary" to isSummary, "checkoutStep" to checkoutStep))

        val imPageType: String
        val imCategory: String
        // Title, page type and category all go through overridable hooks. They take the summary
        // flag and, except for the title, the checkout step.
        val imPageTitle = getPageTitleOnCartExceptionBrands(isSummary)
        imPageType = getPageTypeOnCartExceptionBrands(isSummary, checkoutStep)
        imCategory = getCategoryOnCartExceptionBrands(isSummary, checkoutStep)
        val imAction = "anadir_producto_wishlist"
        val imLabel = PartNumberUtils.getMocacoca(cartItem)
        // The ecommerce event name comes from an overridable hook rather than a fixed constant.
        val imEventName = onCartItemMovedToWishListEventExceptionsBrands()

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))

        // This runs before the shared ecommerce payload below is added, so keys written here under
        // the same names are replaced by it.
        onCartItemMovedToWishListParamsExceptionsBrands(params, cartItem)

        val ecommerces = listOf(getBundleProductForRemoveToCartEcommerce(cartItem))
        addEcommerceToRemoveFromCart(params, ecommerces)


        onGenericAnalyticsEvent("wishlist",
                imCategory,
                "checkout",
                imPageType,
                PageTitleConstants.getScreenName(store, brandId, imPageTitle, "checkout", imPageType),
                imAction,
                imLabel,
                params = params,
                methodName = "onCartItemMovedToWishList",
                ecommerceEvent = imEventName)
    }

    /**
     * The default adds the item as a remove-from-cart product. Overrides can change the payload
     * sent when an item moves to the wishlist.
     */
    open fun onCartItemMovedToWishListParamsExceptionsBrands(params: Bundle, cartItem: CartItemBO?) {
        val ecommerces = listOf(getBundleProductForRemoveToCartEcommerce(cartItem))
        addEcommerceToRemoveFromCart(params, ecommerces)
    }

    override fun onCartWishListItemMovedToCart(cartItem: CartItemBO?, hasItems: Boolean?) {
        nullParamsCheck("onCartWishListItemMovedToCart",
            mapOf("cartItem" to cartItem,
                "hasItems" to hasItems))

        val imPageTypeConstant = "cesta"
        val imCategoryConstant = "checkout"
        val imActionConstant = "anadir_producto_wishlist_cesta"
        val imAddToCartConstant = "add_to_cart"

        val params = Bundle()
        params.putString("im_product_reference", PartNumberUtils.getMocaca(cartItem))
        params.putString("im_product_color", cartItem?.colorId)
        params.putString("im_product_size", SizeUtils.convertSizesToNumber(cartItem?.size))
        params.putString("im_product_status", AnalyticsUtils.getProductState(cartItem?.isOnSpecial))
        params.putString("im_product_type", PartNumberUtils.getTypeReference(cartItem?.reference))

        val ecommerce = getBundleProductForAddToCartEcommerce(cartItem)
        // The product is sent as an add-to-cart coming from the wishlist list.
        addEcommerceToAddToCart(params,
            listOf(ecommerce),
            null,
            ProcedenceAnalyticList.WISHLIST.listName)

        // The page title is "vacia" whenever hasItems is false or null.
        val pageType = if(hasItems == true) "lista_de_productos" else "vacia"

        onGenericAnalyticsEvent("wishlist",
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, pageType, imCategoryConstant, imPageTypeConstant),
            imActionConstant,
            PartNumberUtils.getMocacoca(cartItem),
            params = params,
            methodName = "onCartWishListItemMovedToCart",
            ecommerceEvent = imAddToCartConstant)
    }

    override fun onCartItemClicked(cartItem: CartItemBO?, isBuyLater:Boolean?) {
        // A null item sends nothing.
        if(cartItem == null) return

        val imCategoryConstant = "checkout"
        // The action name comes from an overridable hook, so subclasses decide what a click on a
        // cart item is called.
        val imActionConstant = onCartItemClickedActionExceptionBrands()

        val params = getParamsCartItem(cartItem, isBuyLater)

        // Items saved to buy later are reported on the saved products page; all others are
        // reported on the product list page.
        val pageType = if(isBuyLater == true) "productos_guardados" else "lista_de_productos"

        onGenericAnalyticsEvent(imCategoryConstant,
            "cesta",
            imCategoryConstant,
            "cesta",
            PageTitleConstants.getScreenName(store, brandId, pageType, imCategoryConstant, "cesta"),
            imActionConstant,
            label = PartNumberUtils.getMocacoca(cartItem),
            params,
            methodName = "onCartItemClicked")
    }

    override fun onCartNextClicked() {
        val imCategoryConstant = "checkout"
        val imPageTypeConstant = "cesta"

        onGenericAnalyticsEvent(imCategoryConstant,
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, "lista_de_productos", imCategoryConstant, imPageTypeConstant),
            onCartNextClickedActionException(),
            methodName = "onCartNextClicked",
            ecommerceEvent = onCartNextClickedEcommerceException())
    }

    override fun onCartSavedProductClicked(cartType: CartType?) {
        val imCategoryConstant = "checkout"
        val imPageTypeConstant = "cesta"

        // The page title depends on the cart type being shown.
        val pageTitle = getPageTitleCart(cartType)

        onGenericAnalyticsEvent(imCategoryConstant,
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, pageTitle, imCategoryConstant, imPageTypeConstant),
            "ver_productos_guardados",
            methodName = "onCartSavedProductClicked")
    }

    private fun onChatOpenedFromCart() {
        val imCategoryConstant = "checkout"
        val imPageTypeConstant = "cesta"

        val pageTitle = "lista_de_productos"

        onGenericAnalyticsEvent(imCategoryConstant,
            imPageTypeConstant,
            imCategoryConstant,
            imPageTypeConstant,
            PageTitleConstants.getScreenName(store, brandId, pageTitle, imCategoryConstant, imPageTypeConstant),
            "abrir_chat",
            methodName = "onChatOpenedFromCart")
    }
}
