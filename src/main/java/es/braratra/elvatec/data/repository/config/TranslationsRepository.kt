/*
 * Holds CMS translation strings in memory, seeded from session data and refreshed by a blocking
 * use-case call that also writes them back to the session. Lookups read only the in-memory map, so
 * callers see new text only after fillTranslationsSyncMode has run.
 */
package es.braratra.elvatec.data.repository.config

import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsCmsTranslationsUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.util.AppUtils
import javax.inject.Inject

class TranslationsRepository {

    // Constants
    companion object {
        const val CHECKOUT_CARITAS_NOT_AVAILABLE_MESSAGE = "checkout.caritas.notAvailableMessage"
        const val CART_ITEM_STOCK_FROM_SHOP_MESSAGE = "cart.item.stockFromShop.message"
        const val PRODUCT_CUSTOMIZABLE_ERROR_TEXT_NOT_ALLOWED = "product.customize.errorTextNotAllowed"
        const val PRODUCT_CUSTOMIZABLE_FONT_NAME_KEY = "product.customize.font"
        const val PRODUCT_CUSTOMIZABLE_CANCELLATION_ERROR = "order.cancellation.errorCustomization"
        const val TICKETLESS_LINK = "Legal.Ticketless-Ticket"
        const val TICKETLESS_WALLET = "Legal.Ticketless-Wallet"
        const val TICKETLESS_QR = "Legal.Ticketless-QR"
    }

    @Inject
    lateinit var getWsCmsTranslationsUC: GetWsCmsTranslationsUC
    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    /**
     * Injection happens before the cachedTranslations initializer runs, because Kotlin runs
     * initializers in declaration order.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    var cachedTranslations: Map<String, String>? =
            DIManager.getAppComponent().sessionData.cmsTranslations

    fun fillTranslationsSyncMode() {
        try {
            val useCaseResponse = getWsCmsTranslationsUC.executeSynchronous(GetWsCmsTranslationsUC.RequestValues())

            // A response with no map replaces the cache with an empty map rather than keeping the
            // old values.
            this.cachedTranslations = useCaseResponse.response?.translationsMap ?: mapOf()

            DIManager.getAppComponent().sessionData.saveCmsTranslations(this.cachedTranslations)
        } catch (throwable: Throwable) {
            AppUtils.log(throwable)
        }
    }

    fun getTranslations(key: String, default: String = ""): String {
        // Missing or empty entries fall back to default, so a key mapped to "" returns default.
        return if (cachedTranslations?.get(key)?.isNotEmpty() == true) {
            cachedTranslations!![key]!!
        } else default
    }
}
