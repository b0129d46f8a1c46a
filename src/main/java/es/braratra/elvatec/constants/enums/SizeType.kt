package es.braratra.elvatec.constants.enums

/**
 * Size families a product's sizes fall into.
 */
enum class SizeType {
    CLOTHES_LETTER,
    CLOTHES_NUMBER,
    SHOES,
    BELTS;

    /** The place of the family when sizes are listed by family. */
    val order: Int
        get() = ordinal
}
