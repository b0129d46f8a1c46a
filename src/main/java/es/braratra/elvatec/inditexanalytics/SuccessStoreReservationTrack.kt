/*
 * Reports a successful store reservation for a product bundle; storeId is nullable and is passed
 * through unchanged, null included.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class SuccessStoreReservationTrack(
    private val product: ProductBundleBO,
    private val storeId: Long?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSuccessStoreReservation(product, storeId)
}
