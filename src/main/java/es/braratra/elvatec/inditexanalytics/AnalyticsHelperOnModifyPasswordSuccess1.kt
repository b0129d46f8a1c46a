/*
 * Reports a successful password change to the given client, with nothing captured.
 */
package es.braratra.elvatec.inditexanalytics

import kotlin.jvm.internal.Lambda

/**
 * Stateless, so one shared instance is reused.
 */
@Suppress("ClassName")
internal object AnalyticsHelperOnModifyPasswordSuccess1 : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onModifyPasswordSuccess()
    }
}
