/*
 * Groups image-with-text areas by AreaType in a map, next to flat lists of colors and
 * typographies.
 */
package es.braratra.android.project.model.customizeproduct

data class ProductCustomizationConfigVO(
    val areas: Map<AreaType, List<CustomizableImageWithTextAreaBO>>,
    val colors: List<CustomizableProductColorBO>,
    val typographies: List<CustomizableProductTypographyBO>
)
