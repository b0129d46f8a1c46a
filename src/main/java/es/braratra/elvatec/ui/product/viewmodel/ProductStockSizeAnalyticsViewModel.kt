/*
 * Sends a stock-size screen page view when the product arrives, and again on a resume that follows
 * a pause during which the product had already been loaded. Selecting a size sends a separate
 * event, and every page view carries the category path given to initializeViewModel.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

class ProductStockSizeAnalyticsViewModel : ViewModel() {

    private var hasProductBeenLoadedBeforeOnPause = false
    private var categoryFullPath: String? = null
    private var hasProductBeenLoaded = false

    fun onResume(productBundle: ProductBundleBO?, sizes: List<SizeBO>?) {
        // For example, a resume before any product does nothing, while load, then pause, then
        // resume sends one more page view.
        if (hasProductBeenLoaded && hasProductBeenLoadedBeforeOnPause
            && productBundle != null && sizes != null
        ) {
            trackPageView(productBundle, sizes)
        }
    }

    fun onPause() {
        // The flag is copied here so that a resume can tell whether the product was loaded before
        // the screen went away.
        hasProductBeenLoadedBeforeOnPause = hasProductBeenLoaded
    }

    fun initializeViewModel(categoryFullPath: String?) {
        this.categoryFullPath = categoryFullPath
    }

    fun onCurrentProductReceived(productBundle: ProductBundleBO, sizes: List<SizeBO>?) {
        trackPageView(productBundle, sizes)
        hasProductBeenLoaded = true

    }

    fun onSelectedSizeButtonClicked(productBundle: ProductBundleBO?, selectedSizes: List<SizeBO>) {
        // Only the first selected size is reported, and an empty list reports null.
        AnalyticsHelper.onProductStockSizeSelectedSize(productBundle, selectedSizes.getOrNull(0))
    }

    private fun trackPageView(productBundle: ProductBundleBO, sizes: List<SizeBO>?) {
        AnalyticsHelper.onScreenProductStockSizeShown(
            categoryFullPath,
            productBundle as ProductBO?, sizes
        )
    }
}
