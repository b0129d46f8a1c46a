/*
 * The typed code goes to ScanViewModel.scanProduct, and the fragment observes the view model's
 * scan LiveData, which reports LOADING, SUCCESS or ERROR. Success opens the product detail, and
 * error shows the warning label, which any later edit hides again. The view model, the observer
 * and the label are all set up in initializeView, so nothing is looked up or shown before that
 * runs.
 */
package es.braratra.elvatec.ui.scan.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.base.fragment.KeyboardBaseFragment
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.scan.viewmodel.ScanViewModel
import es.braratra.elvatec.ui.widget.BulletInputView
import es.braratra.elvatec.ui.widget.barcode.ScanFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The keyboard page of the product scan: the product's code typed by hand is looked up as the
 * camera's would be; its detail opens, or a warning says it was not found.
 */
class KeyboardProductFragment : KeyboardBaseFragment() {

    /**
     * Null until initializeView runs; a code confirmed before then is dropped by the safe call in
     * onCodeTyped.
     */
    private var viewModel: ScanViewModel? = null
    private var warningLabel: View? = null

    companion object {
        @JvmStatic
        fun newInstance(): KeyboardProductFragment = KeyboardProductFragment()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_keyboard_code

    override fun findBulletInput(): BulletInputView? = view?.findViewById(R.id.keyboard_code__input__code)

    override fun initializeView(savedInstanceState: Bundle?) {
        super.initializeView(savedInstanceState)
        warningLabel = view?.findViewById(R.id.keyboard_code__label__warning)
        view?.findViewById<View>(R.id.keyboard_code__btn__search)?.setOnClickListener { confirm() }
        // ViewModelProviders.of(this) scopes the view model to this fragment, and observing with
        // viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel = ViewModelProviders.of(this).get(ScanViewModel::class.java).also {
            it.getScanProductLiveData().observe(viewLifecycleOwner, scanObserver)
        }
    }

    /**
     * Any edit hides the warning, so it stays up only for the code that was not found.
     */
    override fun afterTextChanged(text: String) {
        ViewUtils.setVisible(false, warningLabel)
    }

    override fun onCodeTyped(code: String) {
        viewModel?.scanProduct(code)
    }

    private val scanObserver = Observer<Resource<Pair<ScanFragment.ScannedProductStatedEnum, ProductBundleBO>>> { resource ->
        when (resource?.status) {
            Status.LOADING -> setLoading(true)
            Status.SUCCESS -> {
                setLoading(false)
                // Only the product in second is used; the found or out-of-stock state in first is
                // not read here, so both open the detail.
                resource.data?.second?.let { openProduct(it) }
            }
            Status.ERROR -> {
                setLoading(false)
                ViewUtils.setVisible(true, warningLabel)
            }
            // A null resource has a null status and changes nothing.
            null -> Unit
        }
    }

    private fun openProduct(product: ProductBundleBO) {
        // Nothing opens when the fragment has no context or the product has no id.
        val context = context ?: return
        val productId = product.id ?: return
        // Opens in single product mode on the product's default colour, with the scanner named as
        // the origin.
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
