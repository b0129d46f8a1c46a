/*
 * Copies the Instagram response's access token, user id and user name into a DataInstagramBO.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.DataInstagramBO
import es.braratra.elvatec.data.dto.response.DataInstagramResponseDTO

fun DataInstagramResponseDTO.dataDtoToDataBo(): DataInstagramBO = DataInstagramBO().apply {
    // Inside apply, plain this is the new BO, so the label selects the DTO receiver.
    accessToken = this@dataDtoToDataBo.accessToken
    userId = this@dataDtoToDataBo.userId
    userName = this@dataDtoToDataBo.userName
}
