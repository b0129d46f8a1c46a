package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A single-use code that pays in a store with a card of the wallet; the till reads it from the
 * QR code the wallet screen draws.
 */
class WalletPayCodeDTO(@SerializedName("code") val code: String?)
