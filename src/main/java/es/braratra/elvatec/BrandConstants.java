/*
 * Holds brand-wide settings that the app reads statically: date formats, image and video size
 * codes, feature flags, service endpoints, registration strings grouped under
 * LegalRequirementsChina, and newsletter section keys. Besides constants, it offers small static
 * helpers. They build document paths from a group and language code, create the default bottom-bar
 * tabs, pick the address selector used in the order flow, and adjust a toolbar or drawer. Most
 * fields are final. ENDPOINT, NEW_COLBENSON, DL_MAIN_BRAND, DL_MAIN_MAN and DL_MAIN_WOMAN are
 * public static but not final, so any code can reassign them and every reader sees the change.
 */
package es.braratra.elvatec;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import es.braratra.elvatec.interfaces.chat.widget.ChatMinimizer;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.order.contract.SelectAddressContract;
import es.braratra.elvatec.ui.order.strategy.address.AddressSelector;
import es.braratra.elvatec.ui.order.strategy.address.StandardAddressSelector;
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction;
import es.braratra.elvatec.ui.widget.bottombar.Tab;
import es.braratra.elvatec.util.DateUtils;
import es.braratra.elvatec.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BrandConstants {

    /**
     * These two formatters take the device default locale when the class loads. Their full (MMMM)
     * and short (MMM) month names follow the device language at that moment.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_WITH_FULL_MONTH = new SimpleDateFormat("dd MMMM yyyy");
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Unlike the two above, this formatter comes from DateUtils.getGlobalDateFormat and puts the
     * month before the day.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_EN = DateUtils.getGlobalDateFormat("MM/dd/yyyy");

    /**
     * Declared as a boxed Integer so it can hold null; unboxing it into an int would throw a
     * NullPointerException.
     */
    public static final Integer PREFERED_XMEDIA_CLAZZ = null;
    public static final int IMAGE_COLOR_SIZE = 5;

    public static final int CLAZZ_IMAGE_QUADRUPLE        = -1;
    public static final int CLAZZ_VIDEO_QUADRUPLE = -1;

    public static final int CLAZZ_IMAGE_DOUBLE        = 5;
    public static final int CLAZZ_VIDEO_DOUBLE = 11;

    public static final int IMAGE_DETAIL_SIZE = 3;
    public static final int IMAGE_GRID_SIZE = 4;
    public static final int IMAGE_PANORAMIC_SIZE = 4;
    public static final int IMAGE_GRID_LOOKBOOK_SIZE = 4;

    public static final int HOME_SLIDER_AUTOSCROLL_DELAY = 4000;

    public static final boolean SHOW_COLORS_IN_PRODUCT_LIST = true;

    public static final String BRAND_ID_MAESTRO = "7";

    public static final String SUGGESTION = "suggestion";
    public static final String IMG_URL_BUNDLE = "_1_1_";

    public static final String DL_BRAND = "Uterqüe";

    public static final String MSPOT_PREFIX = "UT3";

    public static final String COLBENSON_DIRECTORY = "uterque";


    public static boolean NEW_COLBENSON = false;

    public static class WideEyesApiKey {

        public static final boolean ENABLED  = false;

        public static final String API_KEY  = "";

        public static final String MEN      = "";
        public static final String WOMEN    = "";
        public static final String CHILDREN = "";

    }

    /**
     * E-business and ICP numbers.
     */
    public static class LegalRequirementsChina {
        public static final String ICP_NUMBER = "沪ICP备12030822号-6";
        public static final String ICP_NUMBER_URL = "http://www.miitbeian.gov.cn";
        public static final String E_BUSINESS_LICENSE = "上海工商 ";
        public static final String E_BUSINESS_LICENSE_URL = "http://www.sgs.gov.cn/lz/licenseLink.do?method=licenceView&entyId=20120823112734708";
        public static final String INTERNET_SECURITY_FILING_ONE = "沪公网安备 31010502001466号";
        public static final String INTERNET_SECURITY_FILING_ONE_URL = "http://www.beian.gov.cn/portal/registerSystemInfo?recordcode=31010502001466";
        public static final String INTERNET_SECURITY_FILING_TWO = "网络社会征信网";
        public static final String INTERNET_SECURITY_FILING_TWO_URL = "http://pinggu.zx110.org/review_url_www.brand.example";
    }

    /**
     * Alternative base URLs; each one ends in the same itxrest segment followed by a trailing
     * slash.
     */
    public static class Endpoints {
        public static final String PRO      = "https://www.brand.example/itxrest/";
        public static final String STAGE    = "https://stage.brand.example/itxrest/";
        public static final String PRU_STAGE = "https://pru-stage.brand.example/itxrest/";
        public static final String PRE_PRU  = "https://pre-pru.brand.example/itxrest/";
        public static final String INT      = "https://int.brand.example/itxrest/";
    }

    public static final String PRO_ENDPOINT = "https://www.brand.example/itxrest/";

    public static final String PRO_CHINA_ENDPOINT = "https://www.brand-cn.example/itxrest/";

    /**
     * Starts with the same value as PRO_ENDPOINT and Endpoints.PRO, which are constants; of the
     * three, only this field can be switched.
     */
    public static String ENDPOINT = "https://www.brand.example/itxrest/";

       public static final boolean BOOKING_ENABLED_IN_THIS_BRAND = true;

    public static final String HOME_SLIDER = "AND_ZH2_ESpot_HomeSlider";

    public static final String LOW_STOCK = "";

    public static final String HIGH_STOCK = "";

    public static String DL_MAIN_BRAND = "www.brand.example";

    public static Long DL_MAIN_MAN = 0L;

    public static Long DL_MAIN_WOMAN = 0L;

    /**
     * Holds the same value as BRAND_ID_MAESTRO, but the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String BRAND_ID = "7";

    public static final String NEWSLETTER_MAN_SECTION = "man";
    public static final String NEWSLETTER_WOMAN_SECTION = "woman";

    public static final boolean SELECT_SHIPPING_METHODS_BEFORE_CHECKOUT_SUMMARY = true;

    /**
     * Accept conditions at checkout
     */
    public static final boolean ACCEPT_CONDITIONS_AT_CHECKOUT_REQUIRED = true;

    public static final boolean REQUEST_HOME_CATEGORY_IMG_FROM_MSPOT = false;

    public static final boolean PAYMENT_METHODS_SHOW_DELETE_ICON = true;

    public static final String BASE_CARE_ICON_URL_PATH = "/itxwebmobile/images/cares/";

    public static final boolean SET_TOOLBAR_BACK = false;

    public static final boolean NO_COD_IN_PICKUP_CHINA = false;

    public static final String PANORAMIC_DEFAULT_IMAGE_TYPE_PRODUCT = "7";

    public static final String WS_VERSION = "2";

    public static final String WS_PUSH_VERSION = "2";

    public static final String PUSH_APPLICATION_ID = "PUSH_APPLICATION_ID_PLACEHOLDER";

    public static final boolean HIDE_SHIPPING_METHOD_ON_WARNING_ERROR = false;

    public static final String REDIRECT_URL = "";

    public static final String MICROSITE_PROTOCOL = "uterque://";

    public static final String ADD_EXTRA_SUFIX_FOR_BANNER = "";

    public static final boolean SHOW_FILTERS = false;

    public static final boolean CLICK_ON_CART_ITEM_GOES_TO_DETAIL = true;
    public static final boolean SHOW_QR_PAPERLESS = true;
    public static final boolean INPUT_SHOW_ERROR_IN_FRAGMENTS = true;
    public static final boolean STORE_SECTIONS_ADD_STORE_NAME = false;
    public static final boolean PURCHASE_INVOICE_PDF = true;

    public static final boolean MY_INFO_SHOULD_ALWAYS_SHOW_ADD_ADDRESS = false;


    public static final String URL_TRACKING_COLBENSON_ENDPOINT = "https://sbuterque.empathybroker.com/sb-uterque";

    public static final String APPS_FLYER_ID = "";

    public static final String CLIENT_SECRET = "";
    public static final String CLIENT_ID = "";

    public static final boolean TOOLBAR_LOG_IN = false;

    public static final Boolean MOCA_ENABLED = false;
    public static final Boolean ORACLE_PUSH_ENABLED = true;
    /**
     * Takes its value from MOCA_ENABLED when the class initialises, so the two flags always hold
     * the same value.
     */
    public static final Boolean SHOW_GO_NEXT = MOCA_ENABLED;

    /**
     * Returns null for every activity, so no chat minimizer comes from this class.
     */
    public static ChatMinimizer buildChatMinimizer(QuaravoActivity activity) {
        return null;
    }

    /**
     * Builds a path from the server root. For example, groupCode "ES" gives
     * "/itxwebstandard/PP/ES.pdf".
     */
    public static String URL_PRIVACY_POLICY(String groupCode, String langCode) {
        return "/itxwebstandard/PP/" + groupCode + ".pdf";
    }

    /**
     * For example, groupCode "ES" with langCode "en" gives "/itxwebstandard/TC/ES/en.pdf".
     * URL_GIFT_CARD_CONDITIONS uses the same layout under TR.
     */
    public static String URL_TERMS_AND_CONDITIONS(String groupCode, String langCode) {
        return "/itxwebstandard/TC/" + groupCode + "/" + langCode + ".pdf";
    }

    public static String URL_GIFT_CARD_CONDITIONS(String groupCode, String langCode) {
        return "/itxwebstandard/TR/" + groupCode + "/" + langCode + ".pdf";
    }

    /**
     * The country suffix comes from Locale.getDefault() at call time, not from the arguments. For
     * example, groupCode "G" and langCode "ko" on a device whose default country is "KR" give
     * "/itxwebstandard/PP/G/personal-information-privacy-policy-ko_KR.pdf".
     */
    public static String URL_KCP_PERSONAL_INFORMATION_PRIVACY_POLICY(String groupCode, String langCode) {
        return "/itxwebstandard/PP/" + groupCode + "/personal-information-privacy-policy-" + langCode + "_"
                + Locale.getDefault().getCountry() + ".pdf";
    }

    /**
     * Built the same way as the method above, with the overseas-privacy-policy file name, so it
     * too depends on the device's default country.
     */
    public static String URL_KCP_OVERSEAS_PRIVACY_POLICY(String groupCode, String langCode) {
        return "/itxwebstandard/PP/" + groupCode + "/overseas-privacy-policy-" + langCode + "_"
                + Locale.getDefault().getCountry() + ".pdf";
    }

    /**
     * Each call returns a new mutable list of three new Tab objects, in the order home, menu, my
     * account, so callers can change it without affecting later calls. Titles are read through
     * ResourceUtil.getString at call time, so they reflect the resources current at that moment.
     */
    public static List<Tab> generateDefaultTabs() {
        final List<Tab> tabs = new ArrayList<>();
        Tab tabHome = new Tab();
        tabHome.setImageId(R.drawable.ic_product);
        tabHome.setTitle(ResourceUtil.getString(R.string.home));
        tabHome.setAction(BottomBarAction.HOME);
        tabHome.setUseWrapContent(true);
        tabs.add(tabHome);

        Tab tabMenu = new Tab();
        tabMenu.setImageId(R.drawable.ic_menu);
        tabMenu.setTitle(ResourceUtil.getString(R.string.bottom_bar_menu));
        tabMenu.setAction(BottomBarAction.MENU);
        tabMenu.setUseWrapContent(true);
        tabs.add(tabMenu);

        Tab tabUser = new Tab();
        tabUser.setImageId(R.drawable.ic_user);
        tabUser.setTitle(ResourceUtil.getString(R.string.bottom_bar_user));
        tabUser.setAction(BottomBarAction.MY_ACCOUNT);
        tabUser.setUseWrapContent(true);
        tabs.add(tabUser);

        return tabs;
    }

    /**
     * Always returns a new StandardAddressSelector and passes all four arguments through
     * unchanged.
     */
    public static AddressSelector getAddressSelector(
        SelectAddressContract.Presenter presenter, Activity context, boolean hasMadeOrder, boolean hasChangedAddressDelivery) {
        return new StandardAddressSelector(presenter, context, hasMadeOrder, hasChangedAddressDelivery);
    }

    /**
     * A null toolbar is ignored; otherwise its title is blanked, clearing any title already shown.
     */
    public static void setupToolbar(final Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle("");
        }
    }

    /**
     * Does nothing, so calling it leaves the drawer as it was.
     */
    public static void setupDrawer(final DrawerLayout drawer) {}

}
