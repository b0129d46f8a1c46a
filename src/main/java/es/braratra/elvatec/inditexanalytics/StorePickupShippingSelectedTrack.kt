/*
 * Stateless singleton: every use shares one instance and reports the event without arguments.
 */
package es.braratra.elvatec.inditexanalytics

internal object StorePickupShippingSelectedTrack : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onStorePickupShippingSelected()
}
