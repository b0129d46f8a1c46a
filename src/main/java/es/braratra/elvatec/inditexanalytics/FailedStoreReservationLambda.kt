/*
 * Holds a nullable product and a nullable error text, and passes both to onFailedStoreReservation
 * on the Trackeable it is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class FailedStoreReservationLambda(private val product: ProductBundleBO?, private val error: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onFailedStoreReservation(product, error)
    }
}
