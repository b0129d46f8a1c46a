/*
 * Captures the destination tab, the origin tab and the gender, all nullable, and forwards them to
 * onFooterTabClicked. The destination comes first, so swapping the two tab arguments at
 * construction swaps them in the event.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.inditexanalytics.enums.TabInfo

internal class FooterTabClickedLambda(private val destinationTabInfo: TabInfo?, private val originTabInfo: TabInfo?, private val gender: Gender?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onFooterTabClicked(destinationTabInfo, originTabInfo, gender)
    }
}
