/*
 * Captures a list of recent products shown on screen, together with context such as procedence,
 * current product, search term, category, cart, stock and login state. Invoking it with a
 * Trackeable reports them all as one impressions event.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.RecentProductBO

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct

internal class AnalyticsHelperRecentProductImpressionsShown(
    private val productList: List<RecentProductBO>?,
    private val procedenceAnalyticList: ProcedenceAnalyticList?,
    private val procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
    private val product: ProductBundleBO?,
    private val searchTerm: String?,
    private val category: CategoryBO?,
    private val shopCart: ShopCartBO?,
    private val hasStock: Boolean?,
    private val isLogged: Boolean?) : (Trackeable) -> Unit {
    /**
     * All nine values go to the client as-is and in constructor order. A null or empty productList
     * is not filtered out here, so the call is still made.
     */
    override fun invoke(client: Trackeable) = client.onRecentProductImpressionsShown(
        productList, procedenceAnalyticList, procedenceAnalyticsRecentProduct,
        product, searchTerm, category, shopCart, hasStock, isLogged
    )
}
