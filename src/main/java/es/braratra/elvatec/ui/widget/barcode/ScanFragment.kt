/*
 * initializeView gets the ScanViewModel and observes its scan result for as long as the view
 * lives; the warning starts hidden. onCodeScanned offers each non-blank code to the listener
 * first. Only when the listener does not take the code does it ask the view model to look up the
 * trimmed code. The observer then drives the loading state, opens the product detail on success
 * and shows the warning on error. enableBarcodeView and disableBarcodeView flip the flag that
 * gates onCodeScanned.
 */
package es.braratra.elvatec.ui.widget.barcode

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.scan.viewmodel.ScanViewModel
import es.braratra.elvatec.ui.widget.barcode.contract.ScanContract
import es.braratra.elvatec.util.ViewUtils

/**
 * The camera page of the scan screen. The camera (a device) hands each code it reads to
 * onCodeScanned; while the page is disabled (another tab shows) codes are ignored. A code is the
 * listener's when it takes it; otherwise the product with that part number is looked up and its
 * detail opens, or a warning says it was not found.
 */
class ScanFragment : BaseFragment() {

    enum class ScannedProductStatedEnum {
        FOUND,
        OUT_OF_STOCK
    }

    @BindView(R.id.scan__view__camera)
    lateinit var cameraView: View

    @BindView(R.id.scan__label__warning)
    lateinit var warningLabel: TextView

    private var listener: ScanContract.Listener? = null
    /**
     * Starts true, so codes are handled until disableBarcodeView is called.
     */
    private var barcodeEnabled = true
    private var viewModel: ScanViewModel? = null

    companion object {
        @JvmStatic
        fun newInstance(): ScanFragment = ScanFragment()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_scan

    override fun initializeView(savedInstanceState: Bundle?) {
        val activity = activity ?: return
        // The view model is scoped to this fragment. Observing with viewLifecycleOwner stops
        // updates once the fragment's view is destroyed.
        viewModel = ViewModelProviders.of(this).get(ScanViewModel::class.java).also {
            it.getScanProductLiveData().observe(viewLifecycleOwner, scanObserver)
        }
        showWarningLabel(false)
    }

    fun setListenerScan(listener: ScanContract.Listener?) {
        this.listener = listener
    }

    fun showWarningLabel(show: Boolean) {
        // Before the views are bound, nothing happens.
        if (::warningLabel.isInitialized) ViewUtils.setVisible(show, warningLabel)
    }

    fun enableBarcodeView() {
        barcodeEnabled = true
        if (::cameraView.isInitialized) ViewUtils.setVisible(true, cameraView)
    }

    fun disableBarcodeView() {
        barcodeEnabled = false
    }

    /**
     * A code the camera read.
     */
    fun onCodeScanned(code: String) {
        // A blank code such as "  " never reaches the listener.
        if (!barcodeEnabled || code.isBlank()) return
        // A listener returning true takes the code; false, or no listener, lets the lookup run.
        if (listener?.onCodeRead(code) == true) return
        // Hides any warning left from an earlier failed lookup.
        showWarningLabel(false)
        viewModel?.scanProduct(code.trim())
    }

    private val scanObserver = Observer<Resource<Pair<ScannedProductStatedEnum, ProductBundleBO>>> { resource ->
        when (resource?.status) {
            Status.LOADING -> setLoading(true)
            Status.SUCCESS -> {
                setLoading(false)
                // Only the product in the pair is read; a success with no data opens nothing.
                resource.data?.second?.let { openProduct(it) }
            }
            Status.ERROR -> {
                setLoading(false)
                showWarningLabel(true)
            }
            // A null resource changes nothing.
            null -> Unit
        }
    }

    private fun openProduct(product: ProductBundleBO) {
        val context = context ?: return
        // A product without an id is neither tracked nor opened.
        val productId = product.id ?: return
        AnalyticsHelper.onProductScanClicked(product)
        // Opens the detail in single-product mode, with the product's default colour and the
        // scanner as the origin.
        ProductDetailActivity.startInSingleProductMode(
            ProductDetailActivity.ProductDetailActivityStarter(
                AndroidArguments.StartActivity(context),
                ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(
                    productId, product.defaultColorId, ProcedenceAnalyticList.SCANNER
                )
            )
        )
    }
}
