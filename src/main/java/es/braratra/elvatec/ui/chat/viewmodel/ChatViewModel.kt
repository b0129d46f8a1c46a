package es.braratra.elvatec.ui.chat.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.constants.ValidationConstants

/**
 * The data the user gives before the chat starts.
 */
class ChatViewModel : ViewModel() {

    /**
     * A name and a well-formed e-mail.
     */
    fun validateFields(name: String?, email: String?): Boolean =
            !name.isNullOrBlank() && email != null && ValidationConstants.EMAIL_PATTERN.matcher(email.trim()).matches()
}
