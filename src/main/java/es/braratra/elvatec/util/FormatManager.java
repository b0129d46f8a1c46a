/*
 * Formats prices and dates for display and parses date strings. Prices arrive as integer minor
 * units, numeric strings or floats. They are scaled by the current store's currency decimal count
 * from the session data and formatted with the store's DecimalFormat from CurrencyUtils. When the
 * default locale is Arabic, Arabic-Indic digits are then swapped for ASCII ones. Price methods are
 * instance methods reached through getInstance() and read the store from the session; date helpers
 * are static and mostly return null or an empty string for missing or unparseable input.
 */
package es.braratra.elvatec.util;

import android.text.TextUtils;
import android.util.Log;

import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.di.DIManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.annotation.Nullable;

public class FormatManager {
    private static final String TAG = FormatManager.class.getSimpleName();

    /**
     * Created by getInstance on its first call and reused after that.
     */
    static FormatManager instance;

    public static FormatManager getInstance() {
        if (instance == null)
            instance = new FormatManager();

        return instance;
    }

    /**
     * Replace all arabic numbers with the western equivalent
     *
     * @return so ١٢ becomes: 12
     */
    public static String replaceArabicNumbers(String textToFormat) {
        // Only the default locale's prefix is checked, so Arabic digits under any other locale
        // pass through unchanged. Besides the ten digits, the Arabic decimal separator U+066B
        // becomes a period.
        if (Locale.getDefault().toString().startsWith("ar")) {
            return textToFormat
                    .replaceAll("\u0660", "0")
                    .replaceAll("\u0661", "1")
                    .replaceAll("\u0662", "2")
                    .replaceAll("\u0663", "3")
                    .replaceAll("\u0664", "4")
                    .replaceAll("\u0665", "5")
                    .replaceAll("\u0666", "6")
                    .replaceAll("\u0667", "7")
                    .replaceAll("\u0668", "8")
                    .replaceAll("\u0669", "9")
                    .replaceAll("\u066b", ".");

        }
        return textToFormat;
    }

    public String getFormattedPrice(String priceToFormat) {
        // The string is parsed to a float with 0 as the fallback; getFloatPrice then scales it to
        // major units unless it already looks scaled.
        return getFormattedPrice(getFloatPrice(NumberUtils.asFloat(priceToFormat, 0f)));
    }

    public String getFormattedPriceMultipliedBy(String priceToFormat, int multiplier) {
        // Multiplies before scaling; e.g. "1999" times 3 is 5997, which with two currency decimals
        // becomes 59.97.
        return getFormattedPrice(getFloatPrice(NumberUtils.asFloat(priceToFormat, 0f) * multiplier));
    }

    public String getFormattedPrice(@Nullable Long amount) {
        // A null amount formats as zero, and the long is narrowed to int before formatting.
        return getFormattedPrice(amount != null ? amount.intValue() : 0);
    }

    public String getFormattedPrice(Integer priceToFormat) {
        return getFormattedPrice(getFloatPrice(priceToFormat));
    }

    public String getFormattedPriceFromFloatString(String priceToFormat) {
        // Skips getFloatPrice, so the string must already be in major units.
        return getFormattedPrice(NumberUtils.asFloat(priceToFormat, 0f));
    }

    public double getDoublePrice(long priceToFormat) {
        int decimals = DIManager.getAppComponent().getSessionData().getStore().getLocale().getCurrencyDecimals();

        // Divides minor units by 10 to the power of the decimal count, e.g. 1999 with 2 decimals
        // gives 19.99; a negative count is treated as its absolute value.
        return priceToFormat / Math.pow(10d, Math.abs(decimals));
    }

    public Float getFloatPrice(Long priceToFormat) {
        int decimals = DIManager.getAppComponent().getSessionData().getStore().getLocale().getCurrencyDecimals();
        return priceToFormat != null ? priceToFormat / (float) Math.pow(10d, Math.abs(decimals)) : 0f;
    }

    public Float getFloatPrice(@Nullable Integer priceToFormat) {
        return priceToFormat != null ? getFloatPrice(Long.valueOf(priceToFormat)) : 0f;
    }

    public Float getFloatPrice(Float priceToFormat) {
        int decimals = DIManager.getAppComponent().getSessionData().getStore().getLocale().getCurrencyDecimals();

        // Divides only when the float does not already look scaled. With 2 decimals, 1999f prints
        // as "1999.0", which has one fractional digit, so it becomes 19.99; 19.99f prints as
        // "19.99", which has two, so it is returned unchanged.
        return !floatPriceIsAlreadyAFormattedPrice(decimals, priceToFormat) ? priceToFormat / (float) Math.pow(10d, Math.abs(decimals)) : priceToFormat;
    }

