package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.PaymentMethodDTO

/**
 * A cart (or an order, see OrderDTO): its lines, totals (minor units), shipping, payments,
 * discounts and gift options.
 */
open class ShopCartDTO {
    @SerializedName("id")
    var id: Long? = null
    @SerializedName("items")
    var items: MutableList<CartItemDTO> = mutableListOf()
    @SerializedName("status")
    var status: String? = null
    @SerializedName("date")
    var date: String? = null
    @SerializedName("lastUpdate")
    var lastUpdate: String? = null
    @SerializedName("deliveryDate")
    var deliveryDate: String? = null
    @SerializedName("shippingKind")
    var shippingKind: String? = null
    @SerializedName("paymentName")
    var paymentName: String? = null
    @SerializedName("giftTicket")
    var giftTicket: String? = null
    @SerializedName("giftPacking")
    var giftPacking: Boolean? = null
    @SerializedName("giftMessage")
    var giftMessage: String? = null
    /** The reason the cart can't be ordered as it is (an IndomError key: a line out of stock...). */
    @SerializedName("indomError")
    var indomError: String? = null
    @SerializedName("totalProduct")
    var totalProduct: Long? = null
    @SerializedName("totalOrder")
    var totalOrder: Long? = null
    @SerializedName("totalAdjustment")
    var totalAdjustment: Long? = null
    @SerializedName("totalTax")
    var totalTax: Long? = null
    @SerializedName("shippingPrice")
    var shippingPrice: Long? = null
    @SerializedName("adjustments")
    var adjustments: List<AdjustmentCartDTO>? = null
    @SerializedName("paymentMethods")
    var payment: List<PaymentMethodDTO>? = null
    @SerializedName("promotions")
    var promotions: List<PromoCodeDTO>? = null
    @SerializedName("shipping")
    var shipping: ShippingBundleDTO? = null
    @SerializedName("sfiCartEnabled")
    var sfiCartEnabled: Boolean? = null
    @SerializedName("refundDataNeeded")
    var refundDataNeeded: Boolean? = null
    @SerializedName("repay")
    var repay: Boolean? = null
    @SerializedName("repayable")
    var repayable: Boolean? = null
}

/**
 * A discount or charge of a cart.
 */
data class AdjustmentCartDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("cartNumber")
    var cartNumber: String? = null,
    @SerializedName("isShipping")
    var isShipping: Boolean? = null
)

/**
 * A promotion code applied to a cart.
 */
data class PromoCodeDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("description")
    var description: String? = null
)

/**
 * How a cart is shipped: the shipping method (id, kind "delivery"/"pickup"/"droppoint", code, name)
 * and its price (minor units).
 */
data class ShippingBundleDTO(
    @SerializedName("shippingMethodId")
    var shippingMethodId: Long? = null,
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("dbcode")
    var dbcode: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("price")
    var price: Int? = null,
    @SerializedName("priceWithDiscount")
    var priceWithDiscount: Int? = null,
    @SerializedName("deliveryDateInfo")
    var deliveryDateInfo: String? = null
)
