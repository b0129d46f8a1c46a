/*
 * Saves passbook bytes to a file and then opens that file through a file provider with the pkpass
 * MIME type. downloadToShowPassbook hands the bytes to SaveByteArrayToFileTask, and its callback
 * chooses between viewPassbookFile and an error dialog.
 */
package es.braratra.elvatec.manager

import android.app.Activity
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.file.FileUtils
import es.braratra.elvatec.util.pdf.SaveByteArrayToFileTask

class PassbookManager {

    companion object {
        @JvmField
        val PKPASS_FOLDER_PATH = QuaravoApplication.get().getFilesDir().toString() + PKPASS_FOLDER_NAME

        const val PKPASS_FOLDER_NAME = "/tmp_document"
        const val PKPASS_FILE_NAME = "passbook.pkpass"
        const val PKPASS_TYPE = "application/vnd.apple.pkpass"
    }

    /**
     * Empty data returns at once, with no file and no dialog. If the save succeeds, the saved path
     * goes to viewPassbookFile. If it fails, the error dialog shows only when the activity is
     * still usable.
     */
    fun downloadToShowPassbook(folderPath: String?, fileName: String?, data: ByteArray, activity: Activity?) {
        if (isEmpty(data)) {
            return
        }

        SaveByteArrayToFileTask(folderPath, fileName, object : SaveByteArrayToFileTask.Callback {
            override fun onFileSaved(filePath: String) {
                viewPassbookFile(filePath, activity)
            }

            override fun onError() {
                // If the activity can no longer be used, the error is dropped without any message.
                if (ViewUtils.canUse(activity)) {
                    val alertDialog = DialogUtils.createOkDialog(activity,
                            ResourceUtil.getString(R.string.default_error),
                            false, null)
                    alertDialog.show()
                }
            }
        }).execute(data)
    }

    private fun isEmpty(data: ByteArray?): Boolean {
        return data == null || data.size == 0
    }

    /**
     * A null activity does nothing. Otherwise the file is opened with PKPASS_TYPE.
     */
    fun viewPassbookFile(filePath: String?, activity: Activity?) {
        if (activity != null) {
            FileUtils.viewFileByProvider(activity, filePath, PKPASS_TYPE, true)
        }
    }

}
