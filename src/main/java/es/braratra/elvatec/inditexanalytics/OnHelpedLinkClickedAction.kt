/*
 * Holds a Gender and, when invoked, forwards it to the Trackeable's helped-link-clicked callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender

internal class OnHelpedLinkClickedAction(
    private val gender: Gender
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHelpedLinkClicked(gender)
    }
}
