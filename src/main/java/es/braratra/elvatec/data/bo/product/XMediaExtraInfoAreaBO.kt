package es.braratra.elvatec.data.bo.product

/**
 * A rectangle of a picture, as fractions or pixels of the picture as the XMedia gives them.
 */
data class XMediaExtraInfoAreaBO(
    val x1: Float?,
    val x2: Float?,
    val y1: Float?,
    val y2: Float?
)
