package es.braratra.elvatec.inditexanalytics.enums

/**
 * Social network link.
 */
enum class SocialNetworkField {
    FACEBOOK,
    INSTAGRAM,
    TWITTER,
    PINTEREST,
    BLOG
}
