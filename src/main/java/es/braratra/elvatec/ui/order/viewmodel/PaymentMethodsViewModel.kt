package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.constants.PaymentKind
import es.braratra.elvatec.data.bo.PaymentCardBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.order.PaymentRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsCardsUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject

/**
 * The payment methods of the cart (then the cards the user saved) and the one the user pays with
 * (a card is entered first; a saved card's security code is asked for).
 */
class PaymentMethodsViewModel : ViewModel() {

    @Inject
    lateinit var paymentRepository: PaymentRepository

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var getWsCardsUC: GetWsCardsUC

    /** The cards the user saved (none for a guest), once known. */
    private val savedCards = MutableLiveData<List<PaymentMethodBO>>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getPaymentMethods(): LiveData<Resource<List<PaymentMethodBO>>> {
        if (sessionData.isUserLogged()) {
            useCaseHandler.execute(getWsCardsUC, GetWsCardsUC.RequestValues(), object : UseCase.UseCaseCallback<GetWsCardsUC.ResponseValue> {
                override fun onSuccess(response: GetWsCardsUC.ResponseValue) {
                    savedCards.value = response.paymentMethods
                }

                override fun onError(error: UseCaseErrorBO) {
                    savedCards.value = emptyList()
                }
            })
        } else {
            savedCards.value = emptyList()
        }
        val methods = paymentRepository.getPaymentMethods()
        return MediatorLiveData<Resource<List<PaymentMethodBO>>>().apply {
            val update = {
                val cards = savedCards.value
                methods.value?.takeIf { cards != null }?.let { value = Resource.copyStatus(it, it.data.orEmpty() + cards.orEmpty()) }
            }
            addSource(methods) { update() }
            addSource(savedCards) { update() }
        }
    }

    /** Whether the method is a card the user saved, paid with once its security code is given. */
    fun isSavedCard(method: PaymentMethodBO): Boolean = PaymentKind.WALLET.equals(method.kind, ignoreCase = true)

    /** The payment of a saved card: its id, shown by its name; the security code comes later. */
    fun buildSavedCard(method: PaymentMethodBO): PaymentCardBO = PaymentCardBO().apply {
        paymentMethodKind = method.kind
        paymentMethodType = method.type
        title = method.name
        description = method.name
        image = method.image
        cardGuid = method.cardGuid
    }

    /** Whether the method is paid with a card the user enters. */
    fun isCard(method: PaymentMethodBO): Boolean = PaymentKind.CREDIT_CARD.equals(method.type, ignoreCase = true)

    /**
     * The card payment of the method: its number, holder and expiry (checked as typed: 13 to 19
     * digits that pass the Luhn check, a month of 1 to 12 and a year not gone, a security code of
     * 3 or 4 digits). The answer holds the card, or the field that is wrong.
     */
    fun buildCard(method: PaymentMethodBO, holder: String, number: String, month: String, year: String, cvv: String): CardResult {
        val digits = number.replace(" ", "")
        val monthValue = month.trim().toIntOrNull()
        val yearValue = year.trim().toIntOrNull()?.let { if (it < 100) it + 2000 else it }
        val now = java.util.Calendar.getInstance()
        val currentYear = now.get(java.util.Calendar.YEAR)
        val currentMonth = now.get(java.util.Calendar.MONTH) + 1
        val error = when {
            holder.isBlank() -> CardField.HOLDER
            !digits.matches(Regex("\\d{13,19}")) || !luhn(digits) -> CardField.NUMBER
            monthValue == null || monthValue !in 1..12 -> CardField.EXPIRY
            yearValue == null || yearValue < currentYear || (yearValue == currentYear && monthValue < currentMonth) -> CardField.EXPIRY
            !cvv.trim().matches(Regex("\\d{3,4}")) -> CardField.CVV
            else -> null
        }
        if (error != null) {
            return CardResult(null, error)
        }
        val card = PaymentCardBO().apply {
                paymentMethodKind = method.kind
                paymentMethodType = method.type
                title = method.name
                image = method.image
                cardHolder = holder.trim()
                this.number = digits
                expirationMonth = String.format("%02d", monthValue)
                expirationYear = yearValue.toString()
                cvv2 = cvv.trim()
                description = "**** " + digits.takeLast(4)
            }
        return CardResult(card, null)
    }

    /** The payment of a method that asks for nothing more. */
    fun buildPayment(method: PaymentMethodBO): PaymentDataBO = PaymentDataBO().apply {
        paymentMethodKind = method.kind
        paymentMethodType = method.type
        title = method.name
        image = method.image
    }

    /** The order is paid with this payment. */
    fun payWith(payment: PaymentDataBO) {
        cartRepository.setPaymentData(payment)
    }

    fun getCheckoutRequest(): CheckoutRequestBO = cartRepository.checkoutRequestValue

    /** The payment the order is paid with now (a provider's screen may have set it). */
    fun chosenPayment(): PaymentDataBO? = cartRepository.paymentData?.firstOrNull()

    /** The cart, as the order a provider's session is for. */
    fun cartId(): Long? = cartRepository.shoppingCartValue?.id

    /** The cart's total in the store's units, as Google Pay takes it ("12.34"). */
    fun totalPrice(): String = DIManager.getAppComponent().formatManager.getFloatPrice(cartRepository.shoppingCartValue?.totalOrder).toString()

    /** How the order is sent (a method's information depends on it). */
    fun shippingKind(): String? = cartRepository.checkoutRequestValue.shippingBundle?.kind

    enum class CardField { HOLDER, NUMBER, EXPIRY, CVV }

    class CardResult(val card: PaymentCardBO?, val error: CardField?)

    private fun luhn(digits: String): Boolean {
        var sum = 0
        digits.reversed().forEachIndexed { index, c ->
            var d = c - '0'
            if (index % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }
}
