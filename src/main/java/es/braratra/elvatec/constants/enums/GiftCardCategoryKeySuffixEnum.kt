package es.braratra.elvatec.constants.enums

/**
 * Suffixes and fragments of category keys that mark gift card categories; the enum names are
 * the text matched.
 */
enum class GiftCardCategoryKeySuffixEnum {
    PHYSICAL,
    VIRTUAL,
    BALANCE,
    ACTIVATE,
    GIFTCARD_COMPRA,
    GIFTCARD_VIRTUAL,
    GIFTCARD_SALDO,
    GIFTCARD_ACTIVAR
}
