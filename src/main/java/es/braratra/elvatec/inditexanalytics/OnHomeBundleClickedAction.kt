/*
 * Holds a product bundle, a gender, a category path string and a procedence list value; invoking
 * it with a Trackeable forwards all four, in constructor order, to its bundle-clicked callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

internal class OnHomeBundleClickedAction(
    private val product: ProductBundleBO,
    private val gender: Gender,
    private val categoryFullPath: String,
    private val procedence: ProcedenceAnalyticList
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeBundleClicked(product, gender, categoryFullPath, procedence)
    }
}
