/*
 * Holds a non-null server error code and description and passes both to the client's mail-change
 * server-error callback.
 */
package es.braratra.elvatec.inditexanalytics

import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnModifyMailServerError1(
    private val code: String,
    private val desc: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onModifyMailServerError(code, desc)
    }
}
