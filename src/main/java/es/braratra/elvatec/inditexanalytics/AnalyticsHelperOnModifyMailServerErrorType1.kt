/*
 * Reports a mail-change server error type to the given client, carrying no values.
 */
package es.braratra.elvatec.inditexanalytics

import kotlin.jvm.internal.Lambda

/**
 * Stateless, so one shared instance is reused.
 */
@Suppress("ClassName")
internal object AnalyticsHelperOnModifyMailServerErrorType1 : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onModifyMailServerErrorType()
    }
}
