/*
 * Gathers app-wide constants: timing values, asset file names, static image paths and URL
 * templates, status strings, intent extra keys and type codes. Most members are plain literals or
 * compile-time concatenations, so they are fixed when the class loads. The two static methods read
 * live state instead. getUserAgent pulls a string and a boolean from app resources and adds device
 * and default-locale data. generateChatBotUrl reads the store held by Session. Both therefore
 * build a fresh result on every call rather than caching one.
 */
package es.braratra.elvatec.constants;

import android.os.Build;
import android.text.TextUtils;

import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.Session;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Class that contains all the App constants
 *
 *
 */
public final class AppConstants {

    /**
     * Private constructor, so this final class is used only through its static members.
     */
    private AppConstants(){}

    /**
     * Ten minutes expressed in milliseconds, which is 600000.
     */
    public static final long MINS_TO_RESET_APP = TimeUnit.MINUTES.toMillis(10);
    /**
     * Held as a boxed Integer, so compare it with equals rather than relying on reference
     * identity.
     */
    public static final Integer APP_ID = Integer.valueOf(4);

    public static final String APP_PLATFORM = "android";
    public static final String STATIC_URL_SUBLEVEL = "/itxwebstandard/";

    public static final String T2F_PDF_FILE_NAME = "t2f.pdf";
    public static final String YOUPAY_CONDITIONS_PDF_FILE_NAME = "youpay_conditions.pdf";
    public static final String RETURN_CERTIFICATE_PDF_FILE_NAME = "return_certificate.pdf";
    public static final String TERMS_AND_CONDITIONS_PDF_FILE_NAME = "terms_and_conditions.pdf";
    public static final String KCP_PERSONAL_INFORMATION_PRIVACY_POLICY_PDF_FILE_NAME = "kcp_personal_information_privacy_policy.pdf";
    public static final String KCP_OVERSEAS_PRIVACY_POLICY_PDF_FILE_NAME = "kcp_overseas_privacy_policy.pdf";
    public static final String ASSEMBLY_INSTRUCTIONS_PDF_FILE_NAME = "assembly_instructions.pdf";
    public static final String INSTRUCTIONS_FOR_USE_PDF_FILE_NAME = "instructions_for_use.pdf";
    public static final String APP_FEATURES_FILE_NAME = "app_features.pdf";
    public static final String PRIVACY_POLICY_PDF_FILE_NAME = "privacy_policy.pdf";
    public static final String GIFT_CARD_CONDITIONS_PDF_FILE_NAME = "gift_card_conditions.pdf";
    public static final String GIFTLIST_TERMS_AND_CONDITIONS_PDF_FILE_NAME = "giftlist_terms_and_conditions.pdf";
    public static final String ACCESSIBILITY_DECLARATION_PDF_FILE_NAME = "accessibility_declaration.pdf";


    /**
     * The three animation durations step up by 200 each, from 200 through 400 to 600.
     */
    public static final Integer ANIMATION_SHORT_TIME = 200;
    public static final Integer ANIMATION_DEFAULT_TIME = 400;
    public static final Integer ANIMATION_BIG_TIME = 600;
    /**
     * Tied to ANIMATION_BIG_TIME, so changing that duration also changes this delay, which is
     * currently 600.
     */
    public static final Integer DELAY_OPEN_KEYBOARD = ANIMATION_BIG_TIME;

    public static final Integer TOOLBAR_TEXT_OFFSET = 130;

    /**
     * U+00A0 no-break space; unlike SPACE_SYMBOL, it keeps adjacent words together when text
     * wraps.
     */
    public static final String NON_BREAKING_SPACE = "\u00A0";
    public static final String SPACE_SYMBOL = " ";
    public static final String SLASH_SYMBOL = "/";
    public static final String APOSTROPHE_SYMBOL = "'";
    public static final String HYPHEN_SYMBOL = "-";

    public static final String INVOICE_TYPE_L = "L";
    public static final String INVOICE_TYPE_D = "D";
    public static final String INVOICE_TYPE_A = "A";

    /**
     * Both ticket images are built on STATIC_URL_SUBLEVEL and keep a {country_code} placeholder
     * that is not filled in here.
     */
    public static final String T2F_STORE = STATIC_URL_SUBLEVEL + "images/ticket2factura/ticketShop_{country_code}_mobile.jpg";
    public static final String T2F_ECOMMERCE = STATIC_URL_SUBLEVEL + "images/ticket2factura/ticketEcommerce_{country_code}_mobile.jpg";

    /**
     * These gift-card paths are absolute and do not start from STATIC_URL_SUBLEVEL.
     */
    public static final String VIRTUAL_GIFTCARD_IMAGE_PATH = "/android/images/giftcard/header/tarjeta_regalo_virtual.jpg";
    public static final String PHYSICAL_GIFTCARD_IMAGE_PATH = "/android/images/giftcard/header/tarjeta_regalo_fisica.jpg";
    public static final String VIRTUAL_GIFTCARD_LANDING_IMAGE_PATH = "/android/images/giftcard/landing/tarjeta_regalo_virtual_landing.jpg";
    public static final String PHYSICAL_GIFTCARD_LANDING_IMAGE_PATH = "/android/images/giftcard/landing/tarjeta_regalo_fisica_landing.jpg";
    public static final String JOIN_LIFE_IMAGE_PATH = STATIC_URL_SUBLEVEL + "/logos_parrilla/joinLife.png";
    public static final String VIRTUAL_GIFTCARD_PATH = "/android/images/giftcard/";

    public static final String NULLIFIED = "NULLIFIED";
    public static final String REFUNDED = "REFUNDED";

