package es.braratra.elvatec.ui.widget.notifications

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.util.buildDeviceForFirebase
import es.braratra.elvatec.util.getIntentFromPush
import es.braratra.elvatec.util.sendRegistrationToServer

/**
 * The app's push listener (the manifest's service for the push service's messages): each push
 * shows a notification whose tap opens the push's screen (getIntentFromPush: its product, its
 * link, the cart, or the app's start with its CMS path), and the device's push token goes to the
 * push backend.
 */
class MyFcmListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val intent = getIntentFromPush(this, data[KEY_LINK], data[KEY_CMS_PATH], data[KEY_PRODUCT_ID]?.toLongOrNull() ?: 0L, data[KEY_CONTENT_DATA_TYPE])
        val id = (message.messageId ?: data.toString()).hashCode()
        val notification = NotificationCompat.Builder(this, QuaravoApplication.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(message.notification?.title ?: data[KEY_TITLE] ?: getString(R.string.app_name))
                .setContentText(message.notification?.body ?: data[KEY_BODY])
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .build()
        NotificationManagerCompat.from(this).notify(id, notification)
    }

    override fun onNewToken(token: String) {
        sendRegistrationToServer(buildDeviceForFirebase(token))
    }

    /**
     * Sends the device's current push token to the push backend. Without a Firebase app set up
     * there is no token, and nothing is sent.
     */
    fun updateTokenIntoBackend() {
        if (FirebaseApp.getApps(QuaravoApplication.get()).isEmpty()) {
            return
        }
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
            sendRegistrationToServer(buildDeviceForFirebase(result.token))
        }
    }

    companion object {
        /** The push's data: the product, the link, the content's type ("cart") and the CMS path it opens. */
        const val KEY_PRODUCT_ID = "productId"
        const val KEY_LINK = "link"
        const val KEY_CONTENT_DATA_TYPE = "contentDataType"
        const val KEY_CMS_PATH = "cmsPath"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
    }
}
