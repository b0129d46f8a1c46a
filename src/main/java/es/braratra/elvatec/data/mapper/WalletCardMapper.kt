/*
 * Copies a server wallet card into the app's card object field by field. An active or default flag
 * that is missing becomes false, and a null list maps to an empty one.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.WalletCardByDeviceBO
import es.braratra.elvatec.data.dto.response.WalletCardDTO

object WalletCardMapper {

    @JvmStatic
    fun dtoToBo(dto: WalletCardDTO): WalletCardByDeviceBO = WalletCardByDeviceBO().apply {
        cardGuid = dto.cardGuid
        holderName = dto.holderName
        printablePan = dto.printablePan
        paymentCodeName = dto.paymentCodeName
        expirationDate = dto.expirationDate
        active = dto.active ?: false
        defaultCard = dto.defaultCard ?: false
    }

    @JvmStatic
    fun dtoListToBoList(dtos: List<WalletCardDTO>?): List<WalletCardByDeviceBO> = dtos.orEmpty().map(::dtoToBo)
}
