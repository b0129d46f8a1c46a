/*
 * Holds a server error code, which may be null, and a non-null description, and forwards both to
 * the client's password-change server-error callback.
 */
package es.braratra.elvatec.inditexanalytics

import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnModifyPasswordServerError1(
    private val code: String?,
    private val desc: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onModifyPasswordServerError(code, desc)
    }
}
