package es.braratra.elvatec.task.usecases.helper

import android.text.TextUtils
import android.util.Log
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.XConfBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.CartManager
import es.braratra.elvatec.task.usecases.GetWsShippingMethodsUC

/**
 * Get Shipping Options for shop
 *
 * @param sessionData session data instance.
 * @return a [ShippingOptions] with the different params.
 */
fun getShippingOptions(sessionData: SessionData): ShippingOptions {
    val cartManager = DIManager.getAppComponent().cartManager

    // Any exception here, including a null store or enableDistrict flag hitting !!, is logged and
    // yields a null zipCode, so the options are built without a code filter.
    val zipCode = try {
        if (!AppConfiguration.isFilterShippingModeByZipcodeEnabled()) {
            // The flag is not enabled so we don't get the shipping methods filtered by zip code or district
            null
        } else {
            // The checkout request's shipping address wins; the session address is used only when
            // the checkout has none.
            val addressBO = if (isValidAddressBO(cartManager)) {
                cartManager.checkoutRequest.shippingBundle.shippingData.addressBO
            } else {
                sessionData.address
            }

            if (addressBO == null) {
                // We can't get the shipping filtered by zipcode or district because we do not have the addressBO
                null
            } else if (sessionData.store!!.enableDistrict!! && !TextUtils.isEmpty(addressBO.colony) && addressBO.colony.contains("#")) {
                // With districts enabled, the code is the colony text before the first "#", e.g.
                // "123#Centro" gives "123".
                addressBO.colony.split("#".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            } else if (!sessionData.store!!.enableDistrict && !TextUtils.isEmpty(addressBO.zipCode)) {
                addressBO.zipCode
            } else {
                null
            }
        }
    } catch (e: Exception) {
        Log.e(GetWsShippingMethodsUC::class.java.simpleName, e.message)
        null
    }

    // searchType is "0" only for a non-empty zipCode; a null or empty code leaves it null.
    val searchType: String? = if (!TextUtils.isEmpty(zipCode)) "0" else null
    val excluded = true
    val option = 1L
    val xConfBO: XConfBO? = null
    val value = "0"
    return ShippingOptions(zipCode, searchType, excluded, option, xConfBO, value)
}

/**
 * Check if the checkout request has a shipping address.
 */
private fun isValidAddressBO(cartManager: CartManager): Boolean {
    val checkoutRequest = cartManager.checkoutRequest
    if (checkoutRequest.shippingBundle == null) {
        return false
    }
    if (checkoutRequest.shippingBundle.shippingData == null) {
        return false
    }
    if (checkoutRequest.shippingBundle.shippingData.addressBO == null) {
        return false
    }
    return true
}
