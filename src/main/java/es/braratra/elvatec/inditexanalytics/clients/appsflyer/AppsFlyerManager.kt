package es.braratra.elvatec.inditexanalytics.clients.appsflyer

import android.app.Application
import android.content.Context
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib

/**
 * Starts the AppsFlyer SDK with the given key and sends the events of AppsFlyerClient through it.
 */
class AppsFlyerManager(application: Application, appFlyerId: String) {

    private val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

    init {
        appsFlyer.init(appFlyerId, null, application.applicationContext)
        appsFlyer.startTracking(application)
    }

    fun trackEventAddToCart(context: Context?, parameters: Map<String, Any?>) {
        // Without a context the SDK cannot send, so the event is dropped.
        context?.let { appsFlyer.trackEvent(it, AFInAppEventType.ADD_TO_CART, parameters) }
    }

    fun trackEventContentView(context: Context, parameters: Map<String, Any?>) {
        appsFlyer.trackEvent(context, AFInAppEventType.CONTENT_VIEW, parameters)
    }
}
