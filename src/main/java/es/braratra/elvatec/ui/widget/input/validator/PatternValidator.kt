package es.braratra.elvatec.ui.widget.input.validator

import java.util.regex.Pattern

/**
 * The whole value must match the regular expression.
 */
class PatternValidator(private val pattern: Pattern) : InputValidator() {

    constructor(pattern: String) : this(Pattern.compile(pattern))

    override fun isValid(value: String): Boolean = pattern.matcher(value).matches()
}
