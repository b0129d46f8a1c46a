/*
 * Supplies a UtequeAnalyticsClientFactory as this module's analytics client factory, overriding
 * the AnalyticsModule provider.
 */
package es.braratra.elvatec.inditexanalytics.di

import es.braratra.elvatec.inditexanalytics.clients.UtequeAnalyticsClientFactory

class UterqueAnalyticsModule : AnalyticsModule() {
    override fun analyticsClientFactoryProvider(): UtequeAnalyticsClientFactory {
        return UtequeAnalyticsClientFactory()
    }
}
