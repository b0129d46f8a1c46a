package es.braratra.elvatec.inditexanalytics.enums

/**
 * Content shown by the cart screen.
 */
enum class CartType {
    PRODUCT_LIST,
    BUY_LATER,
    EMPTY_CART,
    EMPTY_CART_BUY_LATER
}
