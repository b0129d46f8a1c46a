package es.braratra.elvatec.inditexanalytics.enums

/**
 * Content of a web view screen.
 */
enum class WebViewContent {
    CONTACT,
    LOOKBOOK,
    NOTHING_TO_BE_TRACKED,
    NOT_SPECIFIED_BY_DEVELOPER
}
