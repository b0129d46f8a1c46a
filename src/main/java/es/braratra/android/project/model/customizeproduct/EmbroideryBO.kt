/*
 * Pairs the color list and the typography list offered for embroidery.
 */
package es.braratra.android.project.model.customizeproduct

data class EmbroideryBO(
    val colors: List<CustomizableProductColorBO>,
    val typographies: List<CustomizableProductTypographyBO>,
)
