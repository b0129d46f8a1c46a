package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The device to register in the user's wallet.
 */
data class WalletDeviceRequestDTO(
    @SerializedName("deviceId")
    var deviceId: String? = null
)

/**
 * The registered device's token, which the wallet's purchases (its QR code) carry.
 */
data class WalletDeviceResponseDTO(
    @SerializedName("purchaseToken")
    var purchaseToken: String? = null
)

/**
 * The cards of the user's wallet on a device.
 */
data class WalletCardsResponseDTO(
    @SerializedName("cards")
    var cards: List<WalletCardDTO>? = null
)

/**
 * A card of the wallet: its id, holder, masked number, kind, expiry, and whether it is active and
 * the default one.
 */
data class WalletCardDTO(
    @SerializedName("cardGuid")
    var cardGuid: String? = null,
    @SerializedName("holderName")
    var holderName: String? = null,
    @SerializedName("printablePan")
    var printablePan: String? = null,
    @SerializedName("paymentCodeName")
    var paymentCodeName: String? = null,
    @SerializedName("expirationDate")
    var expirationDate: String? = null,
    @SerializedName("active")
    var active: Boolean? = null,
    @SerializedName("defaultCard")
    var defaultCard: Boolean? = null
)
