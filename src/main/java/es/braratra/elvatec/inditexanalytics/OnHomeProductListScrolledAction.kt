/*
 * Holds a product list, a nullable last tracked position and a gender; invoking it forwards all
 * three, a null position included, to the Trackeable's list-scrolled callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import es.braratra.elvatec.constants.enums.Gender

internal class OnHomeProductListScrolledAction(
    private val list: List<ProductBundleBO>,
    private val lastPositionTrack: Int?,
    private val gender: Gender
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeProductListScrolled(list, lastPositionTrack, gender)
    }
}
