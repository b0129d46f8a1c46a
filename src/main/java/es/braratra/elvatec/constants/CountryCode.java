/*
 * Country codes as string constants, mostly two-letter uppercase values in the ISO 3166-1 alpha-2
 * style. Several names are aliases or share a value with another constant, and some values are not
 * standard two-letter codes, so lookups should go by constant rather than by an assumed code.
 */
package es.braratra.elvatec.constants;

/**
 * <p>
 * Class that contains all the country code constants
 *
 *
 */

public class CountryCode {

    // --- Country constants
    public static final String ARAB_EMIRATES_UNITED = "AE";
    /**
     * XE is a separate value from ARAB_EMIRATES_UNITED's "AE", so an equality check against one
     * never matches the other.
     */
    public static final String ARAB_EMIRATES_UNITED_ABU_DHABI = "XE";
    public static final String AUSTRIA = "AT";
    public static final String BAHREIN = "BH";
    public static final String BELGIUM = "BE";
    public static final String BULGARIA = "BG";
    public static final String CANADA = "CA";
    public static final String CANARY_ISLAND = "IC";
    public static final String CHINA = "CN";
    public static final String COLOMBIA = "CO";
    public static final String CROATIA = "HR";
    public static final String DENMARK = "DK";
    /**
     * Alias of ARAB_EMIRATES_UNITED. Both hold "AE", so a check on either constant matches the
     * same stores.
     */
    public static final String DUBAI = ARAB_EMIRATES_UNITED;
    public static final String EGYPT = "EG";
    public static final String ESTONIA = "EE";
    public static final String FINDLAND = "FI";
    public static final String FRANCE = "FR";
    public static final String GERMANY = "DE";
    public static final String GREECE = "GR";
    public static final String HONG_KONG = "HK";
    public static final String HUNGARY = "HU";
    public static final String INDONESIA = "ID";
    public static final String IRELAND = "IE";
    public static final String ISRAEL = "IL";
    public static final String ITALY = "IT";
    public static final String JAPAN = "JP";
    public static final String JORDAN = "JO";
    public static final String KOREA = "KR";
    public static final String KUWAIT = "KW";
    public static final String LATVIA = "LV";
    public static final String LEBANON = "LB";
    public static final String LITHUANIA = "LT";
    public static final String LUXEMBOURG = "LU";
    public static final String MALTA = "MT";
    public static final String MEXICO = "MX";
    public static final String MONACO = "MC";
    public static final String MOROCCO = "MA";
    /**
     * Alias of MOROCCO; both hold "MA".
     */
    public static final String MOROCO = MOROCCO;
    public static final String NETHERLAND = "NL";
    public static final String NORWAY = "NO";
    public static final String POLAND = "PL";
    public static final String PORTUGAL = "PT";
    public static final String QATAR = "QA";
    public static final String RUSIA = "RU";
    public static final String SAUDI_ARABIA = "SA";
    public static final String SERBIA = "RS";
    public static final String SLOVAKIA = "SK";
    public static final String SLOVENIA = "SI";
    public static final String SOUTH_AFRICA = "ZA";
    public static final String SPAIN = "ES";
    /**
     * Four-letter value, unlike SPAIN's "ES", so a check against SPAIN does not match this code,
     * and the reverse holds too.
     */
    public static final String SPAIN_CANARY_ISLAND = "ESCN";
    public static final String SWEDEN = "SE";
    public static final String SWITZERLAND = "CH";
    public static final String TURKEY = "TR";
    public static final String ROMANIA = "RO";
    /**
     * Holds "CZ", the same value as CZECH_REPUBLIC below, so either constant matches the same
     * code.
     */
    public static final String CHEC_REPUBLIC = "CZ";
    public static final String UKRAINE = "UA";
    public static final String UNITED_KINGDOM = "GB";
    public static final String USA = "US";
    /**
     * Same value as CHEC_REPUBLIC, so the two are interchangeable in comparisons. A switch over
     * strings cannot use both as case labels, because Java rejects duplicate case constants.
     */
    public static final String CZECH_REPUBLIC = "CZ";
}