    private boolean floatPriceIsAlreadyAFormattedPrice(int decimals, Float priceToFormat) {
        // The value counts as already formatted when the fractional part of its Float.toString
        // text is exactly as long as the decimal count.
        return priceToFormat.toString().contains(".") && priceToFormat.toString().split("\\.")[1].length() == Math.abs(decimals);
    }

    public int getIntPrice(Float priceToFormat) {
        int decimals = DIManager.getAppComponent().getSessionData().getStore().getLocale().getCurrencyDecimals();
        // Scales major units back to minor units by 10 to the power of the decimal count; the int
        // cast drops any fraction that remains.
        return (int) (priceToFormat * (float) Math.pow(10d, Math.abs(decimals)));
    }

    public String getFormattedPrice(Float priceToFormat) {
        return replaceArabicNumbers(applyStoreDecimalFormat(priceToFormat, DIManager.getAppComponent().getSessionData().getStore()));
    }

    public String getFormattedPriceWithoutCurrencySymbol(@Nullable Float priceToFormat) {
        // The symbol to strip stays an empty string when the store, its locale or its symbol is
        // null.
        String currencySymbol = "";
        final StoreBO store = StoreUtils.getStore();
        if (store != null && store.getLocale() != null && store.getLocale().getCurrencySymbol() != null) {
            currencySymbol = store.getLocale().getCurrencySymbol();
        }
        // A null price yields an empty string. After formatting, the currency symbol and no-break
        // spaces are removed and the ends trimmed, leaving the number as the store format writes
        // it.
        return replaceArabicNumbers(priceToFormat != null ? applyStoreDecimalFormat(priceToFormat, DIManager.getAppComponent().getSessionData().getStore()) : "")
                .replace(currencySymbol, "").replace("\u00a0", "").trim();
    }

    public String getGooglePayTransactionFormattedPrice(long priceToFormat) {
        return getGooglePayTransactionFormattedPrice(String.valueOf(priceToFormat));
    }

    public String getGooglePayTransactionFormattedPrice(String priceToFormat) {
        return getGooglePayTransactionFormattedPrice(getFloatPrice(NumberUtils.asFloat(priceToFormat, 0f)));
    }

    /**
     * Produces a bare number: the currency symbol and no-break spaces are removed and every comma
     * becomes a period, e.g. a formatted "19,99 €" becomes "19.99".
     */
    public String getGooglePayTransactionFormattedPrice(Float priceToFormat) {
        StoreBO store = DIManager.getAppComponent().getSessionData().getStore();
        return replaceArabicNumbers(applyStoreDecimalFormat(priceToFormat, store))
                .replace(store.getLocale().getCurrencySymbol(), "")
                .replace(",", ".").replace("\u00a0", "").trim();
    }

    /**
     * Any formatting failure is logged and yields an empty string. This includes a null price,
     * because DecimalFormat.format(Object) rejects null with IllegalArgumentException.
     */
    private String applyStoreDecimalFormat(Float priceToFormat, StoreBO store) {
        String textToFormat = "";
        DecimalFormat currencyFormat = CurrencyUtils.getCurrencyFormat(store);
        try {
            textToFormat = currencyFormat.format(priceToFormat);
        } catch (IllegalArgumentException e) {
            Log.e(getClass().toString(), e.getMessage());
        }
        return textToFormat;
    }

    public static String formatDate_HH_mm(Date dateToFormat) {
        String textToFormat = null;
        if (dateToFormat != null) {
            // H writes hours without a leading zero, e.g. 9:05; a null date returns null.
            SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
            textToFormat = dateFormat.format(dateToFormat);
        }

        return textToFormat;
    }

    public static Date parseDateEs(String textToParse) {
        Date date = null;

        if (textToParse != null) {
            try {
                // Only the first ten characters, the dd/MM/yyyy part, are parsed, so any trailing
                // time is ignored and the input must be at least that long. A parse failure is
                // logged and returns null.
                date = DateUtils.getGlobalDateFormat("dd/MM/yyyy").parse(textToParse.substring(0, 10));

            } catch (ParseException e) {
                Log.e(e.toString(), e.getMessage());
            }
        }

        return date;
    }

