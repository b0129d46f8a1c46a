package es.braratra.elvatec.data.vo

/**
 * A row of a product's care and composition information: its kind ([typeId]), its main text
 * and a second text (for care rows, the care icon's name).
 */
open class InfoVO(
    val typeId: Int,
    val primaryText: String?,
    val secondaryText: String?
) {
    companion object {
        const val TYPE_COMPOSITION = 1
        const val TYPE_CARE = 2
        const val TYPE_COMPOSITION_BY_ZONE = 3
    }
}
