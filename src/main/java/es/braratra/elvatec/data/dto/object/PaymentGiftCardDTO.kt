package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A gift card payment: the card's number and security code and the amount charged to it (minor
 * units).
 */
class PaymentGiftCardDTO : PaymentDataDTO() {
    @SerializedName("number")
    var number: String? = null
    @SerializedName("cvv2")
    var cvv2: String? = null
    @SerializedName("amount")
    var amount: Long? = null
}
