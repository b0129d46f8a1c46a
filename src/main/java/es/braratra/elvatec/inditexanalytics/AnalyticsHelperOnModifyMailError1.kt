/*
 * Captures which ErrorField failed during a mail change and reports it to the Trackeable client it
 * is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnModifyMailError1(
    private val errorField: ErrorField
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onModifyMailError(errorField)
    }
}
