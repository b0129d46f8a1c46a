package es.braratra.elvatec.util.mspots.advanced_spot

import es.braratra.elvatec.data.bo.AdvanceSpotLinkBO

/**
 * Hears the taps on the link of an advanced spot.
 */
interface SpotListener {
    fun onLinkClicked(spotLink: AdvanceSpotLinkBO)
}
