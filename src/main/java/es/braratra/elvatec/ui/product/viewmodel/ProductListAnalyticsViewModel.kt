/*
 * Each method hands its arguments straight to a static AnalyticsHelper call. The view model keeps
 * no state, so the grid can call these in any order.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan

/**
 * What the product grid and its search report to analytics.
 */
class ProductListAnalyticsViewModel : ViewModel() {

    fun onEmptySearchFinished(searchTerm: String?, recommendedProducts: List<ProductBundleBO>?) {
        // An empty search reports two events: the zero-results screen, then the impressions of the
        // recommended products shown in its place.
        AnalyticsHelper.onProductSearchZeroResultsScreenShown(searchTerm)
        AnalyticsHelper.onMostSearchedProductListImpressionsShown(recommendedProducts, null, searchTerm, true)
    }

    fun onSearchFinished(searchTerm: String?, products: List<ProductBundleBO>?, category: CategoryBO?) {
        // The result count is read from the list itself, so it is null when the list is null.
        AnalyticsHelper.onProductSearchScreenShown(searchTerm, products, category, products?.size)
    }

    fun onProductSearchOpenListStoreButtonClicked(searchTerm: String?, hasZeroResult: Boolean?) {
        AnalyticsHelper.onProductSearchOpenListStoreClicked(searchTerm, hasZeroResult)
    }

    fun onProductSearchOpenScanButtonClicked(procedence: ProcedenceAnalyticsScan?, searchTerm: String?, hasZeroResult: Boolean?, gender: Gender?) {
        AnalyticsHelper.onProductSearchOpenScanClicked(procedence, searchTerm, hasZeroResult, gender)
    }

    fun onCategoryClicked(category: CategoryBO?) {
        AnalyticsHelper.onProductListCategoryClicked(category)
    }

    /**
     * A product click outside a search, with a null search term, reports nothing.
     */
    fun onProductClicked(product: ProductBundleBO?, searchTerm: String?) {
        if (searchTerm != null) {
            AnalyticsHelper.onProductSearchProductClicked(product, searchTerm)
        }
    }
}
