/*
 * Builds the gift-card payment that PaymentDataMapper sends. It copies the method kind and type,
 * number and CVV2, and sets the amount from the BO's cardAmount.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.PaymentGiftCardBO
import es.braratra.elvatec.data.dto.`object`.PaymentGiftCardDTO

object PaymentGiftCardMapper {

    @JvmStatic
    fun boToDTO(giftCard: PaymentGiftCardBO): PaymentGiftCardDTO = PaymentGiftCardDTO().apply {
        paymentMethodKind = giftCard.paymentMethodKind
        paymentMethodType = giftCard.paymentMethodType
        number = giftCard.number
        cvv2 = giftCard.cvv2
        amount = giftCard.cardAmount
    }
}
