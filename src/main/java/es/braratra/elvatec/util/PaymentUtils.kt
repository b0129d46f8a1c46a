/*
 * Answers checkout payment questions and reshapes payment lists and requests, all as stateless
 * static helpers. Some helpers read shared state: the cart repository's checkout request through
 * DIManager, the session's checkout request, session data and AppConfiguration strings. Others
 * only transform the lists or requests passed in, and a few mutate a CheckoutRequestDTO in place
 * before it is sent. getFirstPaymentData underlies the type, kind and government-id lookups, and
 * getCreditCardType feeds getGroupedCreditCard to map a card scheme onto one grouped credit-card
 * method.
 */
package es.braratra.elvatec.util

import android.text.TextUtils

import com.pro100svitlo.creditCardNfcReader.enums.EmvCardScheme

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AdjustmentCartBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.PaymentBundleBO
import es.braratra.elvatec.data.bo.PaymentCardBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PaymentGiftCardBO
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.bo.PaymentPromotionBO
import es.braratra.elvatec.data.bo.PromoCodeBO
import es.braratra.elvatec.data.dto.`object`.PaymentCardDTO
import es.braratra.elvatec.data.dto.request.CheckoutRequestDTO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.task.usecases.GetWsCardsUC
import java.util.regex.Pattern

object PaymentUtils {

    /**
     * Matches exactly 14 digits: a 3 followed by 00–05, 6x or 8x, then 11 more digits, for example
     * "36" plus twelve digits. It is only consulted when the scheme is UNKNOWN.
     */
    private const val DINERS_PATTERN = "^3(?:0[0-5]|[68][0-9])[0-9]{11}$"
    /**
     * Used as a stored zip-code value that shouldShowZipCodeSelection treats the same as having no
     * zip code selected.
     */
    private const val DASH = "-"

    /**
     * Check if the [giftCardNumber] card was already set
     * @param giftCardNumber String number of card to find
     * @return Boolean if [giftCardNumber] card is already in use
     */
    @JvmStatic
    fun isGiftCardAlreadyInUsed(giftCardNumber: String): Boolean {
        // The result is false whenever any link of the repository chain is null, as well as when
        // no gift card number matches exactly.
        var usedValue: PaymentDataBO? = null
        val checkoutGiftCardsSet = DIManager.getAppComponent()?.cartRepository?.checkoutRequestValue?.paymentBundle?.paymentData
        checkoutGiftCardsSet?.let {
            usedValue = it.find { item ->
                item is PaymentGiftCardBO && item.number == giftCardNumber
            }
        }
        return usedValue != null
    }

    @JvmStatic
    fun getCheckoutGiftcardsAdjustment(checkoutRequestBO: CheckoutRequestBO): List<AdjustmentCartBO>? {
        val paymentBundle = checkoutRequestBO.paymentBundle
        var giftCardAdjustments: List<AdjustmentCartBO>? = null

        paymentBundle?.paymentData?.let {
            giftCardAdjustments = it
                .filterIsInstance<PaymentGiftCardBO>()
                .map { paymentDataBO ->
                    AdjustmentCartBO().apply {
                        paymentDataBO.title?.let { description ->
                            this.description = description
                        }
                        paymentDataBO.cardAmount?.let { amount ->
                            this.amount = amount.toString()
                        }
                        paymentDataBO.adjustment?.cartNumber?.let { cardNumber ->
                            this.cartNumber = cardNumber
                        }
                    }
                }
        }
        return giftCardAdjustments
    }

    @JvmStatic
    fun getTotalAdjustmentFromGiftCards(checkoutRequestBO: CheckoutRequestBO): Long? {
        var giftCardAmount: Long = 0
        // The adjustments are built twice, once for the emptiness check and once to sum. The elvis
        // return yields null only if the second build gives null. Example: longAmount values 500
        // and 250 give 750.
        if (getCheckoutGiftcardsAdjustment(checkoutRequestBO).isNotEmpty()) {
            getCheckoutGiftcardsAdjustment(checkoutRequestBO)?.forEach {
                giftCardAmount += it.longAmount
            } ?: return null
        }
        return giftCardAmount
    }

    @JvmStatic
    fun needWebViewPayment(kind: String): Boolean {
        // Only the listed kinds are handled without a web view; any other kind, unknown ones
        // included, returns true. Matching is exact and case-sensitive, so "POD" and "cod" are
        // separate entries.
        return when (kind) {
            "credit_card_installments" -> false
            "credit_card_installments_uniqueID" -> false
            "walletcard" -> false
            "cod" -> false
            "POD" -> false
            "credit_card" -> false
            "affinity" -> false
            "gift_card" -> false
            "PromoCode" -> false
            "multibanco" -> false
            else -> true
        }
    }

