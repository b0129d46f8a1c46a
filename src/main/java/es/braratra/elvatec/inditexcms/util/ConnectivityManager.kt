package es.braratra.elvatec.inditexcms.util

import android.content.Context
import android.net.NetworkCapabilities

/**
 * Network checks of the CMS (videos start by themselves only on Wi-Fi).
 */
object ConnectivityManager {

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
                ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
