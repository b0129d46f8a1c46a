/*
 * Sends analytics for a screen that collects a notification request for a product, using state
 * stored on this ViewModel. initializeViewModel stores the coming-soon flag and the size name.
 * onCurrentProductReceived stores the product bundle, fetches its category once through the
 * category repository, and then sends the page view. Every later event, whether an OK, an error, a
 * newsletter sign-up or a privacy click, reads these stored fields. onResume sends the page view
 * again on each resume except the first.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.getServerError
import es.braratra.elvatec.util.shopCart

class NotifyProductStockAnalyticsViewModel : ViewModel() {

    /**
     * Stays null until onCurrentProductReceived runs, so events fired before then report null
     * product fields.
     */
    private var currentProduct: ProductBundleBO? = null
    private var isComingSoon: Boolean? = null
    private var sizeName: String? = null
    private var category: CategoryBO? = null
    /**
     * The first onResume is skipped because the page view for the initial load comes from
     * onCurrentProductReceived.
     */
    private var isFirstTime = true

    /**
     * Until this runs, isComingSoon is null, and trackPageView then reports it as true.
     */
    fun initializeViewModel(isComingSoon: Boolean, sizeName: String?) {
        this.isComingSoon = isComingSoon
        this.sizeName = sizeName
    }

    fun onResume() {
        // For example, the first onResume only clears the flag, and returning to the screen later
        // sends a page view.
        if (!isFirstTime) {
            trackPageView()
        }
        isFirstTime = false
    }

    fun onCurrentProductReceived(productBundle: ProductBundleBO?) {
        currentProduct = productBundle

        // A category is requested only while none is cached, so later bundles reuse the first
        // cached category whatever their categoryId.
        productBundle?.categoryId?.let { categoryId ->
            if (category == null) {
                DIManager.getAppComponent().categoryRepository.requestCategory(
                    categoryId,
                    object : RepositoryCallback<CategoryBO> {
                        override fun onChange(resource: Resource<CategoryBO>?) {
                            // A page view is sent only on a success result, so a failed category
                            // lookup leaves this product without one.
                            if (resource != null && Status.SUCCESS == resource.status) {
                                category = resource.data
                                trackPageView()
                            }
                        }
                    })
            } else {
                trackPageView()
            }
        } ?: run {
            trackPageView()
        }
    }

    /**
     * A null sku reaches the helper as the text "null", because Kotlin's toString on a nullable
     * returns that.
     */
    fun onNotificationOK(sku: Long?) {
        AnalyticsHelper.onComingSoonAndBackSoonNotification(
            sku.toString(),
            currentProduct?.productReference,
            currentProduct?.currentColorId, sizeName, isComingSoon
        )
    }

    fun onServerError(error: UseCaseErrorBO?) {
        AnalyticsHelper.onComingSoonServerError(
            getServerError(error),
            currentProduct, isComingSoon
        )
    }

    fun onFormFieldError(errorField: ErrorField?) {
        AnalyticsHelper.onComingSoonFormError(errorField, currentProduct, isComingSoon)
    }

    fun onPrivacyPolicyTextClicked(procedence: ProcedenceAnalyticsPolicyPrivacy?) {
        // When no product has been received, null passes through the cast to the part-number
        // lookup.
        AnalyticsHelper.onShowPrivacyPolicyClicked(
            procedence, PartNumberUtils.getMocacotaca(
                currentProduct as ProductBO?
            )
        )
    }

    fun onNewsLetterOk() {
        AnalyticsHelper.onComingSoonAndBackSoonNewsLetterOk(
            currentProduct?.productReference,
            currentProduct?.currentColorId, sizeName, isComingSoon
        )
    }

    fun onSuccessComingSoonNotification(reference: String) {
        // Uses only the given reference and the global cart, not this screen's stored product or
        // size.
        AnalyticsHelper.onSuccessComingSoonNotificationFromCart(reference, shopCart)
    }

    /**
     * Looks up sizeName in every color and keeps the first match found in any color, so size is
     * null only when no color has that size.
     */
    private fun trackPageView() {
        var size: SizeBO? = null
        currentProduct?.productColors?.let { colors ->
            colors.map { it?.sizes?.firstOrNull { it.name == sizeName } }
                .let { size = it.filterNotNull().firstOrNull() }
        }

        // A missing coming-soon flag is reported as true.
        AnalyticsHelper.onScreenComingSoonProductShown(
            currentProduct,
            category,
            size,
            isComingSoon ?: true
        )
    }
}
