package es.braratra.android.project.repository

import android.net.Uri
import android.util.Log
import es.braratra.android.project.api.filedownload.FileDatasource
import java.io.File
import kotlinx.coroutines.withContext

class FileDownloadImpl(
    private val dataSource: FileDatasource,
    private val dispatchers: AppDispatchers
): FileDownloadRepository {

    override suspend fun downloadFile(
        sourceUrl: String,
        targetUri: Uri,
        forceDownload: Boolean
    ): Boolean {
        // A Uri with no path cannot map to a local file, so this fails before switching to the io
        // dispatcher.
        if (targetUri.path == null) return false
        return withContext(dispatchers.io) {
            val targetFile = File(targetUri.path!!)
            val exists = targetFile.exists()
            // An existing file counts as success unless forceDownload asks for it to be fetched
            // again.
            if (exists && !forceDownload) {
                return@withContext true
            }
            try {
                if (!targetFile.parentFile.exists()) {
                    targetFile.parentFile.mkdirs()
                }
                val originInputStream = dataSource.downloadFile(sourceUrl)
                // Success needs at least one copied byte: a null stream or empty body yields 0L
                // and returns false.
                return@withContext (originInputStream?.copyTo(targetFile.outputStream()) ?: 0L) > 0L
            } catch (ex: Throwable) {
                // Any failure is logged and reported as false rather than rethrown.
                Log.e("FileDownloadRepository", "An error happened: $ex")
                false
            }
        }
    }



}
