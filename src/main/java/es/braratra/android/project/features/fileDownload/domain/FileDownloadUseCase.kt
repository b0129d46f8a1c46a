package es.braratra.android.project.features.fileDownload.domain

import android.net.Uri

import es.braratra.android.project.repository.FileDownloadRepository

import javax.inject.Inject

/**
 * Download a file and store it inside a [targetUri]
 */
class FileDownloadUseCase @Inject constructor(private val repository: FileDownloadRepository) {

    /**
     * @param sourceUrl The download url
     * @param targetUri The destination target Uri
     * @param forceDownload True, forced download, false if not
     * @return True if download is completed, false if download has failed
     */
    suspend operator fun invoke(sourceUrl: String, targetUri: Uri, forceDownload: Boolean = false): Boolean {
        // Delegates entirely to the repository, so the Boolean result and how forceDownload is
        // honoured come from FileDownloadRepository.downloadFile.
        return repository.downloadFile(sourceUrl, targetUri, forceDownload)
    }
}
