package es.braratra.elvatec.ui.widget.categoryfont.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The name of a category in the menu: a text whose font the menu sets, the category's key kept
 * beside it, and an optional "new" label after the name.
 */
public class CategoryFontView extends FrameLayout {

    private final TextView textView;
    private String key;

    public CategoryFontView(Context context) {
        this(context, null);
    }

    public CategoryFontView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context, attrs);
        textView.setId(NO_ID);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public TextView getTextView() {
        return textView;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Adds the new label after the name, upper-cased and smaller, without any blinking.
     */
    public void setupNewNoBlinkUppercase(String newLabelText) {
        if (newLabelText == null || newLabelText.isEmpty()) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        builder.append("  ");
        int start = builder.length();
        builder.append(newLabelText.toUpperCase(Locale.getDefault()));
        builder.setSpan(new RelativeSizeSpan(0.7f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
