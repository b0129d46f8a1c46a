/*
 * Named SimpleDateFormat patterns: each constant stores its pattern once in the constructor, and
 * get returns it to the formatters.
 */
package es.braratra.elvatec.util;

/**
 * Date patterns shared by the date formatters; {@link #get()} gives the SimpleDateFormat pattern.
 */
public enum Template {
    TIME("HH:mm"),
    ONLY_DAY("EEEE"),
    SHORTENED_DATE("dd MMM"),
    SHORTENED_DATE_WITH_YEAR("dd MMM yyyy"),
    FULL_DATE("EEEE, d MMMM yyyy"),
    HUMAN_FRIENDLY_WITH_DAY_AND_MONTH("EEEE, d MMMM"),
    HUMAN_FRIENDLY_ABBREVIATED_MONTH("d MMM yyyy"),
    /**
     * Same pattern as HUMAN_FRIENDLY_WITH_DAY_AND_MONTH; each OTHER_DAY pattern is its
     * TODAY_TOMORROW pair plus the weekday name.
     */
    HUMAN_FRIENDLY_OTHER_DAY_DEFAULT("EEEE, d MMMM"),
    HUMAN_FRIENDLY_TODAY_TOMORROW_DEFAULT("d MMMM"),
    HUMAN_FRIENDLY_OTHER_DAY_CA_USA("EEEE, MMMM d"),
    HUMAN_FRIENDLY_TODAY_TOMORROW_CA_USA("MMMM d"),
    /**
     * Unpadded numeric month/day: 5 March gives "3/5".
     */
    HUMAN_FRIENDLY_OTHER_DAY_ZH_KO("M/d EEEE"),
    HUMAN_FRIENDLY_TODAY_TOMORROW_ZH_KO("M/d"),
    /**
     * The quoted T prints literally between date and time, with no zone or milliseconds.
     */
    ISO_8061("yyyy-MM-dd'T'HH:mm:ss"),
    STRING_YEAR_MONTH_DAY("yyyyMMdd"),
    STRING_FULL_DATE_WITH_HOUR_MINUTES_SECONDS("yyyy-MM-dd HH:mm:ss"),
    WORKGROUP_CHAT_HOUR("HH:mm:ss");

    private final String pattern;

    Template(String pattern) {
        this.pattern = pattern;
    }

    public String get() {
        return pattern;
    }
}
