package es.braratra.elvatec.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Locale;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CountriesBO;
import es.braratra.elvatec.data.bo.CountryGroupBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.DeliveryPointBO;
import es.braratra.elvatec.data.bo.DiscoverBO;
import es.braratra.elvatec.data.bo.DropPointBO;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.logic.DefaultGeoBlockingChecker;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.manager.WorldWideManager;
import es.braratra.elvatec.task.usecases.GetWsDeliveryPointList;

/**
 * The current store (the one kept in the session) and what it allows. Without a store the
 * values are null and the checks false.
 */
public final class StoreUtils {

    private static final String CMS_URL = "CMS_URL";
    private static final String CMS_PATH = "/cms";
    private static final String WORLD_WIDE_COUNTRY_GROUP = "WW";
    private static final String DISCOVER_CONFIG_KEY = "discover";
    private static final String CMS_CONTENTS_PATH = "/contents";
    private static final String HELP_PATH = "/help";
    private static final String HTTPS = "https://";

    private StoreUtils() {
    }

    public static StoreBO getStore() {
        return DIManager.getAppComponent().getSessionData().getStore();
    }

    public static Long getStoreId() {
        StoreBO store = getStore();
        return store != null ? store.getId() : null;
    }

    /**
     * The catalogue of the Android app in the current store.
     */
    public static Long getCatalogId() {
        StoreBO store = getStore();
        return store != null ? store.getAndroidCatalog() : null;
    }

    public static String getStaticUrl() {
        StoreBO store = getStore();
        return store != null ? store.getStaticUrl() : null;
    }

    public static String getCountryCodeForCurrentStore() {
        StoreBO store = getStore();
        return store != null ? store.getCountryCode() : null;
    }

    /**
     * The phone prefix of the store's country, e.g. "34".
     */
    public static String getPhoneCountryCodeForCurrentStore() {
        StoreBO store = getStore();
        return store != null && store.getPhoneCountryCode() != null ? store.getPhoneCountryCode() : "";
    }

    public static String getCurrencyCode() {
        StoreBO store = getStore();
        return store != null && store.getLocale() != null ? store.getLocale().getCurrencyCode() : null;
    }

    public static boolean isOpenForSale() {
        StoreBO store = getStore();
        return store != null && Boolean.TRUE.equals(store.getOpenForSale());
    }

    /**
     * The support phone is hidden when the store has none.
     */
    public static boolean hideSupportPhone() {
        StoreBO store = getStore();
        return store == null || TextUtils.isEmpty(store.getSupportPhone());
    }

    /**
     * The language of downloaded files: the store's default language when the original-language
     * option is on, the selected one otherwise.
     */
    public static String getFilesLanguage() {
        StoreBO store = getStore();
        if (store == null) {
            return null;
        }
        if (AppConfiguration.isTicketlessOriginalFilesLanguageEnabled() && store.getDefaultLanguage() != null) {
            return store.getDefaultLanguage().getCode();
        }
        return store.getSelectedLanguageCode();
    }

    /**
     * The base of the CMS files: the store's CMS_URL setting, or else its static URL plus "/cms".
     */
    public static String getCMSConfigurationUrl() {
        StoreBO store = getStore();
        String cmsUrl = store != null ? store.getXconfStringValue(CMS_URL) : null;
        if (!TextUtils.isEmpty(cmsUrl)) {
            return cmsUrl;
        }
        String staticUrl = getStaticUrl();
        return (staticUrl != null ? staticUrl : "") + CMS_PATH;
    }

    /**
     * The base of the CMS pages (home, spots, categories).
     */
    public static String getCMSUrlHome() {
        return getCMSConfigurationUrl() + CMS_CONTENTS_PATH;
    }

    /**
     * The store's help pages: https://host/country/language/help.
     */
    public static String getHelpUrl() {
        StoreBO store = getStore();
        if (store == null || TextUtils.isEmpty(store.getHostName())) {
            return "";
        }
        String host = store.getHostName().startsWith("http") ? store.getHostName() : HTTPS + store.getHostName();
        String country = store.getCountryCode() != null ? store.getCountryCode().toLowerCase(Locale.ROOT) : "";
        return host + "/" + country + "/" + store.getSelectedLanguageCode() + HELP_PATH;
    }

    /**
     * True when [storeDetail] is another store than the one in the session (or there is none), so
     * the app must start over with it.
     */
    public static boolean areWeOpeningANewStore(StoreBO storeDetail) {
        StoreBO store = getStore();
        return store == null || storeDetail == null || !TextUtils.equals(store.getHostName(), storeDetail.getHostName());
    }

    /**
     * The countries of the store's country group named [groupName], or CountriesBO.EMPTY_COUNTRIES.
     */
    public static CountriesBO getCountriesFromStore(StoreBO store, String groupName) {
        if (store != null && store.getBunchOfCountryGroup() != null && groupName != null) {
            for (CountryGroupBO group : store.getBunchOfCountryGroup()) {
                if (group != null && groupName.equals(group.getName())) {
                    return new CountriesBO(group.getCountries());
                }
            }
        }
        return CountriesBO.EMPTY_COUNTRIES;
    }

