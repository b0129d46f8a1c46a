/*
 * Parses Naver user JSON with the app component's Gson, then maps the result to business objects.
 * Fields are copied with no defaults, so nulls pass through unchanged.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.DataNaverBO
import es.braratra.elvatec.data.bo.UserDataNaverBO
import es.braratra.elvatec.data.dto.response.DataNaverResponseDTO
import es.braratra.elvatec.data.dto.response.UserDataNaverResponseDTO
import es.braratra.elvatec.di.DIManager

/**
 * Malformed JSON makes Gson throw rather than return a partial DTO.
 */
fun stringDataToDto(stringData: String): DataNaverResponseDTO =
    DIManager
        .getAppComponent()
        .gson
        .fromJson(stringData, DataNaverResponseDTO::class.java)

fun dataDtoToDataBo(dto: DataNaverResponseDTO?) =
    DataNaverBO(resultCode = dto?.resultCode, message = dto?.message, response = dtoToBo(dto?.response))

/**
 * A null DTO still yields a UserDataNaverBO, with every field null; nickname and birthday are
 * renamed to nickName and birthDate.
 */
fun dtoToBo(dto: UserDataNaverResponseDTO?): UserDataNaverBO =
    UserDataNaverBO(
        id = dto?.id,
        nickName = dto?.nickname,
        profileImage = dto?.profileImage,
        age = dto?.age,
        gender = dto?.gender,
        email = dto?.email,
        name = dto?.name,
        birthDate = dto?.birthday)
