/*
 * Defines the string keys under which session and settings values are stored and read, covering
 * login data, checkout state, shipping choices, location selections, app intro and lock state, and
 * feature switches. No logic runs here, and every field is a public static final String that other
 * code passes as a key. Four keys are built by appending ENCRYPTED_SUFIX to a base key, which ties
 * each _ENCRYPTED key to the base key it was made from.
 */
package es.braratra.elvatec.constants;

public class SessionConstants {
    /**
     * Private so the class cannot be instantiated from outside; it only serves as a holder of
     * static keys.
     */
    private SessionConstants() {
        // Empty
    }

    /**
     * All keys are compile-time constants, so their values are copied into each class that uses
     * them; changing a value requires recompiling those classes too.
     */
    public static final String ENDPOINT  = "ENDPOINT";
    public static final String USER_EMAIL  = "USER_EMAIL";
    public static final String USER_PASSWORD  = "USER_PASSWORD";
    public static final String CLAZZ_DOUBLE_WIDTH  = "X2H";

    /**
     * Base keys without the suffix; the four derived keys below are built from these, so changing
     * one of these values changes its derived key as well.
     */
    public static final String CHAT_USER_EMAIL_UNSAFE  = "CHAT_USER_EMAIL";
    public static final String CHAT_USER_NAME_UNSAFE  = "CHAT_USER_NAME";
    public static final String CURRENT_USER_UNSAFE  = "CURRENT_USER";
    public static final String USER_ADDRESS_UNSAFE  = "USER_ADDRESS";

    /**
     * Joined at compile time: CHAT_USER_EMAIL is "CHAT_USER_EMAIL" + "_ENCRYPTED" =
     * "CHAT_USER_EMAIL_ENCRYPTED", and the other three follow the same rule; since both parts are
     * constants, the results stay compile-time constants.
     */
    public static final String ENCRYPTED_SUFIX = "_ENCRYPTED";
    public static final String CHAT_USER_EMAIL  = CHAT_USER_EMAIL_UNSAFE+ENCRYPTED_SUFIX;
    public static final String CHAT_USER_NAME  = CHAT_USER_NAME_UNSAFE+ENCRYPTED_SUFIX;
    public static final String CURRENT_USER  = CURRENT_USER_UNSAFE+ENCRYPTED_SUFIX;
    public static final String USER_ADDRESS  = USER_ADDRESS_UNSAFE+ENCRYPTED_SUFIX;


    public static final String USER_COLBENSON  = "USER_COLBENSON";
    public static final String MECCANO_USER_CID  = "MECCANO_USER_CID";
    public static final String LAUNCH_DELAY  = "LAUNCH_DELAY";
    public static final String CMS_CONFIG  = "CMS_CONFIG";
    /**
     * The value carries a SESSION_ prefix that the constant's name lacks, as COLOR_MAPPING does
     * below; lookups go by the value, not the name.
     */
    public static final String NEWSLETTER_SECTION  = "SESSION_NEWSLETTER_SECTION";
    public static final String NEWSLETTER_POPUP_ALREADY_SHOWN  = "NEWSLETTER_POPUP_ALREADY_SHOWN";
    public static final String USER_GENDER  = "USER_GENDER";
    public static final String PUSH_DEVICE_KEY  = "PUSH_DEVICE_KEY";
    public static final String USER_REALM_KEY  = "USER_REALM_KEY";
    public static final String WAS_APP_INTRO_SHOWED  = "WAS_APP_INTRO_SHOWED";
    public static final String WAS_WALLET_INTRO_SHOWED  = "WAS_WALLET_INTRO_SHOWED";

    public static final String CART_CHECKOUT_DATA  = "CART_CHECKOUT_DATA";
    public static final String IS_FACEBOOK_LOGIN  = "IS_FACEBOOK_LOGIN";
    /**
     * Unlike most keys here these values are lower camel case; string keys are case-sensitive, so
     * "selectedGender" and "SELECTEDGENDER" would be different keys.
     */
    public static final String CMS_SELECTED_GENDER = "selectedGender";
    public static final String CMS_GENDERS_ENABLED = "gendersEnabled";

    public static final String IS_SALES  = "isSales";

    //settings
    public static final String CHAT_MOCA_ENABLED  = "CHAT_MOCA_ENABLED";

    public static final String RGPD_TEXT_ENABLED  = "RGPD_TEXT_ENABLED";

    //Check user is in checkout process
    public static final String USER_IS_IN_CHECKOUT_PROCESS  = "USER_IS_IN_CHECKOUT_PROCESS";

    //Country id
    public static final String COUNTRY_AGRUPATION_ID  = "COUNTRY_AGRUPATION_ID";

    public static final String SHOW_GROUPED_CART_ITEM_BANNER  = "SHOW_GROUPED_CART_ITEM_BANNER";

    //Forzar catalogo
    public static final String FORCED_CATALOG_ID  = "FORCED_CATALOG_ID";
    public static final String FORCED_STORE_ID  = "FORCED_STORE_ID";
    public static final String ENABLED_FORCED_CATALOG_ID  = "ENABLED_FORCED_CATALOG_ID";
    public static final String ENABLED_FORCED_STORE_ID  = "ENABLED_FORCED_STORE_ID";

