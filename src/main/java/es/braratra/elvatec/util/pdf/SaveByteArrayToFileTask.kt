package es.braratra.elvatec.util.pdf

import android.os.AsyncTask
import java.io.File
import java.io.IOException

/**
 * Writes the bytes given to execute() into [folderPath]/[fileName] off the main thread (the
 * folder is made when missing, an old file is replaced) and tells [callback] on the main thread.
 */
@Suppress("DEPRECATION")
class SaveByteArrayToFileTask(
    private val folderPath: String?,
    private val fileName: String?,
    private val callback: Callback
) : AsyncTask<ByteArray, Void, String?>() {

    interface Callback {
        fun onFileSaved(filePath: String)

        fun onError()
    }

    override fun doInBackground(vararg params: ByteArray): String? {
        val data = params.firstOrNull() ?: return null
        if (folderPath.isNullOrEmpty() || fileName.isNullOrEmpty()) return null
        return try {
            val folder = File(folderPath)
            if (!folder.exists() && !folder.mkdirs()) return null
            val file = File(folder, fileName)
            file.writeBytes(data)
            file.absolutePath
        } catch (e: IOException) {
            null
        }
    }

    override fun onPostExecute(filePath: String?) {
        if (filePath != null) callback.onFileSaved(filePath) else callback.onError()
    }
}
