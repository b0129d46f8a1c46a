/*
 * Static helpers over the current checkout. Most of them read the cart repository's
 * checkoutRequestValue for the chosen shipping bundle, address, payment kind and payment data,
 * while three read or write the session bundle instead.
 * deliveryDateHasChangedWithCurrentDeliveryDate compares a candidate shipping method's delivery
 * dates with those of the selected bundle. copy builds a new CheckoutRequestBO from an existing
 * one. Each reading method fetches from DIManager's app component on every call, so results follow
 * whatever state is current at that moment.
 */
package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.formatter.DateFormatter
import es.braratra.elvatec.di.DIManager

/**
 * Reads checkout state from two places: the cart repository's checkoutRequestValue and the
 * "SHIPPING_METHOD_SELECTED" session entry. These can hold different bundles.
 */
class CheckoutRequestUtils {
    companion object {
        @JvmStatic
        fun getSelectedShippingBundle(): ShippingBundleBO? {
            return DIManager.getAppComponent().cartRepository.checkoutRequestValue.shippingBundle
        }

        @JvmStatic
        fun getSelectedShippingName(): String? {
            // Null when there is no checkout value or it holds no shipping bundle.
            return DIManager.getAppComponent().cartRepository.checkoutRequestValue?.shippingBundle?.name
        }

        // Return -1 if cant found the bundle
        @JvmStatic
        fun getSelectedShipmentMethodId(): Long {
            // The -1 fallback also covers a bundle whose shippingMethodId is null, so callers
            // cannot tell that case from a missing bundle.
            return DIManager.getAppComponent().cartRepository.checkoutRequestValue.shippingBundle?.shippingMethodId
                ?: -1L
        }

        // return true if the delivery date has been changed
        @JvmStatic
        fun deliveryDateHasChangedWithCurrentDeliveryDate(shippingMethodToCompare: ShippingMethodBO?): Boolean {
            val selectedShippingBundle = getSelectedShippingBundle()

            // Missing data on either side is treated as no change, so the method returns false
            // rather than true.
            if (shippingMethodToCompare != null && selectedShippingBundle != null) {
                //take the deliveryinfo nodes
                val newDeliveryInfo = shippingMethodToCompare.deliveryInfo
                val oldDeliveryInfo = selectedShippingBundle.deliveryInfo

                // Each side is parsed with its own format string, so the same day written in two
                // different patterns still compares as equal.
                val newDeliveryDateFormat = newDeliveryInfo?.dateLocalFormat
                val oldDeliveryDateFormat = oldDeliveryInfo?.dateLocalFormat

                if (newDeliveryInfo != null && newDeliveryDateFormat != null && oldDeliveryInfo != null && oldDeliveryDateFormat != null) {
                    //Get the dates in right format and parse it
                    val newDeliveryDate =
                        DateFormatterUtil.parseOrCurrent(newDeliveryInfo.deliveryDate, newDeliveryDateFormat, false)
                    // parseOrCurrent turns a null, blank or unparseable string into the current
                    // time. If both minimum dates are missing, both become now and match. If only
                    // the old one is missing and the new one falls next week, they differ and the
                    // result is true.
                    val newDeliveryMinDate =
                        DateFormatterUtil.parseOrCurrent(newDeliveryInfo.minimumGlobalDeliveryDate, newDeliveryDateFormat, false)
                    val newDeliveryMaxDate =
                        DateFormatterUtil.parseOrCurrent(newDeliveryInfo.maximumGlobalDeliveryDate, newDeliveryDateFormat, false)

                    // Old dates are parsed in the device's default time zone, like the new ones,
                    // since inUtc is false.
                    val oldDeliveryDate =
                        DateFormatterUtil.parseOrCurrent(oldDeliveryInfo.deliveryDate, oldDeliveryDateFormat, false)
                    val oldDeliveryMinDate =
                        DateFormatterUtil.parseOrCurrent(oldDeliveryInfo.minimumGlobalDeliveryDate, oldDeliveryDateFormat, false)
                    val oldDeliveryMaxDate =
                        DateFormatterUtil.parseOrCurrent(oldDeliveryInfo.maximumGlobalDeliveryDate, oldDeliveryDateFormat, false)

                    //compare the dates; if some is different, returns true
                    return !(DateFormatter.isSameDay(newDeliveryDate, oldDeliveryDate) &&
                            DateFormatter.isSameDay(newDeliveryMinDate, oldDeliveryMinDate) &&
                            DateFormatter.isSameDay(newDeliveryMaxDate, oldDeliveryMaxDate))
                }
            }
            return false
        }

        @JvmStatic
        fun getSelectedAddress(): AddressBO? {
            val selectedShippingBundle = getSelectedShippingBundle()
            // Reads the checkout value's bundle, not the session one, and is null when either the
            // bundle or its shippingData is missing.
            return selectedShippingBundle?.shippingData?.addressBO
        }

        @JvmStatic
        fun copy(originalCheckout: CheckoutRequestBO) = CheckoutRequestBO().apply {
            oneClickPayment = originalCheckout.oneClickPayment
            walletCheckBox = originalCheckout.walletCheckBox
            invoice = originalCheckout.invoice
            vatin = originalCheckout.vatin
            addressId = originalCheckout.addressId
            stlocId = originalCheckout.stlocId
            shippingBundle = originalCheckout.shippingBundle
            paymentBundle = originalCheckout.paymentBundle
            deviceChannel = originalCheckout.deviceChannel
            password = originalCheckout.password
            jsReturn = originalCheckout.jsReturn
            isTeenPay = originalCheckout.isTeenPay
            teenPayOrderId = originalCheckout.teenPayOrderId
        }

        @JvmStatic
        fun isOneClickPaymentOrWallet(): Boolean {
            val checkoutRequestValue = DIManager.getAppComponent().cartRepository.checkoutRequestValue
            // isWallet is not evaluated when one-click payment already holds.
            return isOneClickPayment(checkoutRequestValue) || isWallet(checkoutRequestValue)
        }

        @JvmStatic
        fun isWallet(checkoutRequestValue: CheckoutRequestBO): Boolean {
            val paymentBundle = checkoutRequestValue.paymentBundle
            return paymentBundle.hasPaymentKind("walletcard")
        }

        @JvmStatic
        fun isOneClickPayment(checkoutRequestValue: CheckoutRequestBO): Boolean {
            // Only the exact string "1" counts; null or any other value, such as "true", gives
            // false.
            return "1" == checkoutRequestValue.oneClickPayment
        }

        @JvmStatic
        fun getPaymentData(): PaymentDataBO? {
            // Null when any link is missing or the paymentData list is empty; entries after the
            // first are ignored.
            return DIManager.getAppComponent().cartRepository.checkoutRequestValue?.paymentBundle?.paymentData?.firstOrNull()
        }

        /**
         * False when there is no checkout value or payment bundle, as well as when the kind is not
         * "ideal".
         */
        @JvmStatic
        fun hasIdealPaymentKind(): Boolean = DIManager.getAppComponent().cartRepository.checkoutRequestValue?.paymentBundle?.hasPaymentKind(
            "ideal"
        ) ?: false

        @JvmStatic
        fun getCurrentCheckoutShippingBundle(): ShippingBundleBO? {
            // Shares this key with updateCurrentShippingBundle. It does not read the bundle in
            // checkoutRequestValue that getSelectedShippingBundle returns.
            return DIManager.getAppComponent().sessionData.getData("SHIPPING_METHOD_SELECTED", ShippingBundleBO::class.java)
        }

        @JvmStatic
        fun isCurrentShippingBundleDDDAllowed(): Boolean = getCurrentCheckoutShippingBundle()?.isDDDAllowed ?: false

        @JvmStatic
        fun updateCurrentShippingBundle(shippingBundleBO: ShippingBundleBO) {
            // Replaces the session entry only; checkoutRequestValue keeps its own bundle, so
            // getSelectedShippingBundle can still return a different one.
            DIManager.getAppComponent().sessionData.setData("SHIPPING_METHOD_SELECTED", shippingBundleBO)
        }
    }
}
