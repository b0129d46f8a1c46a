package es.braratra.elvatec.data.bo

/**
 * The space around an advanced spot, in dp.
 */
data class AdvanceSpotPaddingBO(
    val top: Int,
    val bottom: Int,
    val left: Int,
    val right: Int
)
