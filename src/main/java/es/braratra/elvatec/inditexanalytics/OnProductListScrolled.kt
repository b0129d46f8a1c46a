/*
 * Captures a scroll snapshot: the first visible index, the visible items, the category's full
 * product list, category, address, wallet flag, tracking positions, scroll direction, search term
 * and column flag. Only category and address are non-null, and nulls pass through untouched.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListScrolled(val firstVisible: Int?, val items: List<ProductBundleBO>?, val currentCategoryProductList: List<ProductBundleBO>?, val category: CategoryBO, val address: AddressBO,
                            val isWalletSetUp: Boolean?, val lastPositionToTrack: Int?, val isDownScroll: Boolean?, val searchTerm: String?,
                            val isFourColumns: Boolean?, val lastPositionTrackWithBundle: Int?) : (Trackeable) -> Unit {

    /**
     * Arguments follow constructor order. items and currentCategoryProductList share a type, so
     * swapping them would still compile.
     */
    override fun invoke(client: Trackeable) {
        client.onProductListScrolled(firstVisible, items, currentCategoryProductList, category, address, isWalletSetUp, lastPositionToTrack, isDownScroll, searchTerm, isFourColumns, lastPositionTrackWithBundle)
    }
}
