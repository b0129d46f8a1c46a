package es.braratra.elvatec.ui.base.fragment

import es.braratra.elvatec.ui.base.BaseFragment

/**
 * A camera page of a scan screen. The camera (a device) hands each code it reads to
 * onCodeScanned; while the page is disabled (another tab shows) codes are ignored.
 */
abstract class ScanBaseFragment : BaseFragment() {

    protected var barcodeEnabled = true
        private set

    open fun enableBarcodeView() {
        barcodeEnabled = true
    }

    open fun disableBarcodeView() {
        barcodeEnabled = false
    }

    /**
     * A code the camera read.
     */
    fun onCodeScanned(code: String) {
        if (barcodeEnabled && code.isNotBlank()) {
            onCodeRead(code.trim())
        }
    }

    protected abstract fun onCodeRead(code: String)
}
