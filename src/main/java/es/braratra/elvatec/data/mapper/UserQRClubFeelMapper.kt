/*
 * Copies email and functionality between the QR club DTO and business object in both directions,
 * with no defaults or renaming. A round trip therefore returns the same two values.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.UserQRClubFeelBO
import es.braratra.elvatec.data.dto.response.UserQRClubFeelDTO

class UserQRClubFeelMapper {
    companion object {
        @JvmStatic
        fun dtoToBo(userQRClubFeelDTO: UserQRClubFeelDTO): UserQRClubFeelBO =
            UserQRClubFeelBO(
                email = userQRClubFeelDTO.email,
                functionality = userQRClubFeelDTO.functionality
            )

        @JvmStatic
        fun boToDto(userQRClubFeelBO: UserQRClubFeelBO): UserQRClubFeelDTO =
            UserQRClubFeelDTO(
                email = userQRClubFeelBO.email,
                functionality = userQRClubFeelBO.functionality
            )
    }
}
