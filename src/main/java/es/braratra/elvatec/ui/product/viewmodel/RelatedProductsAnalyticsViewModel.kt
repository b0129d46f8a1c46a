package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList

/**
 * Keeps the product detail context from the last setParams call, so list impressions and clicks
 * are reported with it.
 */
class RelatedProductsAnalyticsViewModel : ViewModel() {

    private var category: CategoryBO? = null
    private var searchTerm: String? = null
    private var product: ProductBundleBO? = null
    private var partNumber: String? = null
    /**
     * Stays NOT_DEFINED_BY_DEVELOPER until setParams runs.
     */
    private var procedenceAnalyticsRelatedList: ProcedenceAnalyticsRelatedList = ProcedenceAnalyticsRelatedList.NOT_DEFINED_BY_DEVELOPER

    /**
     * @param relatedType            The related type of the products shown: 0 or 2 for related products, 1 for complete your look
     * @param relatedProducts        The products, recommended or related, that have been shown
     * @param productBundleBO        The product that is shown on the product detail
     * @param partNumber             The part number of the product shown on the product detail
     * @param categoryBO             The category of the product
     * @param searchTerm             The search term that the product comes from.
     * @param procedenceAnalyticsRelatedList The origin that indicates from where the user has navigated to the product detail
     */
    fun onListImpressionsShown(
            relatedType: Int,
            relatedProducts: List<ProductBundleBO?>?,
            productBundleBO: ProductBundleBO?,
            partNumber: String?,
            categoryBO: CategoryBO?,
            searchTerm: String?,
            procedenceAnalyticsRelatedList: ProcedenceAnalyticsRelatedList) {
        // The params are stored before the when, so the impression calls below read this call's
        // category, product, search term and origin rather than those of an earlier call.
        this.setParams(productBundleBO, categoryBO, searchTerm, partNumber, procedenceAnalyticsRelatedList)
        // A relatedType other than 0, 1 or 2 still stores the params but sends no impression.
        when (relatedType) {
            0, 2 -> onRelatedListImpressionsShown(relatedProducts)
            1 -> onCompleteYourLookListImpressionsShown(relatedProducts)
        }
    }

    /**
     * @param relatedProducts The list of related products
     */
    fun onRelatedListImpressionsShown(relatedProducts: List<ProductBundleBO?>?) {
        // Reads the state from the last setParams call; if none was made, category, product,
        // search term and part number are sent as null.
        AnalyticsHelper.onRelatedProductListImpressionsShown(
                relatedProducts?.filterNotNull(),
                category,
                ProcedenceAnalyticList.RELATED,
                searchTerm,
                product,
                partNumber,
                procedenceAnalyticsRelatedList)
    }

    /**
     * @param lookProducts The list of products of the look (complete your look)
     */
    fun onCompleteYourLookListImpressionsShown(lookProducts: List<ProductBundleBO?>?) {
        AnalyticsHelper.onRelatedProductListImpressionsShown(
                lookProducts?.filterNotNull(),
                category,
                ProcedenceAnalyticList.COMPLETE_YOUR_LOOK,
                searchTerm,
                product,
                partNumber,
                procedenceAnalyticsRelatedList)
    }

    /**
     * @param relatedType     The related type of the clicked product: 0 or 2 for related products, 1 for complete your look
     * @param productBundleBO The related product that has been clicked
     */
    fun onProductClicked(relatedType: Int, productBundleBO: ProductBundleBO?) {
        // Unlike onListImpressionsShown, this does not update the stored params. A click uses the
        // category kept from the last setParams call, and any other relatedType sends nothing.
        when (relatedType) {
            0, 2 -> onRelatedProductClicked(productBundleBO)
            1 -> onCompleteYourLookProductClicked(productBundleBO)
        }
    }

    /**
     * @param productBundleBO The related product that has been clicked
     */
    private fun onRelatedProductClicked(productBundleBO: ProductBundleBO?) {
        // Only the category full path is sent, and it is null when no category is stored.
        AnalyticsHelper.onRelatedProductClicked(productBundleBO, category?.productCategoryFullPath)
    }

    /**
     * @param productBundleBO The related product that has been clicked
     */
    private fun onCompleteYourLookProductClicked(productBundleBO: ProductBundleBO?) {
        AnalyticsHelper.onCompleteYourLookProductClicked(productBundleBO)
    }

    /**
     * Overwrites every stored value, including with nulls.
     */
    fun setParams(
            productBundleBO: ProductBundleBO?, categoryBO: CategoryBO?, searchTerm: String?,
            partNumber: String?, procedenceAnalyticsRelatedList: ProcedenceAnalyticsRelatedList) {
        this.category = categoryBO
        this.product = productBundleBO
        this.searchTerm = searchTerm
        this.partNumber = partNumber
        this.procedenceAnalyticsRelatedList = procedenceAnalyticsRelatedList
    }

}
