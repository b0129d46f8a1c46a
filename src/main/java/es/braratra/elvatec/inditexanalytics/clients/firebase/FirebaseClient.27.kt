package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Subclasses can override getListName and the ...ExceptionsBrands hooks to change the
 * brand-specific fields of each bundle.
 */
open class FirebaseClient(private val brandId: String) : Trackeable {

    /**
     * While store is null, every bundle passes a null currency.
     */
    private var store: StoreBO? = null

    protected open fun getListName(listNameProcedence: String?, categoryFullPath: String?): String? {
        var listName: String? = null
        when {
            ProcedenceAnalyticList.CATEGORY_PATH.listName == listNameProcedence -> {
                // String concatenation turns a null categoryFullPath into "parrilla_null".
                listName = "parrilla_" + categoryFullPath
            }
            ProcedenceAnalyticList.CATEGORY_SHOP_BY_PRODUCT.listName == listNameProcedence -> {
                listName = "parrilla_shop_by_product_" + categoryFullPath
            }
            // Every wide-eyes procedence, in cart, searcher, detail, coming soon and back soon, is
            // reported under the RELATED list name.
            ProcedenceAnalyticList.RELATED.listName == listNameProcedence || ProcedenceAnalyticList.SEARCHER__WIDE_EYES.listName == listNameProcedence || ProcedenceAnalyticList.PRODUCT_RELATED__WIDE_EYES.listName == listNameProcedence
                    || ProcedenceAnalyticList.PRODUCT_DETAIL__WIDE_EYES.listName == listNameProcedence || ProcedenceAnalyticList.COMING_SOON__WIDE_EYES.listName == listNameProcedence
                    || ProcedenceAnalyticList.CART__WIDE_EYES_BUY_LATER.listName == listNameProcedence
                    || ProcedenceAnalyticList.BACK_SOON__WIDE_EYES.listName == listNameProcedence
                    || ProcedenceAnalyticList.CART__WIDE_EYES.listName == listNameProcedence -> {
                listName = ProcedenceAnalyticList.RELATED.listName
            }
            else -> {
                var categoryProcedenceMutable = listNameProcedence
                // The look procedences collapse into COMPLETE_YOUR_LOOK before snake-casing, so
                // all three share one list name.
                if (ProcedenceAnalyticList.COMPLETE_YOUR_LOOK.listName == categoryProcedenceMutable || ProcedenceAnalyticList.PRODUCT_RELATED__LOOK.listName == categoryProcedenceMutable || ProcedenceAnalyticList.PRODUCT_DETAIL__LOOK.listName == categoryProcedenceMutable) {
                    categoryProcedenceMutable = ProcedenceAnalyticList.COMPLETE_YOUR_LOOK.listName
                }
                // A null procedence that matches no case returns null.
                listName = categoryProcedenceMutable?.toSnakeCase()
            }
        }
        return listName
    }

    /**
     * Builds the item bundle for a checkout event. It accepts a null item and falls back to a
     * price of 0.0 and a quantity of 1.
     */
    private fun getBundleProductForCheckout(cartItem: CartItemBO?): Bundle {
        val cd109 = getCD109(cartItem)
        val cd111 = getCD111(cartItem)
        val cd113 = getCD113(cartItem)
        val categoryName = getEcommerceProductCategory(cartItem)

        val bundle = Bundle()
        bundle.putSafeString("item_id", PartNumberUtils.getMocaca(cartItem))
        bundle.putSafeString("item_name", cartItem?.name)
        bundle.putString("item_category", categoryName)
        bundle.putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
        val price: Double = cartItem?.formattedPrice?.toString()?.toDouble() ?: 0.0
        bundle.putDouble("price", price)
        bundle.putSafeString("currency", store?.locale?.currencyCode)
        // A null item or quantity is reported as 1.
        val quantity = cartItem?.quantity ?: 1L
        bundle.putLong("quantity", quantity)
        bundle.putSafeString("key", cartItem?.id.toString())
        bundle.putSafeString("dimension96", cartItem?.colorId)
        bundle.putSafeString("dimension97", PartNumberUtils.getSizeReference(cartItem?.reference))
        bundle.putSafeString("dimension107", getCD107(cartItem?.reference))
        bundle.putString("dimension109", cd109)
        bundle.putString("dimension111", cd111)
        bundle.putString("dimension113", cd113)
        // Runs after the common fields, so an override can add keys or replace any of them,
        // because a Bundle keeps the last value put for a key.
        getBundleProductForCheckoutExceptionsBrands(bundle, cartItem)
        return bundle
    }

