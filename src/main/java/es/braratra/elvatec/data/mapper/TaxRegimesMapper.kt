/*
 * Maps tax regimes to business objects, copying the DTO value field into code and defaulting null
 * strings to empty.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.TaxRegimeBO
import es.braratra.elvatec.data.dto.response.TaxRegimeDTO

class TaxRegimesMapper {
    companion object {
        @JvmStatic
        fun dtoToBo(taxRegime: TaxRegimeDTO): TaxRegimeBO =
            TaxRegimeBO(
                name = taxRegime.name ?: "",
                code = taxRegime.value ?: ""
            )

        fun dtoToBo(taxRegimes: List<TaxRegimeDTO>?): List<TaxRegimeBO> =
            taxRegimes?.map {
                dtoToBo(it)
            } ?: ArrayList()
    }
}
