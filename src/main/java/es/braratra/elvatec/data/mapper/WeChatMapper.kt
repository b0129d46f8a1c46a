package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.DataWeChatUserInfoResponseBO
import es.braratra.elvatec.data.dto.response.DataWeChatUserInfoResponseDTO

/**
 * The WeChat profile as the app keeps it; WeChat's sex ("1", "2") becomes a number, none when it
 * is not one. WeChat's answer carries no head image.
 */
fun dataDtoToDataBo(dto: DataWeChatUserInfoResponseDTO): DataWeChatUserInfoResponseBO =
    DataWeChatUserInfoResponseBO().apply {
        openId = dto.openId
        unionId = dto.unionid
        nickName = dto.nickname
        sex = dto.sex.toIntOrNull()
        country = dto.country
        province = dto.province
        city = dto.city
    }
