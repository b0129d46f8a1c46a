package es.braratra.elvatec.constants;

import java.util.regex.Pattern;

/**
 * Patterns the input validators check e-mails and passwords against.
 */
public final class ValidationConstants {

    /**
     * local-part@domain.tld, with at least a two-letter top-level domain.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    /**
     * At least 8 characters, with at least one letter and one digit.
     */
    public static final Pattern PASSWORD_PATTERN = Pattern.compile(
            "^(?=.*[A-Za-z])(?=.*[0-9]).{8,}$");

    private ValidationConstants() {
    }
}