    public static final String PAYLOAD_UPDATE_WISHLIST_ICON = "UPDATE WISHLIST ICON";
    public static final String PAYLOAD_DISABLED = "DISABLED";
    public static final String PAYLOAD_ENABLED = "ENABLED";

    /**
     * Templates with {country_code} and {language_code} placeholders, which this class leaves
     * unfilled.
     */
    public static final String WEBAPP_HELP_URL = "https://www.fashionstore.example/{country_code}/{language_code}/help.html";
    public static final String WEBAPP_COMPANY_URL = "https://www.fashionstore.example/{country_code}/{language_code}/company.html";

    /**
     * Format pattern with three %s slots. generateChatBotUrl fills them in order with the host
     * name, the country code and CHAT_BOT_CATEGORY_ID.
     */
    public static final String CHAT_BOT_URL = "https://%s/%s/%s.html";
    public static final String CHAT_BOT_CATEGORY_ID = "c1894506";

    /**
     * Both ids use 0 as their sentinel value. As primitive longs they can never be null.
     */
    public static final long INVALID_ORDER_ID = 0;
    public static final long INVALID_RETURN_ID = 0;

    /**
     * Stock threshold values, matched as exact uppercase strings.
     */
    public static final String STOCK_THRESHOLD_VALUE_HIGH = "HIGH";
    public static final String STOCK_THRESHOLD_VALUE_MEDIUM = "MEDIUM";
    public static final String STOCK_THRESHOLD_VALUE_LOW = "LOW";
    public static final String STOCK_THRESHOLD_VALUE_AVAILABLE = "AVAILABLE";
    public static final String STOCK_THRESHOLD_VALUE_NONE = "NONE";

    public static final long DEFAULT_CATEGORY_ID = 0;

    /**
     * Takes the user_agent string resource with every space removed, then appends "_eCom/", a "v"
     * only when the bool resource is false, and the fixed "3.3.0". It ends with a bracketed block
     * holding the device model, "Android", the OS release, the default locale as language-country,
     * and "ITXCORE 1". Example: resource "My App", flag false, model "X1", release "13" and locale
     * en_US give "MyApp_eCom/v3.3.0 (X1; Android; 13; en-US; ITXCORE 1)".
     */
    public static String getUserAgent() {
        return QuaravoApplication.get().getString(R.string.user_agent).replace(" ", "") +
               "_eCom/" + (ResourceUtil.getBoolean(R.bool.akamai_bot_manager_is_active) ? "" : "v") +
               "3.3.0" + " (" + Build.MODEL + "; " + "Android; " +
               Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "-" +
               Locale.getDefault().getCountry() + "; " + "ITXCORE 1)";
    }

    public static String generateChatBotUrl() {
        StoreBO store = Session.store();
        return String.format(CHAT_BOT_URL, store != null && !TextUtils.isEmpty(store.getHostName()) ? store.getHostName() : "", StoreUtils.getCountryCodeForCurrentStore(), CHAT_BOT_CATEGORY_ID);
    }

    public static final String COLOR_SELECTED_EXTRA = "COLOR_SELECTED_EXTRA";

    public static final String RESULT_RETURN_LINE = "RESULT_RETURN_LINE";
    public static final String RESULT_SKU = "RESULT_SKU";
    public static final String EXTRA_PRODUCT_SIZE_SKU = "EXTRA_PRODUCT_SIZE_SKU";
    /**
     * The stored key strings differ from the constant names: this one is "INTENT_ORDER_ID", and
     * EXTRA_PRODUCT_ID is "ACTIVITY_INFO_SHIPPING_RETURNS_PRODUCT_ID". Senders and readers must
     * share the constant rather than typing a literal.
     */
    public static final String EXTRA_ORDER_ID = "INTENT_ORDER_ID";
    public static final String EXTRA_RETURN_ID = "INTENT_RETURN_ID";
    public static final String EXTRA_ENTER_FIRST = "EXTRA_ENTER_FIRST";
    public static final String EXTRA_PRODUCT_ID = "ACTIVITY_INFO_SHIPPING_RETURNS_PRODUCT_ID";

    public static final String EXTRA_RETURN_TYPE = "EXTRA_ITEM_TYPE";
    public static final String EXTRA_TYPE_USER = "EXTRA_TYPE_USER";
    public static final String INTENT_FROM = "INTENT_FROM";

    public static final String KEY_FROM_SUMMARY = "KEY_FROM_SUMMARY";
    public static final String KEY_FROM_CHECKOUT = "KEY_FROM_CHECKOUT";
    public static final String KEY_FROM_WIZARD = "KEY_FROM_WIZARD";
    public static final String KEY_FROM_RETURNS = "KEY_FROM_RETURNS";
    /**
     * The value "HIDE_VERSION_AND" does not follow the constant name, so look it up only through
     * this constant.
     */
    public static final String HIDE_PRODUCT_OR_CATEGORY_KEY = "HIDE_VERSION_AND";

    public static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";

    public static final String EXTRA_INTENT_TO_START = "EXTRA_INTENT_TO_START";

    /**
     * The single character ß, held as a String so it can be passed straight to String methods such
     * as replace or contains.
     */
    public static final String ESZETT = "ß";

    public static final String HOT_STAMPING_TYPE = "HOTSTAMPING";
    public static final String EMBROIDERY_TYPE = "EMBROIDERY";

    public static final String TICKET_TYPE_E = "E";
    public static final String TICKET_TYPE_C = "C";

    /**
     * DELIVERED is the single letter "K", so comparisons must use that code, not the word.
     */
    public static final String DELIVERED = "K";

}
