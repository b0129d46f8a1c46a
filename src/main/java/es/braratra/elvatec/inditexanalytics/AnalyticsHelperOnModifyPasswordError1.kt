/*
 * Captures the ErrorField that failed during a password change and hands it to the client's
 * password-error callback on each invocation.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnModifyPasswordError1(
    private val errorField: ErrorField
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onModifyPasswordError(errorField)
    }
}
