package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.ReturnTypeBO
import es.braratra.elvatec.data.dto.response.MSpotReturnTypesDTO

object ReturnTypesMapper {

    /**
     * The return types of the spot's value (an [MSpotReturnTypesDTO]); none when the value is
     * empty or of another type.
     */
    @JvmStatic
    fun dtoToBo(dto: Any?): List<ReturnTypeBO> =
        (dto as? MSpotReturnTypesDTO)?.returnTypes.orEmpty().map {
            ReturnTypeBO(type = it.type, title = it.title, description = it.description, price = it.price)
        }
}
