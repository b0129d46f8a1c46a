/*
 * Maps tax code values recursively, so each value's nested values are converted by the list
 * overload. Null id or name becomes an empty string.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.TaxCodeValueBO
import es.braratra.elvatec.data.dto.response.TaxCodeValueDTO

class TaxCodeValueMapper {
    companion object {
        @JvmStatic
        fun dtoToBo(taxCodeValue: TaxCodeValueDTO): TaxCodeValueBO =
            TaxCodeValueBO(
                id = taxCodeValue.id ?: "",
                name = taxCodeValue.name ?: "",
                values = dtoToBo(taxCodeValue.values)
            )

        @JvmStatic
        fun dtoToBo(taxCodeValueList: List<TaxCodeValueDTO>?): List<TaxCodeValueBO>? =
            taxCodeValueList?.map {
                dtoToBo(it)
            }
    }
}
