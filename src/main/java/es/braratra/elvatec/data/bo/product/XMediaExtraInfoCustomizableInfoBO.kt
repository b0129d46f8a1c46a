package es.braratra.elvatec.data.bo.product

import es.braratra.android.project.model.customizeproduct.CustomizableProductColorBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographyBO

/**
 * Where a customization text goes on a picture (size and offset as fractions of the picture),
 * how it is aligned and which typographies and colours it may use.
 */
data class XMediaExtraInfoCustomizableInfoBO(
    val id: String,
    val name: String,
    val align: String,
    val width: Float,
    val height: Float,
    val left: Float,
    val top: Float,
    val rawDataBO: XMediaExtraInfoCustomizableInfoRawDataBO,
    val typographies: List<CustomizableProductTypographyBO>?,
    val colors: List<CustomizableProductColorBO>?,
    val textLimit: Int?
)
