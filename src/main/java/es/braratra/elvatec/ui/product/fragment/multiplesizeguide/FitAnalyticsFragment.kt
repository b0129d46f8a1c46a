/*
 * Hosts a WebView sizing widget for one product. The product reference and size list come from the
 * arguments packed by newInstance, and initializeView combines them with the store language,
 * country and user id from the injected session to create a FitAnalyticsManager. That manager then
 * calls back into this fragment: a loaded product opens the widget, an error closes the manager,
 * and closing the widget finishes the host activity. The manager is also closed when the view is
 * destroyed.
 */
package es.braratra.elvatec.ui.product.fragment.multiplesizeguide

import android.os.Bundle
import android.webkit.WebView
import butterknife.BindView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.fitanalytics.custom.FitAnalyticsManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class FitAnalyticsFragment : BaseFragment(), FitAnalyticsManager.FullFitAnalyticsListener {

    @BindView(R.id.fragment_fit_analytics_container_widget_webview)
    lateinit var fitAnalyticsWidget: WebView

    @Inject
    lateinit var sessionData: SessionData

    /**
     * Stays null when either argument is missing, so every later safe call on it does nothing in
     * that case.
     */
    var fitAnalyticsManager: FitAnalyticsManager? = null

    override fun getLayoutResource(): Int = R.layout.fragment_fit_analytics

    override fun initializeView(savedInstanceState: Bundle?) {
        arguments?.let {
            val productId = it.getString(KEY_PRODUCT_REF)
            val selectedLanguageCode = sessionData.store.selectedLanguageCode
            val productSizes = it.getStringArray(KEY_PRODUCT_SIZES)

            // Only the product id and the size array decide whether a manager is created; the
            // session values are passed on unchecked.
            if (productId != null && productSizes != null) {
                fitAnalyticsManager = FitAnalyticsManager(
                    fitAnalyticsWidget,
                    productId,
                    this,
                    selectedLanguageCode,
                    sessionData.store.countryCode,
                    productSizes,
                    sessionData.userIdString
                )
            }
        }
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fitAnalyticsManager?.close()
    }

    override fun onProductLoad() {
        fitAnalyticsManager?.openWidget()
    }

    override fun onError() {
        fitAnalyticsManager?.close()
    }

    override fun onSizeObtained(size: String?) {
    }

    override fun onWidgetOpen() {
    }

    /**
     * Closing the widget ends the whole host activity, not just this page, and only when
     * ViewUtils.canUse accepts the activity.
     */
    override fun onWidgetClose() {
        if (ViewUtils.canUse(activity)) {
            activity?.finish()
        }
    }

    companion object {

        private const val KEY_PRODUCT_REF = "KEY_PRODUCT_REF"
        private const val KEY_PRODUCT_SIZES = "KEY_PRODUCT_SIZES"

        /**
         * A null productRef is stored as null, so initializeView then reads a null id and creates
         * no manager.
         */
        @JvmStatic
        fun newInstance(productRef: String?, sizes: Array<String>): FitAnalyticsFragment {
            val fragment = FitAnalyticsFragment()
            val args = Bundle().apply {
                putString(KEY_PRODUCT_REF, productRef)
                putStringArray(KEY_PRODUCT_SIZES, sizes)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