    //Ciudad
    public static final String CITY_LOCATION_SELECTED  = "CITY_LOCATION_SELECTED";

    public static final String DISTRICT_LOCATION_SELECTED  = "DISTRICT_LOCATION_SELECTED";

    //Estado
    public static final String STATE_LOCATION_SELECTED  = "STATE_LOCATION_SELECTED";
    public static final String STORE_STATE_CODE  = "STORE_STATE_CODE";

    public static final String FILLING_CONFIGURATIONS  = "FILLING_CONFIGURATIONS";
    /**
     * The value ends in _REQUIRED although the constant's name does not; code reading this key
     * matches on the value.
     */
    public static final String WALLET_CVV  = "WALLET_CVV_REQUIRED";
    public static final String PRODUCT_DETAIL_ONBOARD_SHOW  = "PRODUCT_DETAIL_ONBOARD_SHOW";

    //ZIPCode For shipping
    public static final String ZIPCODE_RESTRICTED  = "ZIPCODE_RESTRICTED";
    public static final String ZIPCODE_COD_RESTRICTED  = "ZIPCODE_COD_RESTRICTED";
    public static final String ZIPCODE_SELECTED  = "ZIPCODE_SELECTED";
    public static final String SHIPPING_METHOD_SELECTED  = "SHIPPING_METHOD_SELECTED";
    public static final String SHIPPING_METHOD_SELECTED_DROP  = "SHIPPING_METHOD_SELECTED_DROP";
    public static final String SHIPPING_METHOD_SELECTED_HAZARDOUS  = "SHIPPING_METHOD_SELECTED_HAZARDOUS";

    /**
     * A mixed-case value that does not follow the constant's name, so a search by name will not
     * find it in stored data.
     */
    public static final String ACCEPTED_POLICIES_VERSION  = "PoliciesVersion";

    //Session refs
    public static final String COLOR_MAPPING  = "SESSION_COLOR_MAPPING";

    //Shipping types
    public static final String SHIPPING_TYPES_INFO  = "SHIPPING_TYPES_INFO";

    //MX:  Asentamiento
    public static final String MX_DP_STATE  = "MX_DP_STATE";
    public static final String MX_DP_MUNICIPALY  = "MX_DP_MUNICIPALY";
    public static final String MX_DP_COLONY  = "MX_DP_COLONY";

    public static final String COLBENSON_ID  = "COLBENSON_ID";
    public static final String APP_IS_LOCKED  = "APP_IS_LOCKED";
    public static final String LOCK_APP_HTML  = "LOCK_APP_HTML";
    public static final String LOCK_APP_UPDATE_CONTENT  = "LOCK_APP_UPDATE_CONTENT";
    /**
     * The value reads GO where the name reads WENT; any lookup matches only the value
     * "LAST_TIME_APP_GO_TO_BACKGROUND".
     */
    public static final String LAST_TIME_APP_WENT_TO_BACKGROUND  = "LAST_TIME_APP_GO_TO_BACKGROUND";
    public static final String SHOW_PRIVATE_SALES  = "SHOW_PRIVATE_SALES";

    //BOBBI BROWN
    public static final String NEWSLETTER_BOBBI_BROWN  = "NEWSLETTER_BB";
    public static final String APP_RATING_PREFS  = "APP_RATING_PREFS";
    public static final String LATEST_APP_VERSION  = "LATEST_APP_VERSION";
    public static final String CMS_URL_FROM_DEEP_LINK  = "CMS_URL_FROM_DEEP_LINK";

    //Payments
    public static final String POLICY_GIFT_CARD = "POLICY_GIFT_CARD";

    public static final String ACTIVE_AUGMENTED_REALITY = "ACTIVE_AUGMENTED_REALITY";

    //Disable ticker
    public static final String DISABLE_MENU_TICKER = "DISABLE_MENU_TICKER";
    public static final String NUM_DEFERRED_ITEMS = "NUM_DEFERRED_ITEMS";
    public static final String DROPOFFRETURN_POINTS_PROVIDER = "DROPOFFRETURN_POINTS_PROVIDER";

    public static final String CURRENT_RGPD_VERSION = "CURRENT_RGPD_VERSION";
    /**
     * A lower-case value, unlike the upper-case keys around it.
     */
    public static final String DETAIL_WINK = "detail_wink";
    public static final String WISHLIST_MIGRATION_ALREADY_DONE = "WISHLIST_MIGRATION_ALREADY_DONE";

    public static final String WISHLIST_HINT_SHOWN_FOR_VERSION = "WISHLIST_HINT_SHOWN_FOR_VERSION";
    public static final String ACTIVE_FLAGSHIP_STORE_PUSH = "ACTIVE_FLAGSHIP_STORE_PUSH";
    public static final String WORKGROUP_CHAT_CONFIG = "WORKGROUP_CHAT_CONFIG";
}
