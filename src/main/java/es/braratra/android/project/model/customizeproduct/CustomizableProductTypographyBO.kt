/*
 * Describes one typography option; fontUriString is the only mutable field and defaults to null.
 */
package es.braratra.android.project.model.customizeproduct

data class CustomizableProductTypographyBO(
    val id: Long,
    val font: String,
    val name: String,
    val letterCase: String?,
    var fontUriString: String? = null,
)
