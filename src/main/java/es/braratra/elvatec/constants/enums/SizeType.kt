package es.braratra.elvatec.constants.enums

/**
 * Size families a product's sizes fall into.
 */
enum class SizeType {
    CLOTHES_LETTER,
    CLOTHES_NUMBER,
    SHOES,
    BELTS
}
