package es.braratra.android.project.model.customizeproduct

/**
 * A colour that a customization text can be printed in; hex is the colour as "#RRGGBB" (or
 * "#AARRGGBB" once an opacity is applied).
 */
data class CustomizableProductColorBO(
    val id: Long,
    val hex: String,
    val name: String,
    val isHotStamping: Boolean = false,
)
