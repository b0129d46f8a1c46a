/*
 * Wraps the Klarna session id and client token in a BO; a null DTO gives null.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.KlarnaSessionDataBO
import es.braratra.elvatec.data.dto.`object`.KlarnaSessionDataDTO

object KlarnaSessionDataMapper {

    @JvmStatic
    fun dtoToBo(dto: KlarnaSessionDataDTO?): KlarnaSessionDataBO? = dto?.let { KlarnaSessionDataBO(it.sessionId, it.clientToken) }
}
