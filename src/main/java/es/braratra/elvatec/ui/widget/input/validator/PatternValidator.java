/*
 * Accepts a value only when the pattern matches the whole of it (matches(), not find()); null is
 * refused.
 */
package es.braratra.elvatec.ui.widget.input.validator;

import java.util.regex.Pattern;

/**
 * The whole value must match the regular expression.
 */
public class PatternValidator extends InputValidator {

    private final Pattern pattern;

    public PatternValidator(Pattern pattern) {
        this.pattern = pattern;
    }

    /**
     * Compiles once at construction, so a malformed expression throws here rather than during
     * validation.
     */
    public PatternValidator(String pattern) {
        this(Pattern.compile(pattern));
    }

    @Override
    public boolean isValid(String value) {
        return value != null && pattern.matcher(value).matches();
    }
}
