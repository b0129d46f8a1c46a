/*
 * Pairs the color list and the typography list offered for hot stamping.
 */
package es.braratra.android.project.model.customizeproduct

data class HotStampingBO(
    val colors: List<CustomizableProductColorBO>,
    val typographies: List<CustomizableProductTypographyBO>,
)
