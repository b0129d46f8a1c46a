package es.braratra.elvatec.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import es.braratra.elvatec.data.bo.LocaleBO;
import es.braratra.elvatec.data.bo.StoreBO;

/**
 * How the store writes amounts: its currency pattern (e.g. "#,##0.00 €"), decimal and grouping
 * separators and currency symbol.
 */
public final class CurrencyUtils {

    private static final int DEFAULT_DECIMALS = 2;

    private CurrencyUtils() {
    }

    /**
     * A DecimalFormat for the store's currency: with the pattern "#,##0.00 €", "," as decimal
     * separator and "." as grouping separator, 1234.5 is written "1.234,50 €". Without a pattern
     * the amount gets the store's number of decimals and no symbol; without a store, the device
     * locale with two decimals.
     */
    public static DecimalFormat getCurrencyFormat(StoreBO store) {
        LocaleBO locale = store != null ? store.getLocale() : null;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
        String pattern = null;
        int decimals = DEFAULT_DECIMALS;
        if (locale != null) {
            if (!TextUtils.isEmpty(locale.getDecimalSeparator())) {
                symbols.setDecimalSeparator(locale.getDecimalSeparator().charAt(0));
                symbols.setMonetaryDecimalSeparator(locale.getDecimalSeparator().charAt(0));
            }
            if (!TextUtils.isEmpty(locale.getGroupingSeparator())) {
                symbols.setGroupingSeparator(locale.getGroupingSeparator().charAt(0));
            }
            if (!TextUtils.isEmpty(locale.getCurrencySymbol())) {
                symbols.setCurrencySymbol(locale.getCurrencySymbol());
            }
            if (locale.getCurrencyDecimals() != null) {
                decimals = Math.abs(locale.getCurrencyDecimals());
            }
            pattern = locale.getCurrencyFormat();
        }
        if (TextUtils.isEmpty(pattern)) {
            StringBuilder builder = new StringBuilder("#,##0");
            if (decimals > 0) {
                builder.append('.');
                for (int i = 0; i < decimals; i++) {
                    builder.append('0');
                }
            }
            pattern = builder.toString();
        }
        return new DecimalFormat(pattern, symbols);
    }
}
