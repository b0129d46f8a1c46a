/*
 * Lets the user pick a country's phone prefix from a list held by the TextInputView base, and
 * keeps a fallback prefix. setPrefixes hands the list to the base and, when a default is given,
 * selects it at once. getSelected reads the base's current selection and falls back to the stored
 * default when that selection is not a PhonePrefix. PhonePrefix is the list item: its shown text
 * joins the prefix and the country name, and its send code is the country code.
 */
package es.braratra.elvatec.ui.widget.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import es.braratra.elvatec.ui.widget.input.TextInputView;

/**
 * The country of a phone number, picked by its prefix ("+34 Spain"); until one is picked, the
 * store's country.
 */
public class PhonePrefixInputView extends TextInputView {

    /**
     * Lets getSelected answer even when the base holds no PhonePrefix selection; null if
     * setPrefixes got none.
     */
    private PhonePrefix defaultPrefix;

    public PhonePrefixInputView(Context context) {
        this(context, null);
    }

    public PhonePrefixInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhonePrefixInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The prefixes to pick from; the default is shown until one is picked.
     */
    public void setPrefixes(List<PhonePrefix> prefixes, PhonePrefix defaultPrefix, FragmentManager fragmentManager) {
        // Replaced on every call, even by null, so a later call without a default also drops the
        // fallback.
        this.defaultPrefix = defaultPrefix;
        setSelectionItems(prefixes, fragmentManager);
        // With a null default, no item is selected here.
        if (defaultPrefix != null) {
            onItemSelected(defaultPrefix);
        }
    }

    /**
     * The prefix picked, else the default one.
     */
    public PhonePrefix getSelected() {
        InputSelectorItem item = getItemSelected();
        // A selection that is not a PhonePrefix, or no selection at all (instanceof is false on
        // null), yields the default.
        return item instanceof PhonePrefix ? (PhonePrefix) item : defaultPrefix;
    }

    /**
     * A country's phone prefix.
     */
    public static class PhonePrefix implements InputSelectorItem {

        private final String countryCode;
        private final String countryName;
        private final String prefix;

        public PhonePrefix(String countryCode, String countryName, String prefix) {
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.prefix = prefix;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getPrefix() {
            return prefix;
        }

        @Override
        public String getVisualName() {
            // Example: prefix "+34" and name "Spain" give "+34 Spain"; a null name gives just
            // "+34".
            return countryName != null ? prefix + " " + countryName : prefix;
        }

        @Override
        public String getSendCode() {
            // The country code, not the dialing prefix, is what the selector sends.
            return countryCode;
        }
    }
}
