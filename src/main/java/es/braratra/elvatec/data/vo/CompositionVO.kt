package es.braratra.elvatec.data.vo

/**
 * A composition row: the part and its materials.
 */
class CompositionVO(primaryText: String?, secondaryText: String?) :
    InfoVO(TYPE_COMPOSITION, primaryText, secondaryText)
