/*
 * Nullable id, font, name and letter case of a customization typography.
 */
package es.braratra.elvatec.data.bo

import java.io.Serializable

data class CustomizationTypographyBO(
    val id: Int?,
    val font: String?,
    val name: String?,
    val letterCase: String?
) : Serializable
