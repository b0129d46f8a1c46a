/*
 * Downloads a file from a URL and exposes the response body as a byte stream, or null when the
 * service returns no body.
 */
package es.braratra.android.project.api.filedownload

import java.io.InputStream

class FileDatasource(
    private val fileDownloadWs: FileDownloadWs,
) {
    suspend fun downloadFile(sourceUrl: String): InputStream? {
        return fileDownloadWs.downloadFile(sourceUrl)?.byteStream()
    }
}