    open fun getBundleProductForCheckoutExceptionsBrands(params: Bundle, cartItem: CartItemBO?) {
        val styleFromReference = AnalyticsUtils.getStyleFromReference(cartItem?.reference)
        params.putSafeString("dimension29", toConfirmationConstant(cartItem?.isCustomizableProduct()))
        // This checkout bundle sends the literal "undefined" for dimensions 114 to 118, while the
        // purchase, impression and remove bundles pass null.
        params.putSafeString("dimension114", "undefined")
        params.putSafeString("dimension115", "undefined")
        params.putSafeString("dimension116", "undefined")
        params.putSafeString("dimension118", "undefined")
        params.putSafeString("dimension121", getCD121(cartItem))
        params.putSafeString("dimension123", getCD123(cartItem))
        params.putSafeString("dimension134", getCD134(cartItem))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", styleFromReference)
    }

    /**
     * Same common fields as the checkout bundle. originPurchase is only handed to the brand hook,
     * where it decides metric4.
     */
    private fun getBundleProductForCheckoutPurchase(cartItem: CartItemBO?, originPurchase: Int?): Bundle {
        val cd109 = getCD109(cartItem)
        val cd111 = getCD111(cartItem)
        val cd113 = getCD113(cartItem)
        val categoryName = getEcommerceProductCategory(cartItem)

        val bundle = Bundle()
        bundle.putSafeString("item_id", PartNumberUtils.getMocaca(cartItem))
        bundle.putSafeString("item_name", cartItem?.name)
        bundle.putString("item_category", categoryName)
        bundle.putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
        val price: Double = cartItem?.formattedPrice?.toString()?.toDouble() ?: 0.0
        bundle.putDouble("price", price)
        bundle.putSafeString("currency", store?.locale?.currencyCode)
        val quantity = cartItem?.quantity ?: 1L
        bundle.putLong("quantity", quantity)
        bundle.putSafeString("key", cartItem?.id.toString())
        bundle.putSafeString("dimension96", cartItem?.colorId)
        bundle.putSafeString("dimension97", PartNumberUtils.getSizeReference(cartItem?.reference))
        bundle.putSafeString("dimension107", getCD107(cartItem?.reference))
        bundle.putString("dimension109", cd109)
        bundle.putString("dimension111", cd111)
        bundle.putString("dimension113", cd113)
        getBundleProductForCheckoutPurchaseExceptionsBrands(bundle, cartItem, originPurchase)
        return bundle
    }

    open fun getBundleProductForCheckoutPurchaseExceptionsBrands(params: Bundle, cartItem: CartItemBO?, size: Int?) {
        val styleFromReference = AnalyticsUtils.getStyleFromReference(cartItem?.reference)
        // metric4 is 1 only when the value passed is exactly 1. Null or any other value gives 0.
        val metric4: Int? = if (size == 1) 1 else 0;
        params.putSafeString("dimension29", toConfirmationConstant(cartItem?.isCustomizableProduct()))
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
        params.putSafeString("dimension121", getCD121(cartItem))
        params.putSafeString("dimension123", getCD123(cartItem))
        params.putSafeString("dimension134", getCD134(cartItem))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", styleFromReference)
        params.putSafeString("metric4", metric4.toString())
    }

    /**
     * Item bundle for a cart impression. It has an index instead of a quantity and no dimension97.
     */
    private fun getCartItemImpressionBundle(cartItem: CartItemBO?, cartItemPosition: Int): Bundle {
        val priceOld: Float = cartItem?.formattedPrice ?: 0F
        val priceSaleOld: Float? = cartItem?.formattedOldPrice
        val cd109 = getCD109(cartItem)
        val cd111 = getCD111(cartItem)
        val cd113 = getCD113(cartItem)
        val categoryName = getEcommerceProductCategory(cartItem)

        val bundle = Bundle()
        bundle.putSafeString("item_id", PartNumberUtils.getMocaca(cartItem))
        bundle.putSafeString("item_name", cartItem?.name)
        bundle.putString("item_category", categoryName)
        bundle.putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
        // Same text round trip as the checkout price, so 19.99f is sent as 19.99. A null item or
        // price sends 0.0.
        bundle.putDouble("price", priceOld.toString().toDouble())
        bundle.putSafeString("currency", store?.locale?.currencyCode)
        // The index is one-based, so position 0 is sent as index 1.
        val index: Long = (NumberUtils.asLong(cartItemPosition.toString(), 0).plus(1))
        bundle.putLong("index", index)
        bundle.putSafeString("key", cartItem?.id.toString())
        bundle.putSafeString("dimension96", cartItem?.colorId)
        bundle.putSafeString("dimension107", getCD107(cartItem?.reference))
        bundle.putString("dimension109", cd109)
        bundle.putString("dimension111", cd111)
        bundle.putString("dimension113", cd113)
        // metric5 gets the same one-based value as the index entry: position 0 gives "1".
        getCartItemImpressionBundleExceptionsBrands(bundle, cartItem, cartItemPosition +1)
        return bundle
    }

