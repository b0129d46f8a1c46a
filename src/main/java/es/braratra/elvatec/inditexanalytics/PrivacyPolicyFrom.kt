package es.braratra.elvatec.inditexanalytics

/**
 * Screen from which the privacy policy was opened.
 */
enum class PrivacyPolicyFrom {
    FROM_REGISTER,
    FROM_NEWSLETTER,
    FROM_COMING_SOON,
    NOT_SET_BY_DEVELOPER
}
