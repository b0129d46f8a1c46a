package es.braratra.elvatec.data.bo

/**
 * The text to show for each stock level of a size ("LOW", "MEDIUM", "HIGH", "AVAILABLE", "NONE").
 */
data class SpotStockThresholdSizesBO(
    val availableText: Map<String, String?>
)
