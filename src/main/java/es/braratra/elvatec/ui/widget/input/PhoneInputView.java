package es.braratra.elvatec.ui.widget.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A phone field: the number typed, with the country's prefix (auxText) before it.
 */
public class PhoneInputView extends TextInputView {

    public PhoneInputView(Context context) {
        this(context, null);
    }

    public PhoneInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * The country prefix shown before the number (e.g. "+34").
     */
    public String getPrefix() {
        return getAuxText();
    }
}
