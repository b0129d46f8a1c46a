package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.app.Application
import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexextensions.view.toSnakeCase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class FirebaseClient(
    val application: Application,
    val brandId: String,
    var store: StoreBO?,
    val flavor: String?,
    val isDebug: Boolean
) : Trackeable {

    companion object {
        private const val BUNDLE = "bundle"
        const val DROPPOINT = "droppoint"
        const val FIRST_MAX_IMPRESSIONS = 4
        private const val LOG_TAG = "Indilytics - Firebase"
        const val MAX_IMPRESSIONS = 15
        private const val MOCA = "moca"
        const val MOCACO = "mocaco"
        const val PHOTO = "foto"
        const val PICKUP = "pickup"
    }

    private var isSearchBox = false
    private var uriData: Uri? = null
    private var uriReferrer: Uri? = null
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application.applicationContext)
    private var isFirstEvent = true

    protected fun onGenericAnalyticsEvent(
        cf: String?,
        category: String?,
        section: String?,
        type: String?,
        pageName: String?,
        action: String?,
        label: String? = null,
        params: Bundle? = null,
        methodName: String,
        ecommerceEvent: String? = null
    ) {
        // A caller-supplied bundle is filled in place, so any of its keys that match the common
        // ones are overwritten.
        val genericEvent = params ?: Bundle()
        with(genericEvent) {
            putString("im_event_data_cf", cf)
            putString("im_event_data_category", category)
            putString("im_event_data_action", action)
            // A null label is left out of the bundle instead of being stored as a null value.
            label?.let { putString("im_event_data_label", it) }
            putCommonEventParams(this, section, type, pageName)
            // Without an ecommerce event name, everything is logged under the one generic event.
            val event = ecommerceEvent ?: "im_analytics_event"
            sendEvent(this, event, methodName)
        }
    }

    private fun onGenericAnalyticsScreenShow(section: String?, type: String?, name: String?, params: Bundle? = null, methodName: String, ecommerceEvent: String? = null) {
        val screenEvent = params ?: Bundle()
        val event = ecommerceEvent ?: "im_screen_view"
        screenEvent.apply {
            putCommonEventParams(this, section, type, name)
            sendEvent(this, event, methodName)
        }
    }

    private fun putCommonEventParams(params: Bundle, section: String?, type: String?, name: String?) {
        params.run {
            putString("im_local_store_id", AnalyticsUtils.generateStoreIdToAnalytics(store, brandId))
            putString("im_page_section", section)
            putString("im_page_type", type)
            putSafeString("im_screen_name", name?.toSnakeCase())
            // A new formatter per call, since SimpleDateFormat is not thread-safe; the result is
            // 14 digits in device local time.
            val currentTime = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
            putString("im_timestamp", currentTime)
            putCommonEventParamsExceptionsBrands(this, section, type, name)
            // UTM params are only attached to the first event sent
            if (isFirstEvent) {
                putUtmParams(uriData, uriReferrer, isSearchBox)
                // The flag clears after the first event whether or not deep-link data has arrived,
                // so values passed to onDeepLinkMode later are never sent.
                isFirstEvent = false
            }
        }
    }

    override fun onInitializeClient(
        application: Application,
        store: StoreBO?,
        user: UserBO?,
        gender: Gender?,
        flavorName: String?
    ) {
        // A null store keeps the previously held store instead of clearing it.
        store?.let { storeData -> this.store = storeData }
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    override fun onStoreChanged(
        application: Application,
        store: StoreBO?,
        user: UserBO?,
        gender: Gender?,
        flavorName: String?,
        isPro: Boolean
    ) {
        store?.let { storeData -> this.store = storeData }
    }

    /**
     * Deep-link values are only stored here; putCommonEventParams reads them when the first event
     * is built.
     */
    override fun onDeepLinkMode(uriData: Uri?, uriReferrer: Uri?, isSearchBox: Boolean) {
        this.uriData = uriData
        this.uriReferrer = uriReferrer
        this.isSearchBox = isSearchBox
    }

}
