/*
 * Defines the keys used to request content spots, most of them built by adding a suffix to
 * BRAND_PREFIX. Helper methods derive further keys for a given category. Three home keys also
 * append values from string resources through ResourceUtil. Being static final, those keys are
 * computed once, when the class is first initialised, and keep that value for the life of the
 * process. getMSpotCategoryFooter returns a single key, while getMSpotCategoryVideo joins one key
 * per category and subcategory into a comma-separated list.
 */
package es.braratra.elvatec.constants;

import android.text.TextUtils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.util.ResourceUtil;

public class MSpotContants {
    /**
     * Changing this prefix renames every key built from it. Keys that contain a literal "UT3",
     * such as PRIVACY_POLICY, FORCE_UPDATE and the INFO_ guides, would not follow the change.
     */
    private static final String BRAND_PREFIX = "UT3";
    public static final String PRIVACY_POLICY = "AND_UT3_ESpot_PrivacyPolicy";
    public static final String FORCE_UPDATE = "AND_UT3_ESpot_Force_Update_v2";
    /**
     * Resolved through ResourceUtil during class initialisation, so these three keys reflect the
     * resource values at that moment only.
     */
    public static final String HOME_SPOT_WOMAN = BRAND_PREFIX + ResourceUtil.getString(R.string.mspot_home_woman);
    public static final String HOME_SPOT_MAN = BRAND_PREFIX + ResourceUtil.getString(R.string.mspot_home_man);
    public static final String HOME_SPOT_KID = BRAND_PREFIX + ResourceUtil.getString(R.string.mspot_home_kid);
    public static final String CLICK_TO_CALL = BRAND_PREFIX + "_ESpot_InfoClickToCall";
    public static final String HOME_CATEGORY_IMAGES = "APP2_ESpot_Home";
    public static final String SPOT_HOME_FOOTER_KOREA = "App_ESpot_Home_Footer";
    public static final String SPOT_HOME_BANNER_FIRST_LINE = "APP2_ESpot_Home_Banner_FirstLine";
    public static final String SPOT_HOME_BANNER_FOOTER = "APP2_ESpot_Home_Banner_Footer";
    public static final String SPOT_HOME_BANNER_BOTTOM = "APP2_ESpot_Home_Banner_Bottom";
    public static final String SPOT_HOME_BANNER_BOTTOM_HTML = "APP2_ESpot_Home_Banner_Footer_HTML";
    public static final String ORDER_SHIPPING_BANNER = BRAND_PREFIX + "_ESpot_OrderShipping_Banner";
    public static final String FAMILY_TEXT_650 = BRAND_PREFIX + "_ESpot_FAMILY_TEXT_650";

    //App Content management
    public static final String REST_APPCFG_V2 = BRAND_PREFIX + "_ESpot_REST_APPCFGv2";
    /**
     * The male and kids size guides share the same key, so both fetch the same content.
     */
    public static final String INFO_SIZE_GUIDE_MALE = "AND_UT3_ESpot_SizeGuide_2";
    public static final String INFO_SIZE_GUIDE_KIDS = "AND_UT3_ESpot_SizeGuide_2";
    public static final String INFO_SIZE_GUIDE_FEMALE = "AND_UT3_ESpot_SizeGuide_1";
    public static final String INFO_PAYMENT = "AND_UT3_ESpot_ShopGuide_3";
    public static final String INFO_SHIPPING = "AND_UT3_ESpot_ShopGuide_4";
    public static final String INFO_RETURNS = "AND_UT3_ESpot_ShopGuide_5";
    public static final String INFO_BUY_GUIDE = "AND_UT3_ESpot_ShopGuide_1";
    public static final String INFO_CHANGES = "AND_UT3_ESpot_ShopGuide_6";
    public static final String INFO_GENERAL = "AND_UT3_ESpot_ShopGuide_2";
    public static final String INFO_DISTRICTS_COD_EXCLUDED = BRAND_PREFIX + "_ESpot_DISTRICT_COD_EXCLUDED";
    /**
     * Both family keys end in an underscore, ready for a suffix to be appended directly.
     */
    public static final String SPOT_INFO_PRODUCT_FAMILY = "APP2_ESpot_Product_Family_";
    public static final String SPOT_INFO_PRODUCT_SUBFAMILY = "APP2_ESpot_Product_SubFamily_";
    public static final String SPOT_SIZE_GUIDE = "APP2_ESpot_SizeGuide";
    public static final String SPOT_SHOPPING_SHIPPING = "APP2_ESpot_ShoppingShipping";
    public static final String SPOT_SHOPPING_PAYMENT = "APP2_ESpot_ShoppingPayment";
    public static final String SPOT_PAYMENT_CVV = "APP2_ESpot_PaymentCVV";
    public static final String SPOT_COLOURS_MAPPING = "APP_ESpot_ColoursMapping";
    public static final String SPOT_SHOPPING_BASKET = "APP2_ESpot_ShoppingBasket";
    public static final String SPOT_DROPOFF_WEBVIEW = "UT3_ESpot_Dropoff_AND";
    public static final String SPOT_CATEGORY_BOTTOM = "APP2_ESpot_Category_Bottom";
    public static final String SPOT_SETCAJA_POPUP = "ZH4_ESpot_SetCaja_PopUp";
    public static final String SPOT_MESSAGE_FREESHIPPING = "App_ZH3_ESpot_FreeShipping";
    public static final String SPOT_SHIPPING_INFO_CN = "APP2_ESpot_ShippingInfo_CN";
    public static final String RETURNS_ACCOUNT_TYPE = BRAND_PREFIX + "_ESpot_Returns_AccountType";
    public static final String HOME_RETURN = "App_" + BRAND_PREFIX + "_ESpot_Home_Return";
    public static final String HOME_RETURN_INSTRUCTIONS = "App_" + BRAND_PREFIX + "_ESpot_DropOff_Instructions";



