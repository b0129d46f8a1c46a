/*
 * Turns the stock-threshold response into a business object that maps each stock level key to its
 * display text.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.SpotStockThresholdSizesBO
import es.braratra.elvatec.data.dto.response.SpotStockThresholdSizesDTO

object SpotStockThresholdSizeMapper {

    fun dtoToBO(dto: SpotStockThresholdSizesDTO): SpotStockThresholdSizesBO {

        // All five keys are always present, even when their text is null, so readers must handle a
        // null value rather than a missing key.
        val availableText: Map<String, String?> = mapOf(
            Pair("LOW", dto.lowText),
            Pair("MEDIUM", dto.mediumText),
            Pair("HIGH", dto.highText),
            Pair("AVAILABLE", dto.availableText),
            Pair("NONE", dto.noneText)
        )

        return SpotStockThresholdSizesBO(availableText)
    }
}
