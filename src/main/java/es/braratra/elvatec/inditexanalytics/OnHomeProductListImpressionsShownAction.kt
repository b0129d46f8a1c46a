/*
 * Holds a list of product bundles and a gender; invoking it hands the list as held, with the
 * gender, to the Trackeable's impressions-shown callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import es.braratra.elvatec.constants.enums.Gender

internal class OnHomeProductListImpressionsShownAction(
    private val dataList: List<ProductBundleBO>,
    private val gender: Gender
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeProductListImpressionsShown(dataList, gender)
    }
}
