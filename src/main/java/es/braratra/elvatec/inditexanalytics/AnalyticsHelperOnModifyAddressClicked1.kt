/*
 * Forwards a modify-address click to the given client, with nothing to capture.
 */
package es.braratra.elvatec.inditexanalytics

import kotlin.jvm.internal.Lambda

/**
 * Stateless, so a single shared instance serves every call.
 */
@Suppress("ClassName")
internal object AnalyticsHelperOnModifyAddressClicked1 : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onModifyAddressClicked()
    }
}
