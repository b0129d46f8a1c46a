package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.SpotStockThresholdSizesBO
import es.braratra.elvatec.data.dto.response.SpotStockThresholdSizesDTO

object SpotStockThresholdSizeMapper {

    fun dtoToBO(dbo: SpotStockThresholdSizesDTO): SpotStockThresholdSizesBO {

        // Each stock level key maps to its text. A text that is absent stays as a null value.
        val availableText: Map<String, String?> = mapOf(
            Pair("LOW", dbo.lowText),
            Pair("MEDIUM", dbo.mediumText),
            Pair("HIGH", dbo.highText),
            Pair("AVAILABLE", dbo.availableText),
            Pair("NONE", dbo.noneText)
        )

        return SpotStockThresholdSizesBO(availableText)
    }
}
