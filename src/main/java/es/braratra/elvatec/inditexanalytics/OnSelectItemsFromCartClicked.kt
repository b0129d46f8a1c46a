/*
 * Stateless singleton whose invoke calls onSelectItemsFromCartClicked on the given Trackeable,
 * with no arguments.
 */
package es.braratra.elvatec.inditexanalytics

object OnSelectItemsFromCartClicked : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSelectItemsFromCartClicked()
    }
}
