/*
 * Freezes the arguments of a list impressions event into a (Trackeable) -> Unit, so the same event
 * can be applied to a client when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

/**
 * Analytics Helper for `onMostSearchedProductListImpressionsShown` event
 */
internal class AnalyticsHelperOnMostSearchedProductListImpressionsShown(
        private val items: List<ProductBundleBO>?,
        private val procedence: ProcedenceAnalyticList,
        private val searchTerm: String,
        private val isEmptyList: Boolean?) : (Trackeable) -> Unit {

    /**
     * Nullable items and isEmptyList are forwarded as null, not defaulted here.
     */
    override fun invoke(client: Trackeable) = client.onMostSearchedProductListImpressionsShown(items, procedence, searchTerm, isEmptyList)
}
