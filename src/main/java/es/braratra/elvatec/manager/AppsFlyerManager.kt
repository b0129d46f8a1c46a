package es.braratra.elvatec.manager

import android.app.Application
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import es.braratra.elvatec.data.bo.ShopCartBO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The checkout events the app sends to AppsFlyer (the SDK that the analytics AppsFlyer client
 * starts).
 */
@Singleton
class AppsFlyerManager @Inject constructor(private val application: Application) {

    /** The user starts the checkout of the cart: its units, value and currency. */
    fun trackInitiatedCheckout(cart: ShopCartBO?, currency: String?) {
        cart ?: return
        val values = HashMap<String, Any>()
        values[AFInAppEventParameterName.QUANTITY] = cart.cartItemCount
        values[AFInAppEventParameterName.PRICE] = cart.totalOrder ?: 0L
        currency?.let { values[AFInAppEventParameterName.CURRENCY] = it }
        values[AFInAppEventParameterName.CONTENT_ID] = cart.items.orEmpty().mapNotNull { it.partNumber }
        AppsFlyerLib.getInstance().trackEvent(application, AFInAppEventType.INITIATED_CHECKOUT, values)
    }
}
