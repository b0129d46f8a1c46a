/*
 * Reports a menu page view to the given client, with no arguments to capture.
 */
package es.braratra.elvatec.inditexanalytics

import kotlin.jvm.internal.Lambda

/**
 * Holds no state, so one shared instance can serve every call.
 */
@Suppress("ClassName")
internal object AnalyticsHelperOnMenuPageView1 : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMenuPageView()
    }
}
