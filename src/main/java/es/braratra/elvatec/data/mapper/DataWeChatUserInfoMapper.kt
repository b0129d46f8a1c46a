package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.DataWeChatUserInfoResponseBO
import es.braratra.elvatec.data.dto.response.DataWeChatUserInfoResponseDTO

/**
 * The WeChat profile as the app keeps it; the sex code ("1", "2") as a number, null when it is none.
 */
fun dataDtoToDataBo(dto: DataWeChatUserInfoResponseDTO): DataWeChatUserInfoResponseBO {
    val bo = DataWeChatUserInfoResponseBO()
    bo.openId = dto.openId
    bo.unionId = dto.unionid
    bo.nickName = dto.nickname
    bo.sex = dto.sex.toIntOrNull()
    bo.country = dto.country
    bo.province = dto.province
    bo.city = dto.city
    return bo
}
