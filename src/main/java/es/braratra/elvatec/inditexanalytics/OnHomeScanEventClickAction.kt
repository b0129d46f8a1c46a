/*
 * Holds a Gender and, when invoked, forwards it to the Trackeable's scan-event-click callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender

internal class OnHomeScanEventClickAction(
    private val genderType: Gender
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeScanEventClick(genderType)
    }
}
