package es.braratra.elvatec.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date parsing and formatting in the device locale.
 */
public final class DateUtils {

    private static final String PURCHASE_STATUS_DATE_INPUT = "yyyy-MM-dd HH:mm:ss";
    private static final String PURCHASE_STATUS_DATE_OUTPUT = "dd/MM/yyyy";
    private static final String TIMESTAMP_PARAMETER = "?ts=";

    private DateUtils() {
    }

    /**
     * A new SimpleDateFormat in the default locale (SimpleDateFormat is not thread-safe, so none is
     * shared).
     */
    public static SimpleDateFormat getGlobalDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * [date] written with [pattern]; "" for a null date.
     */
    public static String getGlobalDateFormatResult(Date date, String pattern) {
        return date == null ? "" : getGlobalDateFormat(pattern).format(date);
    }

    /**
     * Parses [date] with [format]; null when the text is null or does not parse.
     */
    public static Date format(String date, SimpleDateFormat format) {
        if (date == null || format == null) {
            return null;
        }
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses [date] with [pattern]; null when the text is null or does not parse.
     */
    public static Date format(String date, String pattern) {
        return format(date, getGlobalDateFormat(pattern));
    }

    /**
     * [date] written with [pattern]; null for a null date.
     */
    public static String format(Date date, String pattern) {
        return date == null ? null : getGlobalDateFormat(pattern).format(date);
    }

    /**
     * True when [date] is between [from] and [to], both included.
     */
    public static boolean isDateInRange(Date from, Date to, Date date) {
        return from != null && to != null && date != null && !date.before(from) && !date.after(to);
    }

    /**
     * Parses [date] with [inputPattern] and writes it in the locale's medium date style, e.g.
     * "20200115" with "yyyyMMdd" gives "Jan 15, 2020" in English. Text that does not parse is
     * returned as it came.
     */
    public static String getStringDateInMediumFormat(String date, String inputPattern) {
        Date parsed = format(date, inputPattern);
        if (parsed == null) {
            return date;
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(parsed);
    }

    /**
     * The "?ts=" query with the current time in milliseconds, so a URL built with it is fetched
     * again instead of read from a cache.
     */
    public static String appendUrlCurrentTimestamp() {
        return TIMESTAMP_PARAMETER + System.currentTimeMillis();
    }

    /**
     * A purchase status date "yyyy-MM-dd HH:mm:ss" shown as "dd/MM/yyyy"; null when it does not
     * parse.
     */
    public static String formatPurchaseStatusDateSimple(String date) {
        return format(format(date, PURCHASE_STATUS_DATE_INPUT), PURCHASE_STATUS_DATE_OUTPUT);
    }

    public static String formatPurchaseStatusDateSimple(Date date) {
        return format(date, PURCHASE_STATUS_DATE_OUTPUT);
    }

    /**
     * Whole calendar days from today to [date]: 0 today, 1 tomorrow, -1 yesterday.
     */
    public static int getDaysFromNow(Date date) {
        return (int) Math.round((startOfDay(date).getTimeInMillis() - startOfDay(new Date()).getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Whole calendar days from [date] to today: 0 today, 1 for yesterday.
     */
    public static int getDaysSinceNow(Date date) {
        return -getDaysFromNow(date);
    }

    /**
     * The day's name ("Monday") for a date of the last week, today included; an older (or later)
     * date in the given format; "" without a date.
     */
    public static String getDateDayNameOrFormattedDate(Date date, SimpleDateFormat formatter) {
        if (date == null) {
            return "";
        }
        int daysAgo = getDaysSinceNow(date);
        if (daysAgo >= 0 && daysAgo < 7) {
            return format(date, Template.ONLY_DAY.get());
        }
        return formatter.format(date);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
