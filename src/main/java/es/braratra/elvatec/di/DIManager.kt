/*
 * Builds one Dagger application graph on first request and caches it, wiring in the application
 * and the data, analytics, presenter and notification modules; clear drops the cached graph so the
 * next request builds a fresh one.
 */
package es.braratra.elvatec.di

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.di.components.DaggerAppComponent
import es.braratra.elvatec.di.modules.UterqueDataModule
import es.braratra.elvatec.di.modules.UterquePresenterModule
import es.braratra.elvatec.inditexanalytics.di.UterqueAnalyticsModule
import es.braratra.elvatec.util.notification.NotificationModule

class DIManager {
    companion object {
        private var daggerComponent: AppComponent? = null

        @JvmStatic
        fun getAppComponent(): AppComponent {
            // Returns the cached graph when present; otherwise it builds one, and also stores it
            // before returning it.
            return daggerComponent ?: DaggerAppComponent.builder()
                .application(QuaravoApplication.get())
                .dataModule(UterqueDataModule())
                .analyticsModule(UterqueAnalyticsModule())
                .presenterModule(UterquePresenterModule())
                .notificationModule(NotificationModule())
                .build()
                .also { daggerComponent = it }
        }

        /**
         * The graph, for Kotlin callers that read it as a property.
         */
        val appComponent: AppComponent
            @JvmName("appComponent") get() = getAppComponent()

        @JvmStatic
        fun clear() {
            // The next getAppComponent call then rebuilds the graph with new module instances.
            daggerComponent = null
        }
    }
}
