/*
 * Bundles a nullable product list, two nullable origin enums and a search term, and forwards them
 * unchanged to onEmptySearchedImpressionsShown on the Trackeable it is invoked with. The list is
 * stored by reference, not copied. Changes its owner makes to that list before invocation
 * therefore reach the client.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct

internal class EmptySearchedImpressionsShownLambda(private val productList: List<ProductBundleBO>?,
                                                   private val procedence: ProcedenceAnalyticList?,
                                                   private val procedenceRecent: ProcedenceAnalyticsRecentProduct?,
                                                   private val searchTerm: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onEmptySearchedImpressionsShown(productList, procedence, procedenceRecent, searchTerm)
    }
}
