package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.PaymentCardBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PaymentGiftCardBO
import es.braratra.elvatec.data.bo.PaymentKlarnaBO
import es.braratra.elvatec.data.bo.PaymentPseBO
import es.braratra.elvatec.data.dto.`object`.PaymentCardDTO
import es.braratra.elvatec.data.dto.`object`.PaymentDataDTO

object PaymentDataMapper {

    /**
     * Each payment as the server takes it: cards, gift cards and PSE with their own data, the
     * others with their provider's code, token or authorisation.
     */
    @JvmStatic
    fun boToDTO(payment: PaymentDataBO): PaymentDataDTO = when (payment) {
        is PaymentGiftCardBO -> PaymentGiftCardMapper.boToDTO(payment)
        is PaymentPseBO -> PaymentPseMapper.boToDto(payment)
        is PaymentCardBO -> PaymentCardDTO().apply {
            paymentMethodKind = payment.paymentMethodKind
            paymentMethodType = payment.paymentMethodType
            number = payment.number
            holder = payment.cardHolder
            expirationMonth = payment.expirationMonth
            expirationYear = payment.expirationYear
            cvv2 = payment.cvv2
            cardGuid = payment.cardGuid
            saveCard = payment.isSaveCard
        }
        else -> PaymentDataDTO(payment.paymentMethodKind, payment.paymentMethodType).apply {
            paymentCode = payment.paymentCode
            googlePayToken = payment.googlePayToken
            authorizationToken = (payment as? PaymentKlarnaBO)?.authorizationToken
        }
    }

    /** An empty list for a null one. */
    @JvmStatic
    fun boToDTO(payments: List<PaymentDataBO>?): List<PaymentDataDTO> = payments.orEmpty().map { boToDTO(it) }
}
