/*
 * Maps a gift order from the server: its id, barcode and date are copied, and its items go through
 * CartItemMapper.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.GiftOrderBO
import es.braratra.elvatec.data.dto.`object`.GiftOrderDTO

object GiftOrderMapper {

    @JvmStatic
    fun dtoToBo(dto: GiftOrderDTO): GiftOrderBO = GiftOrderBO().apply {
        orderId = dto.orderId
        barcode = dto.barcode
        date = dto.date
        items = CartItemMapper.dtoToBO(dto.items)
    }
}
