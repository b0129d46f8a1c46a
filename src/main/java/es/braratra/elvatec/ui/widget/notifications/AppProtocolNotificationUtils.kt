package es.braratra.elvatec.ui.widget.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The links of a notification that open another app: "app://<package>" opens that app (or, when
 * it is not installed, its page in the store).
 */
object AppProtocolNotificationUtils {

    private const val APP_PROTOCOL = "app://"

    @JvmStatic
    fun isAppLink(link: String?): Boolean = link != null && link.startsWith(APP_PROTOCOL, ignoreCase = true) &&
            link.length > APP_PROTOCOL.length

    @JvmStatic
    fun loadAppLink(context: Context, link: String): Intent {
        val packageName = link.substring(APP_PROTOCOL.length).substringBefore('/').substringBefore('?')
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
