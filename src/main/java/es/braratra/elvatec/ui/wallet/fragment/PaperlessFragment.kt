/*
 * Shows a QR code and a barcode for an order. newInstance stores the order id in the arguments
 * under "ORDER_ID_KEY". initializeView reads the id back, gets a fragment-scoped
 * PaperlessViewModel and observes two LiveData streams for that id. Each observer makes the shared
 * qrContainer visible and sets its bitmap on success, or shows the error description on failure,
 * so either code arriving is enough to reveal the container.
 */
package es.braratra.elvatec.ui.wallet.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import butterknife.BindView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.wallet.viewmodel.PaperlessViewModel
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.ResourceObserver

import androidx.lifecycle.ViewModelProviders

class PaperlessFragment : BaseFragment() {

    @BindView(R.id.fragment_paperless__container__qr)
    lateinit var qrContainer: View

    @BindView(R.id.qr_code)
    lateinit var qrCodeImage: ImageView

    @BindView(R.id.bar_code)
    lateinit var barCodeImage: ImageView

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loadingView: View

    private lateinit var viewModel: PaperlessViewModel
    /**
     * Starts at 0 in init and is replaced in initializeView with the value read from the
     * arguments.
     */
    private var orderID: Long?

    init {
        orderID = 0L
    }

    companion object {
        @JvmStatic
        fun newInstance(orderId: Long): PaperlessFragment {
            val fragment = PaperlessFragment()
            val bundle: Bundle = Bundle()
            bundle.putLong("ORDER_ID_KEY", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val qrObserver = object : ResourceObserver<Bitmap>(this) {
        override fun success(data: Bitmap?) {
            ViewUtils.setVisible(true, qrContainer)
            qrCodeImage.setImageBitmap(data)
        }

        override fun onError(error: UseCaseErrorBO) {
            showErrorMessage(error.description)
        }

    }

    private val barcodeObserver = object : ResourceObserver<Bitmap>(this) {
        override fun success(data: Bitmap?) {
            // Both bitmaps sit in the same container, so the barcode's success also reveals
            // qrContainer.
            ViewUtils.setVisible(true, qrContainer)
            barCodeImage.setImageBitmap(data);
        }

        override fun onError(error: UseCaseErrorBO) {
            showErrorMessage(error.description)
        }

    }


    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_paperless
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(PaperlessViewModel::class.java)
       // Bundle.getLong returns 0 when the key is missing, so orderID is null only when there are
       // no arguments at all.
       orderID = arguments?.getLong("ORDER_ID_KEY")
        // Neither observer is registered when orderID is null, and both codes are then left
        // hidden.
        orderID?.let {
            viewModel.getQrLiveData(it).observe(this, qrObserver)
            viewModel.getBarcodeLiveData(it).observe(this, barcodeObserver)
        }
    }
}
