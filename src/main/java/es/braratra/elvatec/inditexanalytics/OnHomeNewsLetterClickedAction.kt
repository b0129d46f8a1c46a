/*
 * Holds a Gender and, when invoked, forwards it to the Trackeable's newsletter-clicked callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender

internal class OnHomeNewsLetterClickedAction(
    private val genderType: Gender
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeNewsLetterClicked(genderType)
    }
}
