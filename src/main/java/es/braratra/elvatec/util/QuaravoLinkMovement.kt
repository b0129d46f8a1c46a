package es.braratra.elvatec.util

import android.text.method.LinkMovementMethod

/**
 * Link handling for the app's texts.
 */
class QuaravoLinkMovement : LinkMovementMethod() {

    companion object {
        /**
         * Prefix that shows a PDF inside a web view (an online document viewer that takes the
         * PDF's URL).
         */
        const val URL_PDF = "https://docs.google.com/gview?embedded=true&url="
    }
}
