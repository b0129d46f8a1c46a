/*
 * Gives static access points to shared managers and helpers held by the application's dependency
 * component. Each accessor asks DIManager for the app component on every call and returns the
 * matching property, without caching it here, so the component must be ready before any accessor
 * is used.
 */
package es.braratra.elvatec.manager

import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.purchase.util.PurchaseTabsTypesFactory
import es.braratra.elvatec.util.newsletter.NewsletterOriginProvider

object Managers {
    @JvmStatic
    fun navigation(): NavigationManager {
        return DIManager.getAppComponent().navigationManager
    }

    @JvmStatic
    fun productRelatedProcessor(): ProductRelatedProcessorManager {
        return DIManager.getAppComponent().productRelatedsProcessorManager
    }

    @JvmStatic
    fun multimedia(): MultimediaManager {
        return DIManager.getAppComponent().multimediaManager
    }

    @JvmStatic
    fun newsLetterOriginProvider(): NewsletterOriginProvider {
        return DIManager.getAppComponent().newsletterOriginProvider
    }

    @JvmStatic
    fun wallet(): WalletManager {
        return DIManager.getAppComponent().walletManager
    }

    @JvmStatic
    fun purchaseTabsTypesFactory(): PurchaseTabsTypesFactory {
        return DIManager.getAppComponent().purchaseTabsTypesFactory
    }

    @JvmStatic
    fun pdf(): PdfManager {
        return DIManager.getAppComponent().pdfManager
    }

    @JvmStatic
    fun passbook(): PassbookManager {
        return DIManager.getAppComponent().passbookManager
    }
}
