/*
 * Stateless singleton whose invoke calls onSearchPhysicalStoreListed on the given Trackeable, with
 * no arguments.
 */
package es.braratra.elvatec.inditexanalytics

object OnSearchPhysicalStoreListed : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSearchPhysicalStoreListed()
    }
}