    open fun getCartItemImpressionBundleExceptionsBrands(params: Bundle, cartItem: CartItemBO?, index: Int) {
        val styleFromReference = AnalyticsUtils.getStyleFromReference(cartItem?.reference)
        params.putSafeString("dimension29", toConfirmationConstant(cartItem?.isCustomizableProduct()))
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
        params.putSafeString("dimension121", getCD121(cartItem))
        params.putSafeString("dimension123", getCD123(cartItem))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", styleFromReference)
        params.putSafeString("metric5", index.toString())
    }

    /**
     * Ecommerce RemoveFromCart
     */
    private fun getBundleProductForRemoveToCartEcommerce(cartItemBO: CartItemBO?, categoryFull: String? = null, shopCart: ShopCartBO? = null, searchTerm: String? = null): Bundle {
        // categoryFull is passed to the category and custom dimension getters, unlike the checkout
        // bundles, which pass only the item.
        val cd109 = getCD109(cartItemBO, categoryFull)
        val cd111 = getCD111(cartItemBO, categoryFull)
        val cd113 = getCD113(cartItemBO, categoryFull)
        // A current quantity of zero or less is replaced by originalQuantity. If that, the
        // quantity or the item is null, the quantity is sent as 1.
        val quantity = if (cartItemBO?.quantity != null && cartItemBO.quantity!! <= 0) {
            cartItemBO.originalQuantity
        } else {
            cartItemBO?.quantity
        }
        val categoryName = getEcommerceProductCategory(cartItemBO, categoryFull)

        val bundle = Bundle()
        bundle.putSafeString("item_id", PartNumberUtils.getMocaca(cartItemBO))
        bundle.putSafeString("item_name", cartItemBO?.name)
        bundle.putString("item_category", categoryName)
        bundle.putSafeString("item_brand", AnalyticsUtils.getPrefix(brandId))
        val price: Double = cartItemBO?.formattedPrice?.toString()?.toDouble() ?: 0.0
        bundle.putDouble("price", price)
        bundle.putSafeString("currency", store?.locale?.currencyCode)
        bundle.putLong("quantity", quantity ?: 1L)
        // The safe call keeps a null id as null. The other bundles call toString on the nullable
        // id, which yields the text "null".
        bundle.putSafeString("key", cartItemBO?.id?.toString())
        bundle.putSafeString("dimension96", cartItemBO?.colorId)
        bundle.putSafeString("dimension97", PartNumberUtils.getSizeReference(cartItemBO?.reference))
        bundle.putSafeString("dimension107", getCD107(cartItemBO?.reference))
        bundle.putString("dimension109", cd109)
        bundle.putString("dimension111", cd111)
        bundle.putString("dimension113", cd113)
        getBundleProductForRemoveToCartEcommerceExceptionsBrands(bundle, cartItemBO, categoryFull, shopCart, searchTerm)
        return bundle
    }

    open fun getBundleProductForRemoveToCartEcommerceExceptionsBrands(params: Bundle, cartItemBO: CartItemBO?, categoryFull: String? = null, shopCart: ShopCartBO? = null, searchTerm: String? = null) {
        val styleFromReference = AnalyticsUtils.getStyleFromReference(cartItemBO?.reference)
        params.putSafeString("dimension29", toConfirmationConstant(cartItemBO?.isCustomizableProduct()))
        params.putSafeString("dimension114", null)
        params.putSafeString("dimension115", null)
        params.putSafeString("dimension116", null)
        params.putSafeString("dimension118", null)
        params.putSafeString("dimension121", getCD121(cartItemBO))
        params.putSafeString("dimension123", getCD123(cartItemBO))
        params.putSafeString("dimension134", getCD134(cartItemBO))
        params.putSafeString("dimension144", "foto")
        params.putSafeString("dimension190", styleFromReference)

    }
}
