package es.braratra.elvatec.ui.widget.input.validator;

import es.braratra.elvatec.R;

/**
 * The security code of a Visa or MasterCard card: three digits.
 */
public class VisaMasterCardCodeValidator extends PatternValidator {

    public VisaMasterCardCodeValidator() {
        super("^[0-9]{3}$");
        setInvalidMsg(R.string.validation_card_code);
    }
}
