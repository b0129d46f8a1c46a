/*
 * Copies a gift card's details from the server into a GiftCardRequestBO, field for field. That
 * covers sender, receiver, message and amount, plus the date and time split into day, month, year,
 * hour and minute.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.GiftCardRequestBO
import es.braratra.elvatec.data.dto.response.GiftCardDetailDTO

object GiftCardDetailMapper {

    @JvmStatic
    fun dtoToBo(dto: GiftCardDetailDTO): GiftCardRequestBO = GiftCardRequestBO().apply {
        id = dto.id
        sku = dto.sku
        senderName = dto.senderName
        receiverName = dto.receiverName
        receiverEmail = dto.receiverEmail
        receiverPhone = dto.receiverPhone
        message = dto.message
        amount = dto.amount
        day = dto.day
        month = dto.month
        year = dto.year
        hour = dto.hour
        minute = dto.minute
    }
}
