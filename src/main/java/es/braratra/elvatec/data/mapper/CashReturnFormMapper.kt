/*
 * Turns the cash-return form the user filled in into the request DTO. It copies the holder's
 * names, the associated payment method and the document number. When the form has a return method,
 * it also copies that method's bank and card details.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.CashReturnFormBO
import es.braratra.elvatec.data.dto.request.CashReturnFormDTO
import es.braratra.elvatec.data.dto.request.ReturnMethodFormDTO

object CashReturnFormMapper {

    @JvmStatic
    fun boToDto(bo: CashReturnFormBO): CashReturnFormDTO = CashReturnFormDTO().apply {
        firstName = bo.firstName
        middleName = bo.middleName
        lastName = bo.lastName
        associatedPaymentMethod = bo.associatedPaymentMethod
        documentNumber = bo.documentNumber
        // A form without a return method leaves the DTO's return method null rather than empty.
        returnMethodFormDTO = bo.returnMethodFormBO?.let { method ->
            ReturnMethodFormDTO().apply {
                bankName = method.bankName
                // The DTO has a single account field. It takes the account number if set,
                // otherwise the IBAN, otherwise the CLABE; with all three null it stays null.
                accountNumber = method.accountNumber ?: method.iban ?: method.clabe
                accountType = method.accountType
                innCode = method.innCode
                bicCode = method.bicCode
                city = method.city
                address = method.address
                phone = method.phone
                cardNumber = method.cardNumber
            }
        }
    }
}
