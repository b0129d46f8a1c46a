/*
 * Gives each newsletter scope a fixed origin id and description. getNewsletterOrigin uses an
 * exhaustive when over every NewsletterScope value, so adding a scope will not compile until it
 * gets a branch here. Each branch calls an open, protected factory method, so a subclass can
 * change the origin for any scope without touching the dispatch.
 */
package es.braratra.elvatec.util.newsletter

open class NewsletterOriginProvider {
    fun getNewsletterOrigin(scope: NewsletterScope) =
        when (scope) {
            NewsletterScope.MY_ACCOUNT -> createOriginFromMyAccount()
            NewsletterScope.REGISTER -> createOriginFromUserRegister()
            NewsletterScope.REGISTER_FROM_CHECKOUT -> createOriginFromUserRegisterComingFromCheckout()
            NewsletterScope.NEWSLETTER_SECTION -> createNewsletterSectionOrigin()
            NewsletterScope.CLUB_FEEL -> createOriginFromClubFeel()
        }

    protected open fun createOriginFromUserRegister() = NewsletterOriginBO(11, "app_crea_tu_cuenta")

    protected open fun createOriginFromMyAccount() = NewsletterOriginBO(12, "app_configurar_cuenta")

    protected open fun createOriginFromUserRegisterComingFromCheckout() = NewsletterOriginBO(13, "app_tunel_crea_tu_cuenta")

    protected open fun createNewsletterSectionOrigin() = NewsletterOriginBO(14, "app_seccion_nl")

    protected open fun createOriginFromClubFeel() = NewsletterOriginBO(15, "app_alta_feel")
}
