package es.braratra.elvatec.ui.widget.input.validator

/**
 * The whole value must match the regular expression.
 */
class PatternValidator(pattern: String) : InputValidator() {

    private val regex = Regex(pattern)

    override fun isValid(value: String): Boolean = regex.matches(value)
}
