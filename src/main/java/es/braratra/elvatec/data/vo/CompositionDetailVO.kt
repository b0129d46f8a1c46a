package es.braratra.elvatec.data.vo

/**
 * A part of a composition as shown: its title and the texts of its materials.
 */
data class CompositionDetailVO(
    val title: String?,
    val zoneDescriptions: List<CharSequence>?
)
