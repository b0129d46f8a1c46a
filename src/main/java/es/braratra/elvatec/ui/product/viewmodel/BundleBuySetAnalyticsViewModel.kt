/*
 * Records analytics events for a bundle "buy the set" screen by forwarding the screen's state to
 * AnalyticsHelper. initializeViewModel stores the navigation context (origin list, category path,
 * search term, lookbook flag) that later events read. onProductBundleReceived stores the bundle,
 * may send a click event, and then sends the page view. Later resumes repeat the page view. The
 * other handlers attach the current bundle or its reference to each event.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.gender
import es.braratra.elvatec.util.isWalletSetUp

class BundleBuySetAnalyticsViewModel : ViewModel() {

    var currentProductBundle: ProductBundleBO? = null
    var procedenceAnalyticList: ProcedenceAnalyticList? = null
    private var categoryFullPath: String? = null
    private var searchTerm: String? = null
    private var isLookBook = false
    /**
     * The first onResume does not track anything, because the initial page view is sent by
     * onProductBundleReceived; only later resumes send it again.
     */
    private var isFirstTime = true

    fun onResume(){
        if(!isFirstTime){
            trackPageView()
        }

        isFirstTime = false
    }

    /**
     * Call this before onProductBundleReceived. Until then, click tracking sees a null search term
     * and category and isLookBook false.
     */
    fun initializeViewModel(procedenceAnalyticList: ProcedenceAnalyticList, categoryFullPath: String?, searchTerm: String?, isLookBook: Boolean){
        this.procedenceAnalyticList = procedenceAnalyticList
        this.categoryFullPath = categoryFullPath
        this.searchTerm = searchTerm
        this.isLookBook = isLookBook
    }

    fun onProductBundleReceived(productBundle: ProductBundleBO){
        this.currentProductBundle = productBundle
        // The click event is sent only when this resource flag is true. A non-empty search term
        // takes precedence: with searchTerm "" or null the category click is tracked instead.
        if (ResourceUtil.getBoolean(R.bool.should_open_bundle_activity_directly)) {
            if (searchTerm?.isNotEmpty() == true) {
                onSearchBundleClicked(searchTerm)
            } else {
                trackBundleClicked(categoryFullPath)
            }
        }

        // This runs for every bundle received, and after any click event.
        trackPageView()
    }

    fun onBundleSetSizeSelected(product: ProductBundleBO?, size: SizeBO?) {
        // The selected product is reported together with the reference of the parent bundle being
        // shown.
        AnalyticsHelper.onBundleSetSizeSelected(product, size, currentProductBundle?.reference)
    }

    fun onSizeGuideSelected(){
        AnalyticsHelper.onBundleShowSizeGuide(
            currentProductBundle
        )
    }

    fun onSizeGuideTrueFitSelected(){
        AnalyticsHelper.onBundleShowSizeTrueFitGuide(
            currentProductBundle
        )
    }

    fun onBundleSetProcessOrderClicked(product: ProductBundleBO?) {
        AnalyticsHelper.onBundleSetProcessOrderClicked(product)
    }


    fun onAddItemToCartReceived(productBundle : ProductBundleBO?, cartList: List<CartItemBO>?){
        AnalyticsHelper.onSetAddedToCart(
            productBundle, cartList, procedenceAnalyticList, categoryFullPath, currentProductBundle?.reference
        )
    }

    fun onBundleBuySetProductClicked(selectedProduct: ProductBundleBO?, categoryFullPath: String?) {
        AnalyticsHelper.onBundleBuySetProductClicked(selectedProduct, currentProductBundle, procedenceAnalyticList, categoryFullPath)
    }

    private fun trackPageView() {
        AnalyticsHelper.onScreenBundleSetShown(
            currentProductBundle, categoryFullPath, procedenceAnalyticList
        )
    }

    fun trackBundleClicked(categoryFullPath : String?){
        // Lookbook is checked first, so a lookbook bundle opened from HOME reports as a lookbook
        // click. The !! below cannot throw, because the equality check already showed the list is
        // HOME.
        if(isLookBook){
            AnalyticsHelper.onBundleLookBookClicked(currentProductBundle)
        }else if(ProcedenceAnalyticList.HOME == procedenceAnalyticList){
            AnalyticsHelper.onHomeBundleClicked(currentProductBundle, gender, categoryFullPath, procedenceAnalyticList!!)
        }else{
            AnalyticsHelper.onBundleClicked(
                currentProductBundle, procedenceAnalyticList, categoryFullPath
            )
        }
    }

    fun onSearchBundleClicked(searchTerm: String?){
        AnalyticsHelper.onSearchBundleClicked(
            currentProductBundle, searchTerm
        )
    }

    fun onScreenBundleDetailShown(){
        // Passes null as the second argument and includes whether the wallet is set up.
        AnalyticsHelper.onScreenBundleDetailShown(
            currentProductBundle, null, isWalletSetUp, procedenceAnalyticList
        )
    }
}
