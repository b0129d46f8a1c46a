/*
 * Store and drop point shipping screens, each in empty list, list or map form, plus a fallback.
 */
package es.braratra.elvatec.inditexanalytics.enums

enum class ShippingScreen {
    STORE_EMPTY_LIST,
    STORE_LIST,
    STORE_MAP,
    DROPPOINT_EMPTY_LIST,
    DROPPOINT_LIST,
    DROPPOINT_MAP,
    NOT_SPECIFIED_BY_DEVELOPER
}
