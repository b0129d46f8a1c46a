package es.braratra.elvatec.data.bo.product

/**
 * The measures, in the picture's own pixels, that the customizable area was drawn against.
 */
data class XMediaExtraInfoCustomizableInfoRawDataBO(
    val referenceWidth: Float,
    val referenceHeight: Float,
    val fontSize: Float,
    val rotation: Float,
    val imageWidth: Float,
    val imageHeight: Float
)
