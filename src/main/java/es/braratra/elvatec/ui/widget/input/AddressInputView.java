/*
 * Extends the form field with a second input stacked under the first, so one view holds both lines
 * of an address. The constructor turns the parent's row into a column and adds the second input
 * with its own hint; getAuxText and setAuxText then read and write that input rather than the
 * parent's aux text.
 */
package es.braratra.elvatec.ui.widget.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.braratra.elvatec.R;

/**
 * An address field: the street line (value) and, below it, the address's second line (auxText:
 * floor, door...).
 */
public class AddressInputView extends TextInputView {

    private final TextInputEditText secondLine;

    public AddressInputView(Context context) {
        this(context, null);
    }

    public AddressInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The parent sets a horizontal row; vertical places the second line below the street line.
        setOrientation(VERTICAL);
        // The parent gave its input layout zero width and weight 1, which suits a row only; in a
        // column it needs full width.
        getInputLayout().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextInputLayout secondLayout = new TextInputLayout(context);
        secondLine = new TextInputEditText(secondLayout.getContext());
        secondLine.setId(generateViewId());
        secondLine.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        secondLayout.addView(secondLine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        secondLayout.setHint(context.getString(R.string.address_second_line));
        addView(secondLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The address's second line.
     */
    @Override
    public String getAuxText() {
        // Never null: an input with no text gives an empty string.
        return secondLine.getText() != null ? secondLine.getText().toString() : "";
    }

    @Override
    public void setAuxText(String auxText) {
        secondLine.setText(auxText);
    }
}
