package es.braratra.elvatec.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CountriesBO;
import es.braratra.elvatec.data.bo.CountryBO;
import es.braratra.elvatec.data.bo.StoreBO;

/**
 * Which country the current store sells in, by its ISO country code. Without a store every check
 * is false.
 */
public final class CountryUtils {

    /**
     * Countries served together with the United Arab Emirates.
     */
    private static final List<String> ARAB_EMIRATES_GROUP = Arrays.asList("AE", "QA", "KW", "BH", "OM", "SA");

    private CountryUtils() {
    }

    private static boolean isCountry(String countryCode) {
        StoreBO store = StoreUtils.getStore();
        return store != null && countryCode.equalsIgnoreCase(store.getCountryCode());
    }

    public static boolean isChina() {
        return isCountry("CN");
    }

    public static boolean isRusia() {
        return isCountry("RU");
    }

    public static boolean isUkraine() {
        return isCountry("UA");
    }

    public static boolean isUSA() {
        return isCountry("US");
    }

    public static boolean isCanada() {
        return isCountry("CA");
    }

    public static boolean isMexico() {
        return isCountry("MX");
    }

    public static boolean isColombia() {
        return isCountry("CO");
    }

    public static boolean isQatar() {
        return isCountry("QA");
    }

    public static boolean isArabEmirates() {
        return isCountry("AE");
    }

    public static boolean isSaudiArabia() {
        return isCountry("SA");
    }

    public static boolean isEgypt() {
        return isCountry("EG");
    }

    public static boolean isIsrael() {
        return isCountry("IL");
    }

    public static boolean isTurkey() {
        return isCountry("TR");
    }

    public static boolean isKorea() {
        return isCountry("KR");
    }

    public static boolean isJapan() {
        return isCountry("JP");
    }

    public static boolean isItaly() {
        return isCountry("IT");
    }

    public static boolean isSpain() {
        return isCountry("ES");
    }

    public static boolean isCanaryIslands() {
        return isCountry("IC");
    }

    public static boolean isUK() {
        return isCountry("GB");
    }

    public static boolean isGermany() {
        return isCountry("DE");
    }

    public static boolean isFrance() {
        return isCountry("FR");
    }

    /**
     * True in the countries that share the Emirates' stores (Emirates, Qatar, Kuwait, Bahrain,
     * Oman, Saudi Arabia).
     */
    public static boolean isAnArabEmirateCountry() {
        StoreBO store = StoreUtils.getStore();
        return store != null && store.getCountryCode() != null
                && ARAB_EMIRATES_GROUP.contains(store.getCountryCode().toUpperCase());
    }

    /**
     * True in the countries without postal codes (R.array.zip_code_disabled_countries).
     */
    public static boolean zipCodeDisabledCountry() {
        StoreBO store = StoreUtils.getStore();
        if (store == null || store.getCountryCode() == null) {
            return false;
        }
        for (String code : ResourceUtil.getStringArray(R.array.zip_code_disabled_countries)) {
            if (code.equalsIgnoreCase(store.getCountryCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The country name without any part in brackets, trimmed: "España (Península)" gives
     * "España". Null gives "".
     */
    public static String getCleanCountryName(String countryName) {
        if (countryName == null) {
            return "";
        }
        return countryName.replaceAll("\\s*\\([^)]*\\)", "").trim();
    }

    /**
     * The store's own country, with the store in it.
     */
    public static CountryBO buildSingleCurrentCountry(StoreBO store) {
        CountryBO country = new CountryBO();
        if (store != null) {
            country.setCode(store.getCountryCode());
            country.setName(store.getCountryName());
            country.setStoreId(store.getId());
            country.setStore(store);
        }
        return country;
    }

    /**
     * A country list holding only the store's own country.
     */
    public static CountriesBO buildSingleCountry(StoreBO store) {
        return new CountriesBO(Collections.singletonList(buildSingleCurrentCountry(store)));
    }
}
