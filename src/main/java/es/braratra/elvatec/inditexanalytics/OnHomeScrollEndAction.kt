/*
 * Holds a Gender and, when invoked on a Trackeable, passes it to onHomeScrollEnd.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender

internal class OnHomeScrollEndAction(
        private val gender: Gender
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onHomeScrollEnd(gender)
    }

}
