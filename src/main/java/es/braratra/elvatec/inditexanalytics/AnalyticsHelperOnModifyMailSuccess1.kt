/*
 * Reports a successful mail change to the given client, with no captured values.
 */
package es.braratra.elvatec.inditexanalytics

import kotlin.jvm.internal.Lambda

/**
 * Holds no state, so one shared instance serves all calls.
 */
@Suppress("ClassName")
internal object AnalyticsHelperOnModifyMailSuccess1 : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onModifyMailSuccess()
    }
}
