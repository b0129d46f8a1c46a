/*
 * Builds the JSON requests for the Google Pay API, the client that sends them, and the payment
 * record for a Google Pay choice. Both public request builders start from the same version header
 * and add a CARD payment method whose card networks come from the caller's list. The readiness
 * request uses the bare card method, while the payment request also attaches the gateway
 * tokenization spec and the transaction totals. Key, country and currency are read from the
 * session data at call time, so the session must be filled first, and any JSONException makes the
 * builder return null.
 */
package es.braratra.elvatec.util

import android.app.Activity

import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.di.DIManager

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GooglePayUtils {

	private fun getBaseRequest(): JSONObject {
		return JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)
	}

	@JvmStatic
	fun createPaymentsClient(activity: Activity): PaymentsClient {
		// The environment comes from a shared constant, so every client created here targets the
		// same Google Pay environment.
		val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(GooglePayConstants.PAYMENTS_ENVIRONMENT).build()

		return Wallet.getPaymentsClient(activity, walletOptions)
	}

	private fun getGatewayTokenizationSpecification(): JSONObject {
		return object : JSONObject() {
			init {
				put("type", "PAYMENT_GATEWAY")
				// The parameters start as a parsed copy of the constant spec string, and only the
				// "value" entry is replaced by the session's Google Pay key; a malformed constant
				// throws JSONException, which the public builders catch.
				put("parameters", JSONObject(GooglePayConstants.TOKENIZATION_SPECIFICATION).apply {
					put("value", DIManager.getAppComponent().getSessionData().getGooglePayKeys().getKey())
				})
			}
		}
	}

	private fun getAllowedCardAuthMethods(): JSONArray {
		// This is parsed again on each call, so the constant must hold a JSON array literal or the
		// enclosing builder returns null.
		return JSONArray(GooglePayConstants.SUPPORTED_METHODS)
	}



	private fun getBaseCardPaymentMethod(availablePaymentListType:List<String>): JSONObject {
		return JSONObject().apply {
			put("type", "CARD")

			put("parameters", JSONObject().apply {
				put("allowedAuthMethods", getAllowedCardAuthMethods())
				put("allowedCardNetworks", JSONArray(availablePaymentListType))
				put("billingAddressRequired", false)
			})
		}
	}

	private fun getCardPaymentMethod(availablePaymentListType:List<String>): JSONObject {

		return getBaseCardPaymentMethod(availablePaymentListType).apply {
			put("tokenizationSpecification", getGatewayTokenizationSpecification())
		}
	}

	fun getIsReadyToPayRequest(availablePaymentListType:List<String>): JSONObject? {
		return try {
			getBaseRequest().apply {
				// The readiness check uses the card method without a tokenization spec, and
				// existingPaymentMethodRequired asks the API to also report whether the user
				// already has a usable card.
				put("allowedPaymentMethods", JSONArray().put(getBaseCardPaymentMethod(availablePaymentListType)))
				put("existingPaymentMethodRequired", true)

			}
		} catch (e: JSONException) {
			null
		}
	}

	private fun getTransactionInfo(price: String): JSONObject {
		return JSONObject().apply {
			put("totalPrice", price)
			// The price string is passed through unchanged and marked ESTIMATED rather than final.
			put("totalPriceStatus", "ESTIMATED")
			put("countryCode", DIManager.getAppComponent().getSessionData().getStore().getCountryCode())
			put("currencyCode", DIManager.getAppComponent().getSessionData().getStore().getLocale().getCurrencyCode())
		}
	}

	fun getPaymentDataRequest(
			price: String,
			availablePaymentListType:List<String>
	): JSONObject? {
		return try {
			getBaseRequest().apply {
				put("allowedPaymentMethods", JSONArray().put(getCardPaymentMethod(availablePaymentListType)))
				put("transactionInfo", getTransactionInfo(price))
				put("shippingAddressRequired", false)
			}
		} catch (e: JSONException) {
			null
		}
	}

	@JvmStatic fun createGooglePaymentMethod(googlePayToken :String ?, paymentMethodCode: Int?): PaymentDataBO {
		return PaymentDataBO().apply {
			title = ResourceUtil.getString(R.string.google_pay)
			// A null token leaves the object's default token in place instead of overwriting it.
			googlePayToken?.let{
				this.googlePayToken = it
			}
			paymentMethodKind = "googlePay"
			paymentMethodType = "GooglePay"
			// A null code becomes an empty string, so 7 gives "7" and null gives "".
			paymentCode = paymentMethodCode?.toString() ?: ""
		}
	}
}
