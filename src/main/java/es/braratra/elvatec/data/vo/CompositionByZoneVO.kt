package es.braratra.elvatec.data.vo

/**
 * A composition row of one zone of the product: the zone and its materials.
 */
class CompositionByZoneVO(primaryText: String?, secondaryText: String?) :
    InfoVO(TYPE_COMPOSITION_BY_ZONE, primaryText, secondaryText)
