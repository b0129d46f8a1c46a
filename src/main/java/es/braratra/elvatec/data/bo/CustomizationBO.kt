package es.braratra.elvatec.data.bo

import java.io.Serializable

/**
 * A text printed on a product: the area it goes in, its typography and colour, and the text.
 */
data class CustomizationBO(
    val dataType: String?,
    val areaId: Int?,
    val typographyId: Int?,
    val colorId: Int?,
    val area: CustomizationAreaBO?,
    val typography: CustomizationTypographyBO?,
    val color: CustomizationColorBO?,
    val text: String
) : Serializable
