package es.braratra.elvatec.util.mspots

import javax.inject.Inject

/**
 * Makes the downloaders of the PDFs that spots link to.
 */
class MspotPdfDownloaderFactory @Inject constructor() {

    fun create(): MspotPdfDownloader = MspotPdfDownloader()
}
