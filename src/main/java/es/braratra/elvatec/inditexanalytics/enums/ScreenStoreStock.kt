package es.braratra.elvatec.inditexanalytics.enums

/**
 * Screen of the store stock flow.
 */
enum class ScreenStoreStock {
    STORE_STOCK_MENU,
    STORE_STOCK_LIST,
    STORE_STOCK_MAP
}
