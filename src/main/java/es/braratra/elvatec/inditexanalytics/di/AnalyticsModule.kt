package es.braratra.elvatec.inditexanalytics.di

import dagger.Module
import dagger.Provides
import es.braratra.elvatec.inditexanalytics.clients.AnalyticsClientFactory

/**
 * The analytics side of the graph. A brand's module (UterqueAnalyticsModule) gives the factory of
 * its own analytics clients.
 */
@Module
open class AnalyticsModule {

    @Provides
    fun provideAnalyticsClientFactory(): AnalyticsClientFactory = analyticsClientFactoryProvider()

    open fun analyticsClientFactoryProvider(): AnalyticsClientFactory = AnalyticsClientFactory()
}
