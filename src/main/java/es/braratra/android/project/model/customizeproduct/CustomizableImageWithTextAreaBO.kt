/*
 * Describes one customizable image area: its image URL and size, the size and position of its text
 * box, alignment, allowed typographies and colors, and a text limit; the var fields can be
 * reassigned after construction.
 */
package es.braratra.android.project.model.customizeproduct

data class CustomizableImageWithTextAreaBO(

    val id: String,
    val name: String?,
    var humanFriendlyName: String?,
    val dataType: String?,
    val areaType: AreaType,
    var imageUrl: String,
    val textWidth: Float,
    val textHeight: Float,
    val textStartPercentage: Float,
    val textTopPercentage: Float,
    val imageWidth: Float,
    val imageHeight: Float,
    val viewPort: String?,
    val textAlign: String?,
    var typographies: List<CustomizableProductTypographyBO>?,
    var colors: List<CustomizableProductColorBO>?,
    var textlimit: Int?

)
