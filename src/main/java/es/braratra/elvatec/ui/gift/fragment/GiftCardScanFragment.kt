package es.braratra.elvatec.ui.gift.fragment

import android.os.Bundle
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.ui.base.fragment.ScanBaseFragment
import es.braratra.elvatec.ui.widget.barcode.contract.ScanContract

/**
 * The camera page of a gift card scan: the card's number the camera reads goes to the screen that
 * asked for the card (the parent fragment or the activity, as a ScanContract.Listener).
 */
class GiftCardScanFragment : ScanBaseFragment() {

    companion object {
        private const val KEY_PROCEDENCE = "KEY_PROCEDENCE"

        @JvmStatic
        fun newInstance(procedence: ProcedenceAnalyticsPayment): GiftCardScanFragment = GiftCardScanFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_PROCEDENCE, procedence) }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_scan

    override fun initializeView(savedInstanceState: Bundle?) {}

    override fun onCodeRead(code: String) {
        (parentFragment as? ScanContract.Listener ?: activity as? ScanContract.Listener)?.onCodeRead(code)
    }
}