    @JvmStatic
    fun getGiftlistForbiddenPaymentMethods(): List<String> {
        // Turns an array-like config string into a list by stripping brackets and quotes and then
        // splitting on commas, e.g. ["cod", "paypal"] gives "cod" and " paypal". Spaces are kept
        // here and trimmed by the caller. An empty value gives a single empty entry.
        return AppConfiguration.getGiftlistForbiddenPaymentMethodsValue().replace("[", "")
            .replace("]", "")
            .replace("\"", "")
            .split(",")
    }

    @JvmStatic
    fun removeGiftlistForbiddenMethods(paymentMethodBOList: MutableList<PaymentMethodBO>): MutableList<PaymentMethodBO> {
        val giftlistForbiddenPaymentMethods = getGiftlistForbiddenPaymentMethods()
        // Returns a new list, leaving the input unchanged, without any method whose kind equals a
        // forbidden entry after both are lower-cased and trimmed.
        return paymentMethodBOList.filter { method ->
            !giftlistForbiddenPaymentMethods.any {
                method.kind.toLowerCase().trim() == it.toLowerCase().trim()
            }
        }.toMutableList()
    }


    @JvmStatic
    fun setPaymentTrustedInfo(response: GetWsCardsUC.ResponseValue?, paymentDataBO: PaymentDataBO){
        // Only the first returned payment method supplies trusted addresses and stores. A null or
        // empty response leaves paymentDataBO as it was.
        if (response != null && response.paymentMethods.isNotEmpty()) {
            paymentDataBO.trustedAddresses = response.paymentMethods.first().trustedAddresses
            paymentDataBO.trustedPhysicalStores = response.paymentMethods.first().trustedPhysicalStores
        }
    }

    @JvmStatic
    fun isCardMaestro(paymentMethod: PaymentMethodBO?): Boolean {
        // String?.equals with ignoreCase returns false for a null type, so a null method is never
        // Maestro; the same holds for the checks below.
        return "Maestro".equals(paymentMethod?.type, true)
    }

    @JvmStatic
    fun isCardVisa(paymentMethod: PaymentMethodBO?): Boolean {
        return "VISA".equals(paymentMethod?.type, true)
    }

    @JvmStatic
    fun isIsracard(paymentMethod: PaymentMethodBO?): Boolean {
        return "IsracardInstallmentsUniqueID".equals(paymentMethod?.type, true)
    }

    @JvmStatic
    fun isAmexWithInstalments(paymentMethodBO: PaymentMethodBO?): Boolean {
        // Also true for plain AMEX, not only its instalment types.
        return paymentMethodBO?.type.equals("AMEX", true) || paymentMethodBO?.type.equals("AMEXInstallments", true) || paymentMethodBO?.type.equals("AMEXInstallmentsUniqueID", true)
    }

    @JvmStatic
    fun isBancontact(paymentMethod: PaymentMethodBO?): Boolean {
        // This check and the CarteBancaire one compare kind, not type as the card checks above do.
        return "Bancontact_card".equals(paymentMethod?.kind, true)
    }

    @JvmStatic
    fun isCarteBancaire(paymentMethod: PaymentMethodBO?): Boolean {
        return "CarteBancaire".equals(paymentMethod?.kind, true)
    }

    @JvmStatic
    fun groupedCreditCardPaymentMethods(paymentMethodBOList: List<PaymentMethodBO>): List<PaymentMethodBO> {
        // Works on a copy, so the caller's list is never modified.
        val newPaymentMethodBOList = ArrayList<PaymentMethodBO>()
        newPaymentMethodBOList.addAll(paymentMethodBOList)

        var position = 0
        val newPaymentMethod = PaymentMethodBO().apply {
            this.kind = "credit_card"
            this.name = ResourceUtil.getString(R.string.payment_with_creditcard)
            this.groupedMethods = ArrayList()
            this.code = 0
        }

        // Walking backwards lets removeAt drop items without shifting indices not yet visited.
        // position therefore ends at the lowest removed index, where the group is inserted.
        // Example: [paypal, VISA, Maestro, MasterCard] becomes [paypal, group(MasterCard, VISA),
        // Maestro]. The grouped methods are collected in reverse order.
        for (index in newPaymentMethodBOList.size - 1 downTo 0) {
            val paymentMethodAux = newPaymentMethodBOList[index]
            val kindMethod = paymentMethodAux.kind
            if (kindMethod == "credit_card" || kindMethod == "credit_card_installments" || kindMethod == "credit_card_installments_uniqueID") {
                val typeMethod = paymentMethodAux.type
                when {
                    // Skip Maestro cards.
                    typeMethod == "Maestro" -> {}
                    typeMethod == "CarteBancaire" -> {}
                    typeMethod == "Affinity" -> {}
                    typeMethod == "Affinity_MasterCard" -> {}
                    typeMethod == "AffinityInstallments" -> {}
                    typeMethod == "AffinityMCInstallments" -> {}
                    kindMethod == "affinity" -> {}
                    typeMethod == "MADA" -> {}
                    typeMethod == "IsracardInstallmentsUniqueID" -> {}
                    else -> {
                        newPaymentMethod.groupedMethods.add(paymentMethodAux)
                        newPaymentMethodBOList.removeAt(index)
                        position = index // We will add the new group of payment methods on the last position.
                    }
                }
            }
        }

        // The synthetic credit_card entry is added only when at least one card was grouped.
        if (newPaymentMethod.groupedMethods.isNotEmpty()) {
            newPaymentMethodBOList.add(position, newPaymentMethod)
        }

        return newPaymentMethodBOList
    }

