/*
 * Builds a TaxCodeBO even from a null DTO: a missing DTO or missing company or particular list
 * becomes an empty list.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.TaxCodeBO
import es.braratra.elvatec.data.dto.response.TaxCodeDTO

class TaxCodeMapper {
    companion object {
        @JvmStatic
        fun dtoToBo(taxCode: TaxCodeDTO?): TaxCodeBO =
            TaxCodeBO(
                company = TaxCodeValueMapper.dtoToBo(taxCode?.company) ?: emptyList(),
                particular = TaxCodeValueMapper.dtoToBo(taxCode?.particular) ?: emptyList(),
            )
    }
}
