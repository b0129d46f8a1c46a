/*
 * Declares one suspending download from a URL string to an Android Uri, returning a Boolean.
 */
package es.braratra.android.project.repository

import android.net.Uri

interface FileDownloadRepository {
    suspend fun downloadFile(sourceUrl: String, targetUri: Uri, forceDownload: Boolean): Boolean
}
