package es.braratra.elvatec.util.file

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import es.braratra.elvatec.util.AppUtils
import java.io.File

/**
 * Opens the app's own files in other apps through the app's FileProvider
 * ("<package>.fileprovider", res/xml/file_paths.xml).
 */
object FileUtils {

    private const val PROVIDER_SUFFIX = ".fileprovider"

    /**
     * An ACTION_VIEW intent for the file, readable by the app that takes it; null when the file
     * cannot be shared.
     */
    @JvmStatic
    fun buildViewIntent(activity: Activity, filePath: String?, mimeType: String): Intent? {
        if (filePath.isNullOrEmpty()) return null
        return try {
            val uri = FileProvider.getUriForFile(activity, activity.packageName + PROVIDER_SUFFIX, File(filePath))
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: IllegalArgumentException) {
            AppUtils.log(e)
            null
        }
    }

    /**
     * Opens the file in an app that shows [mimeType], through a chooser when [withChooser].
     * Returns false when no app can open it.
     */
    @JvmStatic
    fun viewFileByProvider(activity: Activity, filePath: String?, mimeType: String, withChooser: Boolean): Boolean {
        val intent = buildViewIntent(activity, filePath, mimeType) ?: return false
        return try {
            activity.startActivity(if (withChooser) Intent.createChooser(intent, null) else intent)
            true
        } catch (e: ActivityNotFoundException) {
            AppUtils.log(e)
            false
        }
    }
}
