package es.braratra.elvatec.ui.widget.barcode.contract

/**
 * The scan screen's pages and whoever hosts them.
 */
interface ScanContract {

    /**
     * Hears the code the camera (or the keyboard) read; true when it handled it, so the page does
     * not look the product up itself.
     */
    interface Listener {
        fun onCodeRead(code: String): Boolean
    }
}
