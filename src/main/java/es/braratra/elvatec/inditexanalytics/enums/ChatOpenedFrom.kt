package es.braratra.elvatec.inditexanalytics.enums

/**
 * Screen from which the chat was opened.
 */
enum class ChatOpenedFrom {
    MENU,
    CONTACT,
    CART,
    PRODUCT_DETAIL
}
