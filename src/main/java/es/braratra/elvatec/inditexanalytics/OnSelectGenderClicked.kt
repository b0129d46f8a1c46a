/*
 * Stores an optional Gender and forwards it, possibly null, to the Trackeable's
 * onSelectGenderClicked when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender

/**
 * Params: gender
 */
class OnSelectGenderClicked (
        private val gender: Gender?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSelectGenderClicked(gender)
    }
}