    public static Date parseDateEn(String textToParse) {
        Date date = null;

        if (!TextUtils.isEmpty(textToParse)) {
            try {
                date = DateUtils.getGlobalDateFormat("yyyy-MM-dd").parse(textToParse.substring(0, 10));

            } catch (ParseException e) {
                Log.e(e.toString(), e.getMessage());
            }
        }

        return date;
    }

    public static Date parseDateAndTime(String textToParse) {
        Date date = null;

        if (!TextUtils.isEmpty(textToParse)) {
            try {
                // Parses the whole string with yyyy/MM/dd_HH:mm in the default locale; null or
                // empty input and parse failures both give null.
                date = new SimpleDateFormat("yyyy/MM/dd_HH:mm").parse(textToParse);

            } catch (ParseException e) {
                Log.e(e.toString(), e.getMessage());
            }
        }

        return date;
    }

    public static Date parseDateEnglish(String textToParse) {
        Date date = null;

        if (!TextUtils.isEmpty(textToParse)) {
            try {
                // Parses the first ten characters with the shared English format from
                // BrandConstants.
                date = BrandConstants.SIMPLE_DATE_FORMAT_EN.parse(textToParse.substring(0, 10));

            } catch (ParseException e) {
                Log.e(e.toString(), e.getMessage());
            }
        }

        return date;
    }

    public static Date parseDate(String textToParse) {
        Date date = null;

        if (!TextUtils.isEmpty(textToParse)) {
            try {
                // Parses exactly as parseDateEnglish does.
                date = BrandConstants.SIMPLE_DATE_FORMAT_EN.parse(textToParse.substring(0, 10));

            } catch (ParseException e) {
                Log.e(e.toString(), e.getMessage());
            }
        }

        return date;
    }

    /**
     * Each of the three formatters here returns an empty string for null and otherwise applies its
     * shared BrandConstants format.
     */
    public static String formatDateWithFullMonth(Date dateToFormat) {
        return dateToFormat != null ? BrandConstants.SIMPLE_DATE_FORMAT_WITH_FULL_MONTH.format(dateToFormat) : "";
    }

    public static String formatDate(Date dateToFormat) {
        return dateToFormat != null ? BrandConstants.SIMPLE_DATE_FORMAT.format(dateToFormat) : "";
    }

    public static String formatDateEn(Date dateToFormat) {
        return dateToFormat != null ? BrandConstants.SIMPLE_DATE_FORMAT_EN.format(dateToFormat) : "";
    }

    public static String formatTwoDigitsNumber(String number) {
        // Throws NumberFormatException for non-numeric text. Pads to at least two digits, e.g. "7"
        // becomes "07", while "123" stays "123".
        int numberInt = Integer.valueOf(number);

        return String.format(Locale.getDefault(), "%02d", numberInt);
    }

    public String formatPurchaseNumber(String purchaseNumber) {
        if (purchaseNumber == null) {
            purchaseNumber = "-";
        }
        // A null number shows as a dash. A boolean resource chooses between the order-number label
        // followed by a colon and a newline, and the purchase_number_formatted resource with the
        // number as its argument.
        return (ResourceUtil.getBoolean(R.bool.should_concat_purchase_number_with_two_dots)) ?
                (ResourceUtil.getString(R.string.my_purchase_order_number) + ":\n" + purchaseNumber)
                : QuaravoApplication.get().getString(R.string.purchase_number_formatted, purchaseNumber);
    }

    public String formatPurchaseArticleCount(int itemsCount) {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        return QuaravoApplication.get().getResources().getQuantityString(R.plurals.purchase_article_count_formatted, itemsCount, itemsCount);
    }

    /**
     * Returns the input unchanged when it is null or does not parse as dd/MM/yyyy; otherwise it is
     * reformatted with formatDate.
     */
    public static String getSimpleDate(String fullDate) {
        String simpleDate = fullDate;
        if (fullDate != null) {
            Date date = parseDateEs(fullDate);
            if (date != null) {
                simpleDate = FormatManager.formatDate(date);
            }
        }

        return simpleDate;
    }

    /**
     * Same fallback as getSimpleDate, but the input is parsed with the English format.
     */
    public static String getSimpleDateEnglish(String fullDate) {
        String simpleDate = fullDate;
        if (fullDate != null) {
            Date date = parseDateEnglish(fullDate);
            if (date != null) {
                simpleDate = FormatManager.formatDate(date);
            }
        }

        return simpleDate;
    }
}
