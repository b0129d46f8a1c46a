/*
 * Turns payment bank DTOs into business objects, either one at a time or as a list.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.PaymentBankBO
import es.braratra.elvatec.data.dto.response.PaymentBankDTO

class PaymentBankMapper {

    companion object {
        /**
         * A missing id becomes 0 and a missing name an empty string.
         */
        @JvmStatic
        fun dtoToBo(paymentBank: PaymentBankDTO)
                = PaymentBankBO(paymentBank.id ?: 0,
                                paymentBank.name ?: "")

        /**
         * A null list yields an empty list, and each entry goes through the single-bank overload.
         */
        @JvmStatic
        fun dtoToBo(paymentBanks: List<PaymentBankDTO>?)
                = paymentBanks?.map { paymentBank -> return@map dtoToBo(paymentBank) } ?: emptyList()
    }
}
