package es.braratra.elvatec.ui.widget.input.validator;

/**
 * Hears the message of a value that breaks a rule of its input (a required value left empty, or
 * a value its validator refuses).
 */
public interface ValidationListener {

    void validationError(String invalidMsg);
}
