package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A card payment: the card's number, holder, expiry and security code, or the saved card's guid.
 */
class PaymentCardDTO : PaymentDataDTO() {
    @SerializedName("number")
    var number: String? = null
    @SerializedName("holder")
    var holder: String? = null
    @SerializedName("expirationMonth")
    var expirationMonth: String? = null
    @SerializedName("expirationYear")
    var expirationYear: String? = null
    @SerializedName("cvv2")
    var cvv2: String? = null
    @SerializedName("cardGuid")
    var cardGuid: String? = null
    @SerializedName("saveCard")
    var saveCard: Boolean? = null
}