    @JvmStatic
    fun buildPaymentDataByPromoCode(promotions: List<PromoCodeBO>?, adjustments: List<AdjustmentCartBO>?): ArrayList<PaymentDataBO> {
        val paymentPromotions = ArrayList<PaymentDataBO>()
        // Returns an empty list unless both inputs are non-empty. Each promotion takes the first
        // adjustment whose description is equal, and promotions with no match are skipped. The
        // amount comes from the adjustment, while the description is set to the promo code.
        if (!promotions.isNullOrEmpty() && !adjustments.isNullOrEmpty()) {
            promotions.forEach { promotion ->

                val adjustment = adjustments.find { adjustment ->
                    adjustment.description == promotion.description
                }

                adjustment?.let {
                    val paymentPromotion = PaymentPromotionBO(it.amount, promotion.code)
                    paymentPromotion.let { paymentPromotionBO ->
                        paymentPromotionBO.description = promotion.code
                        paymentPromotionBO.title = ResourceUtil.getString(R.string.promo_code)
                        paymentPromotions.add(paymentPromotion)
                    }
                }
            }
        }
        return paymentPromotions
    }

    @JvmStatic
    fun getGroupedCreditCard(paymentMethod: PaymentMethodBO?, cardScheme: EmvCardScheme, cardNumber: String): PaymentMethodBO?{
        // Picks the first grouped method whose type is in the scheme's type list. It falls back to
        // paymentMethod itself, possibly null, when there is no group or no match, including when
        // the scheme yields an empty list.
        return paymentMethod?.groupedMethods?.find {
            getCreditCardType(cardScheme, cardNumber).contains(it.type)
        } ?: paymentMethod
    }

    @JvmStatic
    fun getPaymentDescription(kind: String?, type: String?): String {
        // Unknown kinds, and credit_card with the CarteBancaire type, return an empty string.
        var description = ""
        when (kind) {
            "kinvoice" -> {
                description = ResourceUtil.getString(R.string.klarna_pay_later)
            }
            "kaccount" -> {
                description = ResourceUtil.getString(R.string.klarna_slice_it)
            }
            "Klarna" -> {
                description = if (type == "KlarnaSliceIt") ResourceUtil.getString(R.string.klarna_slice_it) else ResourceUtil.getString(R.string.klarna_pay_later)
            }
            "gift_card" -> {
                description = ResourceUtil.getString(R.string.you_can_use_your_gift_card)
            }
            "credit_card" -> {
                if (type != "CarteBancaire") {
                    description = ResourceUtil.getString(R.string.payment_with_creditcard_description)
                }
            }
        }
        return description
    }

    @JvmStatic
    fun getPaymentMethodsRequiringWebView(paymentMethodList: List<PaymentDataBO>): PaymentDataBO? {
        // Returns the first payment entry whose kind is not in needWebViewPayment's list, or null.
        return paymentMethodList.find {
            needWebViewPayment(it.paymentMethodKind)
        }
    }

    private fun getCreditCardType(cardScheme: EmvCardScheme, cardNumber: String): List<String> {
        var paymentType = listOf<String>()
        // Schemes are compared by getName(), and NAB_VISA maps to the VISA types. UNKNOWN maps to
        // Diners types only when the whole number matches DINERS_PATTERN, and every other case
        // returns an empty list.
        when {
            cardScheme.getName() == EmvCardScheme.VISA.getName() || cardScheme.getName() == EmvCardScheme.NAB_VISA.getName() -> paymentType = listOf("VISA", "VISAInstallments", "VISAInstallmentsUniqueID")
            cardScheme.getName() == EmvCardScheme.MASTER_CARD.getName() -> paymentType = listOf("MasterCard", "MasterCardInstallments", "MasterCardInstallmentsUniqueID")
            cardScheme.getName() == EmvCardScheme.AMERICAN_EXPRESS.getName() -> paymentType = listOf("AMEX", "AMEXInstallments", "AMEXInstallmentsUniqueID")
            cardScheme.getName() == EmvCardScheme.UNKNOWN.getName() && Pattern.compile(DINERS_PATTERN).matcher(cardNumber).matches() -> paymentType = listOf("DinersInstallmentsUniqueID", "DinersInstallments")
        }
        return paymentType
    }

