package es.braratra.elvatec.ui.widget.input.validator

import androidx.annotation.StringRes

/**
 * A rule the value of an input must follow, with the message shown when it does not.
 */
abstract class InputValidator {

    @StringRes
    var invalidMsg: Int = 0
        private set

    fun setInvalidMsg(@StringRes message: Int): InputValidator {
        invalidMsg = message
        return this
    }

    abstract fun isValid(value: String): Boolean
}
