package es.braratra.elvatec.util

import com.google.android.gms.wallet.WalletConstants

/**
 * Google Pay settings of the app.
 */
object GooglePayConstants {

    /** The test environment: no real card is charged. */
    const val PAYMENTS_ENVIRONMENT = WalletConstants.ENVIRONMENT_TEST

    /**
     * The payment gateway's tokenization parameters; the store's gateway key is added as "value"
     * when a request is built (GooglePayUtils).
     */
    const val TOKENIZATION_SPECIFICATION = "{\"gateway\": \"example\", \"gatewayMerchantId\": \"exampleGatewayMerchantId\"}"

    /** Card authentication methods accepted. */
    const val SUPPORTED_METHODS = "[\"PAN_ONLY\", \"CRYPTOGRAM_3DS\"]"
}
