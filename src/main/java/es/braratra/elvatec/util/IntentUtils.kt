package es.braratra.elvatec.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import es.braratra.elvatec.QuaravoApplication
import java.io.File

object IntentUtils {

    /**
     * True when some app can take the intent.
     */
    @JvmStatic
    fun canLaunchActivity(context: Context?, intent: Intent?): Boolean =
        context != null && intent != null && intent.resolveActivity(context.packageManager) != null

    /**
     * Opens [url] in the app that shows it (browser, dialer, mail...); nothing happens when none
     * can.
     */
    @JvmStatic
    fun openActionView(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppUtils.log(e)
        }
    }

    /**
     * The folder [path] inside the app's files directory.
     */
    @JvmStatic
    fun getDiskPath(path: String?): String = File(QuaravoApplication.get().filesDir, path ?: "").absolutePath
}
