/*
 * Builds the address configuration BO from the server DTO; a document type without a regex gets
 * ".*", which any value matches, and tax codes and regimes go through their own mappers.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.AddressConfigBO
import es.braratra.elvatec.data.bo.DocumentTypeBO
import es.braratra.elvatec.data.dto.response.AddressConfigDTO

object AddressConfigMapper {

    /** Missing texts become "" and missing lists empty. */
    @JvmStatic
    fun dtoToBo(dto: AddressConfigDTO): AddressConfigBO = AddressConfigBO(
        dto.code ?: "",
        dto.name ?: "",
        dto.documentTypes.orEmpty().map { DocumentTypeBO(it.code ?: "", it.name ?: "", it.regex ?: ".*") },
        TaxCodeMapper.dtoToBo(dto.taxCode),
        TaxRegimesMapper.dtoToBo(dto.taxRegimes)
    )
}
