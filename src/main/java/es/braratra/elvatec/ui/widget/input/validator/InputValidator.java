package es.braratra.elvatec.ui.widget.input.validator;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

/**
 * A rule the value of an input must follow, with the message shown when it does not (a string
 * resource or a text). A validation listener hears the message each time a value breaks the rule.
 */
public abstract class InputValidator {

    @StringRes
    private int invalidMsgRes;
    private String invalidMsg;
    private ValidationListener validationListener;

    public abstract boolean isValid(String value);

    public InputValidator setInvalidMsg(@StringRes int message) {
        invalidMsgRes = message;
        invalidMsg = null;
        return this;
    }

    public InputValidator setInvalidMsg(String message) {
        invalidMsg = message;
        invalidMsgRes = 0;
        return this;
    }

    /**
     * The message of a broken rule, or null when none was given.
     */
    public String getInvalidMsg(Context context) {
        if (!TextUtils.isEmpty(invalidMsg)) {
            return invalidMsg;
        }
        return invalidMsgRes != 0 ? context.getString(invalidMsgRes) : null;
    }

    public ValidationListener getValidationListener() {
        return validationListener;
    }

    public void setValidationListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }
}
