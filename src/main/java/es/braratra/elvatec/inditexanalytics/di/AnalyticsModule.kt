package es.braratra.elvatec.inditexanalytics.di

import dagger.Module
import dagger.Provides
import es.braratra.elvatec.inditexanalytics.clients.AnalyticsClientFactory

/**
 * Provides the factory that builds the analytics clients. Brands subclass it and override
 * analyticsClientFactoryProvider; the component calls it on the module instance it was built with.
 */
@Module
open class AnalyticsModule {

    @Provides
    open fun analyticsClientFactoryProvider(): AnalyticsClientFactory {
        return AnalyticsClientFactory()
    }
}
