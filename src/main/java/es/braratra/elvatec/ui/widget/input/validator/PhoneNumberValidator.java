package es.braratra.elvatec.ui.widget.input.validator;

import es.braratra.elvatec.R;

/**
 * A phone number: digits (spaces, dots and dashes between them are allowed), 6 to 15 of them.
 */
public class PhoneNumberValidator extends PatternValidator {

    public PhoneNumberValidator() {
        super("^[0-9](?:[ .\\-]?[0-9]){5,14}$");
        setInvalidMsg(R.string.validation_phone);
    }
}
