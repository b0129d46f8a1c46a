/*
 * Turns the app's club acceptance answer into the request DTO, passing on its email and accept
 * flag.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.AcceptShowClubFeelBO
import es.braratra.elvatec.data.dto.response.AcceptShowClubFeelDTO

object AcceptShowClubFeelMapper {

    @JvmStatic
    fun boToDTO(bo: AcceptShowClubFeelBO): AcceptShowClubFeelDTO = AcceptShowClubFeelDTO(bo.email, bo.isAccept)
}
