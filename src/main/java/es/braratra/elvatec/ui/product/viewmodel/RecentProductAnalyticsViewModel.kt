/*
 * Sends analytics for a recently viewed products list, namely impressions and row clicks. Context
 * for these events is stored through setParams or initializeViewModel. Product, search term,
 * category and recent-product origin start empty or at a default, and each event reads whatever is
 * stored when it fires.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.CartType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.currencyCode
import es.braratra.elvatec.util.gender
import es.braratra.elvatec.util.shopCart
import es.braratra.elvatec.util.isLoggedUser

class RecentProductAnalyticsViewModel : ViewModel() {

    private var procedence: ProcedenceAnalyticList? = null
    /**
     * Stays at this default unless setParams supplies a value.
     */
    private var procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct =
        ProcedenceAnalyticsRecentProduct.NOT_SPECIFIED_BY_DEVELOPER
    private var product: ProductBundleBO? = null
    private var searchTerm: String? = null
    private var category: CategoryBO? = null

    /**
     * Sets only the list origin and leaves every other context field as it was.
     */
    fun initializeViewModel(procedenceAnalyticList: ProcedenceAnalyticList) {
        procedence = procedenceAnalyticList
    }

    fun onRecentProductImpressionsShown(recentProductList: List<RecentProductBO?>?) {
        // A null or empty list sends nothing. Null entries are removed only after that check, so a
        // list of nulls sends an empty list.
        recentProductList?.let { nonNullRecentProductList ->
            if (nonNullRecentProductList.isNotEmpty()) {
                // The same-size stock flag is worked out from the stored product when the event
                // fires.
                AnalyticsHelper.onRecentProductImpressionsShown(
                    nonNullRecentProductList.filterNotNull(), procedence,
                    procedenceAnalyticsRecentProduct,
                    product, searchTerm, category, shopCart,
                    ProductUtils.hasStockInSameSize(product), isLoggedUser
                )
            }
        }
    }

    fun onProductRowClicked(item: RecentProductBO, cartType: CartType?) {
        // Without a cart type the event carries the full stored context, while with one it carries
        // only the item and cart type.
        if (cartType == null) {
            AnalyticsHelper.onRecentProductClicked(
                item, currencyCode,
                gender, procedenceAnalyticsRecentProduct,
                product, searchTerm, category, shopCart
            )
        } else {
            AnalyticsHelper.onCartRecentProductClicked(
                item, cartType
            )
        }
    }


    /**
     * Overwrites all five context fields together, including with nulls.
     */
    fun setParams(
        procedenceAnalyticList: ProcedenceAnalyticList,
        procedenceAnalyticsRecentProduct: ProcedenceAnalyticsRecentProduct,
        product: ProductBundleBO?, searchTerm: String?, category: CategoryBO?
    ) {
        procedence = procedenceAnalyticList
        this.procedenceAnalyticsRecentProduct = procedenceAnalyticsRecentProduct
        this.product = product
        this.searchTerm = searchTerm
        this.category = category
    }
}