    /**
     * Builds the same string as SPOT_DEVOS_HOME_RETURN_STEPS below. Likewise,
     * RETURNS_ARTICLES_DROPOFF equals SPOT_DEVOS_DROPOFF_STEPS.
     */
    public static final String RETURNS_ARTICLES_HOME = BRAND_PREFIX + "_ESpot_HomeReturn_Steps";
    public static final String RETURNS_ARTICLES_DROPOFF = BRAND_PREFIX + "_ESpot_Dropoff_Steps";
    public static final String SPOT_OXXO = BRAND_PREFIX + "_ESpot_OXXOInfo";
    public static final String SPOT_MIN_VALUE_SHIPPING = BRAND_PREFIX + "_Content_mini_cesta_envio_conf";
    public static final String ZARA_HOME_SPOT_MIN_VALUE_SHIPPING = BRAND_PREFIX + "_ESpot_mini_cesta_envio_conf";
    public static final String SPOT_SHIPPING_PRODUCT = BRAND_PREFIX + "_ESpot_shipping_product";
    public static final String SPOT_RETURN_PRODUCT = BRAND_PREFIX + "_ESpot_exchangesandreturns_product";
    public static final String ZIPCODE_RESTRICTED = BRAND_PREFIX + "_ESpot_Payment_Restricted_CP";
    public static final String INFO_COD = "App_" + BRAND_PREFIX + "_ESpot_infoCOD";
    public static final String INFO_MULTIBANCO = "App_" + BRAND_PREFIX + "_ESpot_infoMultibanco";
    public static final String APP_ESPOT_HOME_FOOTER = "App_ESpot_Home_Footer";

    //REST
    public static final String SPOT_RELATED_DYNAMIC_BASKET = "APP2_ESpot_Related_Dynamic_Basket";
    public static final String SPOT_MORE_INFO_TEXT = "APP2_ESpot_MoreInfo_Text";
    public static final String SPOT_PRODUCT_DETAIL_MORE_INFO = "App_" + BRAND_PREFIX + "_ESpot_ProductDetail_MoreInfo";
    public static final String REST_SIZEGUIDE = BRAND_PREFIX + "_ESpot_SizeGuide";
    public static final String REST_SIZEGUIDE_TRANSLATIONS = BRAND_PREFIX + "_ESpot_REST_SizeGuide_Translation";
    public static final String REST_SIZEGUIDE_JSON = BRAND_PREFIX + "_ESpot_REST_SizeGuide_JSON";

    // This MSpot is used for TK
    /*****************************START TK ********************************/

    private static final String BRAND_PREFIX_TK = "ZH2";
    public static final String SPOT_APPS_HOME = BRAND_PREFIX + "_ESpot_Apps_Home";
    public static final String TERMS_AND_CONDITION_TK= "AND_" + BRAND_PREFIX_TK +"_ESpot_TermsAndConditions";
    public static final String CANCELATION_POLICY_TK= "AND_" + BRAND_PREFIX_TK +"_ESpot_CancellationPolicy";
    public static final String DISTANT_SALE_TK= "AND_" + BRAND_PREFIX_TK +"_ESpot_DistantSaleContract";
    /*****************************END TK ********************************/
    private static final String FOOTER = BRAND_PREFIX + "_ESpot_Category_Footer_";
    public static final String SALES_LABEL_SPOT = "ZH4_ESpot_SalesLabel";
    public static final String SPOT_DEVOS_DROPOFF_STEPS = BRAND_PREFIX + "_ESpot_Dropoff_Steps";
    public static final String SPOT_DEVOS_HOME_RETURN_STEPS = BRAND_PREFIX + "_ESpot_HomeReturn_Steps";
    public static final String SPOT_STOCK_THRESHOLD_TEXT = "ZH4_ESpot_Umbral_Stock";

    private MSpotContants() {
    }

    /**
     * Returns null when the category key is null or empty; otherwise returns FOOTER plus the key.
     * For example, key "SHOES" gives "UT3_ESpot_Category_Footer_SHOES". categoryBO itself must not
     * be null, because getKey is called on it without a guard.
     */
    public static String getMSpotCategoryFooter(CategoryBO categoryBO) {

        String mspotFooter;

        if(TextUtils.isEmpty(categoryBO.getKey())){
            mspotFooter = null;
        }else {
            mspotFooter = FOOTER + categoryBO.getKey();
        }

        return mspotFooter;
    }

    /**
     * Returns null when the category id is null. Otherwise it starts from the category's own video
     * key and appends "," plus one key per subcategory, in list order. With id 10 and
     * subcategories 11 and 12, the result is P10,P11,P12, where P is the mspot_videos string.
     * Every subcategory needs a non-null id, because videoMSpot calls toString on it.
     */
    public static String getMSpotCategoryVideo(final CategoryBO categoryBO) {
        String mspotVideos = null;
        if (categoryBO.getId() != null) {

            mspotVideos = videoMSpot(categoryBO);

            if (CollectionExtensions.isNotEmpty(categoryBO.getSubcategories())) {
                for (CategoryBO subCategories : categoryBO.getSubcategories()) {
                    mspotVideos += "," + videoMSpot(subCategories);
                }
            }
        }

        return mspotVideos;
    }

    /**
     * Concatenates the mspot_videos string resource with the string form of the id, so the id must
     * be non-null.
     */
    private static String videoMSpot(CategoryBO categoryBO) {
        return ResourceUtil.getString(R.string.mspot_videos) + categoryBO.getId().toString();
    }
}
