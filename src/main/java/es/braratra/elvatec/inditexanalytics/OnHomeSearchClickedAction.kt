/*
 * Holds a search term and, when invoked on a Trackeable, passes it to onHomeSearchClicked.
 */
package es.braratra.elvatec.inditexanalytics

internal class OnHomeSearchClickedAction(
        private val searchTerm: String
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onHomeSearchClicked(searchTerm)
    }

}
