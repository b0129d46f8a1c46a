/*
 * Bundles a product's areas with embroidery and hot-stamping settings, either of which may be
 * null.
 */
package es.braratra.android.project.model.customizeproduct

data class ProductCustomizationPropertiesBO(
    val areas: List<CustomizableProductAreaBO>,
    val embroidery: EmbroideryBO?,
    val hotStamping: HotStampingBO?,
)
