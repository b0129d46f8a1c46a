package es.braratra.elvatec.inditexanalytics.enums

/**
 * State of the newsletter screen.
 */
enum class NewsletterScreenState {
    NEWSLETTER_SUBSCRIBE,
    NEWSLETTER_UNSUBSCRIBE
}
