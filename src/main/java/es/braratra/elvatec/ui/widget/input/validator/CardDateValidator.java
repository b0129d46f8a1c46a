package es.braratra.elvatec.ui.widget.input.validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import es.braratra.elvatec.R;

/**
 * A real date written as a card's expiry (MM/yy) or as a day (dd/MM/yyyy), as the date inputs
 * show it.
 */
public class CardDateValidator extends InputValidator {

    private static final String[] FORMATS = {"dd/MM/yyyy", "MM/yy"};

    public CardDateValidator() {
        setInvalidMsg(R.string.validation_date);
    }

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        for (String format : FORMATS) {
            if (value.length() != format.length()) {
                continue;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
            dateFormat.setLenient(false);
            try {
                dateFormat.parse(value);
                return true;
            } catch (ParseException ignored) {
                // tries the next format
            }
        }
        return false;
    }
}
