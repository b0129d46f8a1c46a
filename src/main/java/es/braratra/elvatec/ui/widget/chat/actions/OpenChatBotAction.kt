/*
 * Opens the chatbot through the app component's navigation manager, and does nothing when the
 * store has the chatbot disabled.
 */
package es.braratra.elvatec.ui.widget.chat.actions

import android.content.Context

import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.StoreUtils

class OpenChatBotAction : ChatButtonAction() {

    override fun execute(context: Context) {
        if (StoreUtils.isChatBotEnabled()) {
            DIManager.getAppComponent().navigationManager.openChatBot(context)
        }
    }
}
