/*
 * Lists the screens that a newsletter sign-up can start from.
 */
package es.braratra.elvatec.util.newsletter

enum class NewsletterScope {
    MY_ACCOUNT, REGISTER, REGISTER_FROM_CHECKOUT, NEWSLETTER_SECTION, CLUB_FEEL
}
