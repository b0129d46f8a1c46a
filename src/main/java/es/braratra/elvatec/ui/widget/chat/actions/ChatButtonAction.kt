package es.braratra.elvatec.ui.widget.chat.actions

import android.content.Context

/**
 * What a chat button does when tapped.
 */
abstract class ChatButtonAction {
    abstract fun execute(context: Context)
}
