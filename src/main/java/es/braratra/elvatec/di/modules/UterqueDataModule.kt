package es.braratra.elvatec.di.modules

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.manager.NotificationManager
import es.braratra.elvatec.manager.PassbookManager
import es.braratra.elvatec.manager.ProductRelatedProcessorManager
import es.braratra.elvatec.manager.ReturnManager
import es.braratra.elvatec.manager.UterqueMultimediaManager
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.newsletter.NewsletterOriginProvider
import javax.inject.Singleton

/**
 * The data side of the graph: session, JSON, managers and repositories that the app shares. Each
 * part adds the providers of its classes here.
 */
@Module
class UterqueDataModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideNavigationManager(): NavigationManager = NavigationManager()

    @Provides
    @Singleton
    fun provideMultimediaManager(): MultimediaManager = UterqueMultimediaManager()

    @Provides
    @Singleton
    fun provideFormatManager(): FormatManager = FormatManager.getInstance()

    @Provides
    @Singleton
    fun provideReturnManager(): ReturnManager = ReturnManager()

    @Provides
    @Singleton
    fun provideProductRelatedProcessorManager(): ProductRelatedProcessorManager = ProductRelatedProcessorManager()

    @Provides
    @Singleton
    fun providePassbookManager(): PassbookManager = PassbookManager()

    @Provides
    @Singleton
    fun provideNotificationManager(): NotificationManager = NotificationManager()

    @Provides
    @Singleton
    fun provideNewsletterOriginProvider(): NewsletterOriginProvider = NewsletterOriginProvider()
}
