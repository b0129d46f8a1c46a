/*
 * Value holder for a customization area's nullable id and name.
 */
package es.braratra.elvatec.data.bo

import java.io.Serializable

data class CustomizationAreaBO(
    val id: Int?,
    val name: String?
) : Serializable
