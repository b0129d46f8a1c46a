/*
 * Builds an intent that opens this app's page in an app store. If the URL starts with the web
 * prefix of an entry in MARKETS, the intent uses that market's URI plus this package name and is
 * pinned to that market's own app. If no app from that market's package can handle it, a Play
 * Store URI is used instead. A URL that matches no market gives a web address built from a string
 * resource. canOpenWithMarketApp uses the same prefix test.
 */
package es.braratra.elvatec.ui.lock.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.MARKETS
import es.braratra.elvatec.constants.MarketStore
import es.braratra.elvatec.util.ResourceUtil

import kotlin.jvm.JvmStatic

object MarketHelper {

    @JvmStatic
    fun canOpenWithMarketApp(url: String?): Boolean {
        // A null URL matches no market and gives false.
        return MARKETS.any {
            url?.startsWith(it.getWebMarketPrefix()) ?: false
        }
    }

    @JvmStatic
    fun getMarketStoreIntent(context: Context, url: String?): Intent {
        val packageName = context.packageName
        // When several prefixes match, the first entry in MARKETS wins.
        val market = MARKETS.firstOrNull {
            url?.startsWith(it.getWebMarketPrefix()) ?: false
        }
        if (market != null) {
            // Get the Intent to launch the MARKET app
            val marketIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(market.getMarketUri() + packageName)
            )

            // Try to get the app that can handle the MARKET URI
            val resolvedMarketHandlers = context.packageManager.queryIntentActivities(marketIntent, 0)
            // Only a handler from the market's own package is accepted. Other apps that resolve
            // the same URI are ignored.
            val resolveInfo = resolvedMarketHandlers.firstOrNull {
                it.activityInfo.applicationInfo.packageName == market.packageName
            }

            if (resolveInfo != null) {
                val componentName = ComponentName(
                    resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name
                )
                // The explicit component and the task flags launch the store app directly in its
                // own task.
                marketIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                marketIntent.setComponent(componentName)
                return marketIntent
            }

            // Reached when that market's app is not among the handlers.
            return getPlayStoreAppIntent(packageName)
        } else {
            return getPlayStoreWebIntent(context)
        }
    }

    private fun getPlayStoreAppIntent(packageName: String): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse(MarketStore.GooglePlayStore().getMarketUri() + packageName)
        )
    }

    private fun getPlayStoreWebIntent(context: Context): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                ResourceUtil.getString(
                    R.string.account_share_text,
                    context.packageName
                )
            )
        )
    }
}
