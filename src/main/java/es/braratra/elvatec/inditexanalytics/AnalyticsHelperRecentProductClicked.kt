/*
 * Bundles a clicked recent product with its surrounding context, so the event can be built at one
 * point and sent later. Invoking it with a Trackeable forwards all eight values to
 * onRecentProductClicked in constructor order.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct

/**
 * Only recentProduct is non-null. Every other argument may be null and is passed through without
 * any check or default.
 */
internal class AnalyticsHelperRecentProductClicked(
    private val recentProduct: RecentProductBO,
    private val currencyCode: String?,
    private val gender: Gender?,
    private val procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct?,
    private val product: ProductBundleBO?,
    private val searchTerm: String?,
    private val category: CategoryBO?,
    private val shopCart: ShopCartBO?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRecentProductClicked(
        recentProduct, currencyCode, gender, procedenceAnalyticsRecentProduct,
        product, searchTerm, category, shopCart
    )
}
