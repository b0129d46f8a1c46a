/*
 * Downloads a PDF with OkHttp, or takes bytes already in memory, saves them through
 * SaveByteArrayToFileTask and opens the saved file with an application/pdf view intent. Both entry
 * points meet in save, whose callback reports the path to the listener and then calls show. Any
 * failure along the way, whether a bad URL, a network or HTTP error, an empty body, a save error
 * or no viewer, goes to showError. The network callback reads the body where OkHttp delivers it
 * and passes the result through LooperUtils.runOnUi before saving or showing.
 */
package es.braratra.elvatec.manager

import android.app.Activity
import android.content.Intent
import es.braratra.elvatec.R
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.file.FileUtils
import es.braratra.elvatec.util.pdf.SaveByteArrayToFileTask
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Downloads PDFs (legal texts, tickets, invoices), saves them in the app's files and opens them in
 * a PDF viewer. A path without a host is read from the store's static URL. A failure shows the
 * default error when the activity can still show it.
 */
@Singleton
class PdfManager @Inject constructor(private val okHttpClient: OkHttpClient) {

    /**
     * Told when the PDF is shown, and where it was saved.
     */
    interface ShowPdfListener {
        fun onShowPdf()

        /**
         * Called with the saved path before the viewer is started, so it still fires when show
         * later bails out.
         */
        fun onSavedFilePath(filePath: String)
    }

    /**
     * Same download, with no listener.
     */
    fun downloadPdf(url: String, folderPath: String, fileName: String, title: String?, activity: Activity?, requestCode: Int) =
        downloadPdf(url, folderPath, fileName, title, activity, null, requestCode)

    /**
     * Downloads [url] into [folderPath]/[fileName] and opens it; the viewer is started for
     * [requestCode].
     */
    fun downloadPdf(url: String, folderPath: String, fileName: String, title: String?, activity: Activity?,
                    listener: ShowPdfListener?, requestCode: Int) {
        // OkHttp's Request.Builder rejects a malformed URL with IllegalArgumentException, which
        // ends here with the error dialog and no call. This covers a relative path when no static
        // URL is set.
        val request = try {
            Request.Builder().url(absoluteUrl(url)).build()
        } catch (e: IllegalArgumentException) {
            showError(activity)
            return
        }
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LooperUtils.runOnUi { showError(activity) }
            }

            override fun onResponse(call: Call, response: Response) {
                val data = try {
                    // use closes the response whatever happens. A non-2xx status or a missing body
                    // gives null.
                    response.use { if (it.isSuccessful) it.body()?.bytes() else null }
                } catch (e: IOException) {
                    null
                }
                LooperUtils.runOnUi {
                    // A zero-length body counts as a failure, the same as a missing one.
                    if (data == null || data.isEmpty()) showError(activity)
                    else save(folderPath, fileName, data, title, activity, listener, requestCode)
                }
            }
        })
    }

    /**
     * Saves [data] (a PDF already downloaded) and opens it.
     */
    fun downloadToShowPdf(folderPath: String?, fileName: String?, data: ByteArray?, title: String?, activity: Activity?) {
        if (data == null || data.isEmpty()) {
            showError(activity)
            return
        }
        // With NO_REQUEST_CODE, show starts the viewer without expecting a result.
        save(folderPath, fileName, data, title, activity, null, NO_REQUEST_CODE)
    }

    private fun save(folderPath: String?, fileName: String?, data: ByteArray, title: String?, activity: Activity?,
                     listener: ShowPdfListener?, requestCode: Int) {
        SaveByteArrayToFileTask(folderPath, fileName, object : SaveByteArrayToFileTask.Callback {
            override fun onFileSaved(filePath: String) {
                listener?.onSavedFilePath(filePath)
                show(filePath, title, activity, listener, requestCode)
            }

            override fun onError() {
                showError(activity)
            }
        }).execute(data)
    }

    private fun show(filePath: String, title: String?, activity: Activity?, listener: ShowPdfListener?, requestCode: Int) {
        // An unusable activity drops the result silently, with no dialog and no onShowPdf.
        if (activity == null || !ViewUtils.canUse(activity)) return
        // buildViewIntent may return null, and ?. then skips putExtra so the null check below
        // catches it.
        val intent = FileUtils.buildViewIntent(activity, filePath, PDF_TYPE)?.putExtra(Intent.EXTRA_TITLE, title)
        if (intent == null || intent.resolveActivity(activity.packageManager) == null) {
            showError(activity)
            return
        }
        // -1 means a plain startActivity; any other code asks the viewer for a result under that
        // code.
        if (requestCode == NO_REQUEST_CODE) activity.startActivity(intent) else activity.startActivityForResult(intent, requestCode)
        listener?.onShowPdf()
    }

    private fun showError(activity: Activity?) {
        if (ViewUtils.canUse(activity)) {
            DialogUtils.createOkDialog(activity, ResourceUtil.getString(R.string.default_error), false, null).show()
        }
    }

    private fun absoluteUrl(url: String): String =
        if (url.startsWith("http")) url else (StoreUtils.getStaticUrl() ?: "") + url

    companion object {
        const val PDF_TYPE = "application/pdf"
        private const val NO_REQUEST_CODE = -1
    }
}