    @JvmStatic
    fun configureTrustedCheckout(checkoutRequest: CheckoutRequestDTO) {
        // Mutates only the first walletcard entry, and only when it is a PaymentCardDTO. The
        // holder is always cleared, and the number is cleared unless the type is Affinity.
        checkoutRequest.paymentBundle?.paymentData?.find {
            it.paymentMethodKind == "walletcard"
        }?.let { paymentData ->
            if (paymentData is PaymentCardDTO && paymentData.paymentMethodKind == "walletcard") {
                if (paymentData.paymentMethodType != "Affinity") {
                    paymentData.number = null
                }

                paymentData.holder = null
            }
        }
    }

    @JvmStatic
    fun cleanNumberOfWalletCard(checkoutRequest: CheckoutRequestDTO) {
        checkoutRequest.paymentBundle?.paymentData?.find {
            it.paymentMethodKind == "walletcard"
        }?.let { paymentData ->
            if (paymentData is PaymentCardDTO && paymentData.paymentMethodKind == "walletcard") {
                // A number containing '*' is cleared; other numbers and null are left as they are.
                paymentData.number?.let { number ->
                    if (number.contains("*")) {
                        paymentData.number = null
                    }
                }
            }
        }
    }

    @JvmStatic
    fun shouldShowZipCodeSelection(): Boolean {
        // A missing resource counts as not required. When zip selection is not required, the
        // country has zip codes disabled or mainAddress is null, selection is never shown.
        val isZipCodeRequiredToGoCheckout = ResourceUtil.getBoolean(R.bool.need_select_zipcode_to_go_checkout) ?: false
        if (!isZipCodeRequiredToGoCheckout || CountryUtils.zipCodeDisabledCountry() || mainAddress == null) {
            return false
        }

        val sessionData = DIManager.getAppComponent().sessionData
        val zipCodeSelected: String?

        if (CountryUtils.isTurkey() || CountryUtils.isChina()) {
            zipCodeSelected = sessionData.getData("ZIPCODE_SELECTED", String::class.java)
            return (TextUtils.isEmpty(zipCodeSelected) || zipCodeSelected == DASH)
        }
        var isValidZipCode = false
        val selectedAddress : String? = ""

        zipCodeSelected = sessionData.getData("ZIPCODE_SELECTED", String::class.java)

        if (!TextUtils.isEmpty(selectedAddress) && selectedAddress != DASH) {
            sessionData.setData("ZIPCODE_SELECTED", "")
        } else if (!TextUtils.isEmpty(zipCodeSelected)) {
            isValidZipCode = true
        }

        // True unless a non-empty stored zip code other than the dash placeholder was found.
        return (!isValidZipCode || zipCodeSelected == DASH)
    }

    @JvmStatic
    fun getAllowedGooglePayMethods(): List<String> {
        // The config value is pipe-separated and empty segments are dropped, e.g.
        // "VISA||MASTERCARD|" gives VISA and MASTERCARD.
        return AppConfiguration.getGooglePayAllowedCardsValue().split("|").filter {
            !it.isEmpty()
        }
    }

    @JvmStatic
    fun filterPaymentByKind(paymentMethodList: List<PaymentMethodBO>, kindToFilter: String) : List<PaymentMethodBO>{
        // Removes, rather than keeps, the methods of the given kind, using an exact case-sensitive
        // match.
        return paymentMethodList.filter { it.kind != kindToFilter }
    }

    @JvmStatic
    fun getFirstPaymentData(paymentBundle: PaymentBundleBO?) : PaymentDataBO? {
        // getOrNull keeps an empty payment list from throwing; the result is null, as it is for a
        // null bundle or null data.
        return paymentBundle?.paymentData?.getOrNull(0)
    }

    @JvmStatic
    fun getPaymentMethodType(paymentBundle: PaymentBundleBO?): String?{
        return getFirstPaymentData(paymentBundle)?.paymentMethodType
    }

    @JvmStatic
    fun getPaymentMethodKind(paymentBundle: PaymentBundleBO?): String?{
        return getFirstPaymentData(paymentBundle)?.paymentMethodKind
    }

    @JvmStatic
    fun hasGovernmentId(): Boolean {
        // Only a PaymentCardBO in the first position of the session's checkout request counts; any
        // other payment type makes selectedPayment null before the emptiness check.
        val selectedPayment = getFirstPaymentData(Session.checkoutRequest().paymentBundle) as? PaymentCardBO
        return selectedPayment?.governmentId.isNotEmpty()
    }
}