    public static CountriesBO getCountriesFromCurrentStore(String groupName) {
        return getCountriesFromStore(getStore(), groupName);
    }

    /**
     * True when the store's own country is one of its worldwide countries: that store sells
     * through the global store, so buying here asks to move there (WorldWideManager's dialog).
     */
    public static boolean hasStoreRedirectToWorldWide() {
        StoreBO store = getStore();
        return store != null && WorldWideManager.countryBelongsToWorldWide(store.getCountryCode());
    }

    /**
     * True when the store serves the worldwide countries (it has a "WW" country group): its CMS
     * pages are then the worldwide ones, under the country code "WW".
     */
    public static boolean isWorldWideActiveForCurrentStore() {
        CountriesBO countries = getCountriesFromCurrentStore(WORLD_WIDE_COUNTRY_GROUP);
        return countries != CountriesBO.EMPTY_COUNTRIES && countries.getStores() != null && !countries.getStores().isEmpty();
    }

    /**
     * The discover sections of the home tab at genderIndex. The CMS configuration "discover" holds
     * one entry per tab: [{"tabs": [{"name": ..., "pageSlug": ..., "visible": ...}]}, ...]. Null
     * without a configuration, an entry for that tab or valid JSON.
     */
    public static DiscoverBO getDiscoverByGender(int genderIndex) {
        try {
            DiscoverBO[] discovers = new Gson().fromJson(AppConfiguration.INSTANCE.getCmsValue(DISCOVER_CONFIG_KEY), DiscoverBO[].class);
            return discovers != null && genderIndex >= 0 && genderIndex < discovers.length ? discovers[genderIndex] : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static long getCurrentAgrupation() {
        return new DefaultGeoBlockingChecker().getCurrentAgrupation(getStore());
    }

    /**
     * Whether geoblocking reads the country groups of the store (a brand setting).
     */
    public static boolean shouldCheckGeoblockingFromCountryGroups() {
        return ResourceUtil.getBoolean(R.bool.should_check_geoblocking_from_country_groups);
    }

    /**
     * Whether colours without stock are taken out of product lists (a brand setting).
     */
    public static boolean removeOutOfStockColors() {
        return ResourceUtil.getBoolean(R.bool.remove_out_of_stock_colors);
    }

    public static boolean isWishlistEnabled() {
        return ResourceUtil.getBoolean(R.bool.wishlist_enabled);
    }

    public static boolean isMultiWishlistEnabled() {
        return ResourceUtil.getBoolean(R.bool.multi_wishlist_enabled);
    }

    public static boolean canInitializeOraclePushio() {
        return ResourceUtil.getBoolean(R.bool.oracle_pushio_enabled);
    }

    /**
     * The brand has shops where orders can be picked up (a brand setting).
     */
    public static boolean hasPhysicalStore() {
        return ResourceUtil.getBoolean(R.bool.has_physical_store);
    }

    public static boolean isSafeCartEnabled() {
        return AppConfiguration.isSafeCartEnabled();
    }

    public static boolean isPhoneSmsValidationActive() {
        return AppConfiguration.isPhoneSmsValidationEnabled();
    }

    /**
     * Registration and login by phone, which only the Chinese store offers.
     */
    public static boolean isPhoneRegisterAndLoginForChina() {
        return CountryUtils.isChina() && AppConfiguration.isPhoneRegistrationAndLoginEnabled();
    }

    public static boolean isRgpdNewPrivacyTextEnabled() {
        return AppConfiguration.isRgpdTextEnabled();
    }

    /**
     * Define return day: the customer picks the day of a home return.
     */
    public static boolean isDRDEnabled() {
        return AppConfiguration.isDefineReturnDayEnabled();
    }

    public static boolean isBookingEnabled() {
        return !TextUtils.isEmpty(AppConfiguration.getShowBookingStoresValue());
    }

    public static boolean isFullAddressMask() {
        return Boolean.parseBoolean(AppConfiguration.getFullAddressMaskValue());
    }

    public static String getDefaultProductStyle() {
        return AppConfiguration.getDefaultProductStyleValue();
    }

    public static boolean isColbensonSearchConfigEnabled() {
        return AppConfiguration.isColbensonEnabled();
    }

    public static String getBaseColbensonUrl() {
        return AppConfiguration.getColbensonUrlV1Value();
    }

    /**
     * Where search clicks are reported.
     */
    public static String getColbensonEndpoint() {
        return AppConfiguration.getColbensonUrlTaggingValue();
    }

    /**
     * How many recommendations to ask for; null when not configured.
     */
    public static Integer getMeccanoNumRecommendations() {
        return NumberUtils.asIntegerOrNull(AppConfiguration.getMeccanoNumRecommendationsValue());
    }

    public static boolean isChatEnabled() {
        return !TextUtils.isEmpty(AppConfiguration.getChatTypeValue());
    }

    public static boolean isChatBotEnabled() {
        return "chatbot".equalsIgnoreCase(AppConfiguration.getChatTypeValue());
    }

    /**
     * The chatbot answers at any time when no chatbot schedule is set.
     */
    public static boolean isChatBotEnabledOutOfSchedule() {
        return isChatBotEnabled() && TextUtils.isEmpty(AppConfiguration.getChatbotScheduleValue());
    }

    /**
     * Whether the order is refunded to store credit (SFI): the store does it and the order allows
     * it.
     */
    public static boolean sfiEnabled(ShopCartBO order) {
        StoreBO store = DIManager.getAppComponent().getSessionData().getStore();
        return store != null && store.isEnableSfi() && order != null && order.isSfiCreditEnabled();
    }

    /**
     * Whether the store's country refunds returns of cash-on-delivery orders (the brand's list of
     * countries).
     */
    public static boolean countriesRefundWithCodAvailable() {
        StoreBO store = DIManager.getAppComponent().getSessionData().getStore();
        return store != null && store.getCountryCode() != null
                && java.util.Arrays.asList(ResourceUtil.getStringArray(R.array.countries_refund_with_cod_available)).contains(store.getCountryCode());
    }

    /**
     * The stores as places to pick an order up (type 1), with their favourite flag.
     */
    public static java.util.List<DeliveryPointBO> physicalStoreBOListToDeliveryPointBO(java.util.List<PhysicalStoreBO> stores) {
        java.util.List<DeliveryPointBO> points = new java.util.ArrayList<>();
        if (stores != null) {
            for (PhysicalStoreBO store : stores) {
                DeliveryPointBO point = new DeliveryPointBO();
                point.setId(store.getId());
                point.setName(store.getName());
                point.setPickUpType(1);
                point.setPhysicalStoreBO(store);
                point.setFavourite(store.isFavourite());
                points.add(point);
            }
        }
        return points;
    }

    /**
     * The drop points as places to pick an order up (the drop point pick-up type), with their
     * network and provider. The flag tells pack stations (the legacy drop box service); they map
     * the same way.
     */
    public static java.util.List<DeliveryPointBO> dropPointBOListToDeliveryPointBO(java.util.List<DropPointBO> dropPoints, boolean isPackStation) {
        java.util.List<DeliveryPointBO> points = new java.util.ArrayList<>();
        if (dropPoints != null) {
            for (DropPointBO dropPoint : dropPoints) {
                DeliveryPointBO point = new DeliveryPointBO();
                point.setId(NumberUtils.asLong(dropPoint.getId(), 0L));
                point.setName(dropPoint.getName());
                point.setPickUpType(GetWsDeliveryPointList.PICKUP_TYPE_DROP_POINT);
                point.setDropPointBO(dropPoint);
                point.setFavourite(dropPoint.isFavourite());
                point.setNetworkTypeDesc(dropPoint.getNetworkTypeDesc());
                point.setProvider(dropPoint.getProvider());
                points.add(point);
            }
        }
        return points;
    }

    /**
     * Whether the fixed return cost applies to an order of that date: a number of days after the
     * delivery is configured and the order is still within them.
     */
    public static boolean mustDisplayReturnCostWarning(java.util.Date orderDate) {
        Integer days = AppConfiguration.INSTANCE.getDaysAfterDeliveryToApplyTaxesValue();
        if (days == null || orderDate == null) {
            return false;
        }
        return System.currentTimeMillis() <= orderDate.getTime() + java.util.concurrent.TimeUnit.DAYS.toMillis(days);
    }

    /**
     * Whether returns carry the second period's additional cost.
     */
    public static boolean mustDisplaySecondReturnCost() {
        return AppConfiguration.INSTANCE.isAdditionalRmaTaxesEnabled();
    }

    /**
     * Hears the stores left by filterAnotherEmiratesCountryMapItems.
     */
    public interface OnStoresFilteredListener {
        void onStoresFiltered(java.util.List<PhysicalStoreBO> stores);
    }

    /**
     * The stores of the current store's country only (the emirates share their stores' map): those
     * of another country are left out; the listener hears the rest.
     */
    public static void filterAnotherEmiratesCountryMapItems(java.util.List<PhysicalStoreBO> stores, OnStoresFilteredListener listener) {
        StoreBO store = DIManager.getAppComponent().getSessionData().getStore();
        String countryCode = store != null ? store.getCountryCode() : null;
        java.util.List<PhysicalStoreBO> filtered = new java.util.ArrayList<>();
        if (stores != null) {
            for (PhysicalStoreBO physicalStore : stores) {
                if (countryCode == null || countryCode.equalsIgnoreCase(physicalStore.getCountryCode())) {
                    filtered.add(physicalStore);
                }
            }
        }
        listener.onStoresFiltered(filtered);
    }
}
