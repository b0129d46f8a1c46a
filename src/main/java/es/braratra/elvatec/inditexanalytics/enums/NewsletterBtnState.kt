package es.braratra.elvatec.inditexanalytics.enums

/**
 * What the newsletter button of my account offers: to subscribe, to unsubscribe, or not known yet.
 */
enum class NewsletterBtnState {
    UNKNOWN,
    SUBSCRIBE,
    UNSUBSCRIBE
}
