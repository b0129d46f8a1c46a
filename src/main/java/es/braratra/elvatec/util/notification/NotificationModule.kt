package es.braratra.elvatec.util.notification

import dagger.Module
import dagger.Provides
import es.braratra.elvatec.manager.NotificationManager
import javax.inject.Singleton

/**
 * The push notifications' side of the graph.
 */
@Module
open class NotificationModule {

    @Provides
    @Singleton
    fun provideNotificationManager(): NotificationManager = notificationManagerProvider()

    /**
     * The manager that sends the device's push token; a brand may give its own.
     */
    open fun notificationManagerProvider(): NotificationManager = NotificationManager()
}
