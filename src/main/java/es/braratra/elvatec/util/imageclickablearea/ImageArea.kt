/*
 * Holds an image region as percentage bounds, paired with an untyped action.
 */
package es.braratra.elvatec.util.imageclickablearea

data class ImageArea(
    val startXPercentage: Int,
    val startYPercentage: Int,
    val endXPercentage: Int,
    val endYPercentage: Int,
    val action: Any
)
