package es.braratra.elvatec.util.mspots

import es.braratra.elvatec.QuaravoApplication

/**
 * Where the PDFs linked from spots and legal texts are saved.
 */
class MspotPdfDownloader {

    companion object {
        const val PDF_FOLDER_NAME = "/pdf_document"

        /**
         * The PDF folder under the app's files directory.
         */
        @JvmField
        val PDF_FOLDER_PATH = QuaravoApplication.get().filesDir.toString() + PDF_FOLDER_NAME
    }
}
