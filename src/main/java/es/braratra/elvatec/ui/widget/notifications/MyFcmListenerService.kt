package es.braratra.elvatec.ui.widget.notifications

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.util.buildDeviceForFirebase
import es.braratra.elvatec.util.sendRegistrationToServer

/**
 * The device's Firebase push token and its registration in the push backend.
 */
class MyFcmListenerService {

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
}
