/*
 * Nullable id, name and hex colour text of a customization colour.
 */
package es.braratra.elvatec.data.bo

import java.io.Serializable

data class CustomizationColorBO(
    val id: Int?,
    val name: String?,
    val hex: String?
) : Serializable
