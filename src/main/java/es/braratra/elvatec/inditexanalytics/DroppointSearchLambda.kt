/*
 * A stateless singleton that calls onDroppointSearch on whichever Trackeable it is applied to.
 */
package es.braratra.elvatec.inditexanalytics

internal object DroppointSearchLambda : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onDroppointSearch()
    }
}
