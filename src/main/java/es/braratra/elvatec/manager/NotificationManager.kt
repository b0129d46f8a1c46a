/*
 * Sends the current push token to the backend through a newly created listener service instance.
 */
package es.braratra.elvatec.manager

import es.braratra.elvatec.ui.widget.notifications.MyFcmListenerService

open class NotificationManager() {

    open fun sendToken() {
        val myFcmListenerService = MyFcmListenerService()
        myFcmListenerService.updateTokenIntoBackend()
    }
}
