/*
 * Keeps the app's session values in an in-memory map keyed by string tags, backed by the
 * preferences store so that values outlive the process. Reads look in the map first, then fall
 * back to preferences and cache what they find. Writes either touch only the map or also persist.
 * Tags ending in "_ENCRYPTED" are stored as Gson JSON passed through CryptoManager, while other
 * tags go to PreferencesUtils as they are. Typed accessors for store, user, address, configuration
 * and flags are built on these generic methods, and some of them also feed tracking and analytics.
 * Construction removes legacy unencrypted keys and registers getStore as the default store source
 * for requests.
 */
package es.braratra.elvatec.data;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.Gender;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.ConfigurationBO;
import es.braratra.elvatec.data.bo.GooglePayKeysBO;
import es.braratra.elvatec.data.bo.InAppNotificationBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.bo.ValidationResponseBO;
import es.braratra.elvatec.data.bo.XConfResponseBO;
import es.braratra.elvatec.data.bo.configuration.AppConfigurationBO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.WorkGroupConfigurationBO;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.clients.meccano.MeccanoSessionData;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.StringExtensions;
import es.braratra.elvatec.util.AnalyticsUtil;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.PreferencesUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.UserUtils;
import es.braratra.elvatec.util.crypto.CryptoManager;
import es.braratra.elvatec.util.meccano.MeccanoUtils;
import es.braratra.elvatec.task.usecases.base.RequestDefaults;
import es.braratra.elvatec.util.tracking.TrackingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Answers the chat and Meccano session interfaces from the same tag map and preferences used by
 * the other accessors, so chat and analytics see whatever the app last stored.
 */
public class SessionData implements ChatSessionData, MeccanoSessionData {

    private static final String TAG = "SessionData";

    /**
     * Preference TAG for stores
     */
    public static final String PREFERENCE_STORE = "preference_store";
    /**
     * Preference TAG for X_CONF response
     */
    public static final String PREFERENCE_XCONF = "preference_xconf";
    /**
     * Preference TAG for cms configuration
     */
    public static final String PREFERENCE_CMS_CONF = "preference_cms_conf";
    /**
     * Preference TAG for cms translations
     */
    public static final String PREFERENCE_CMS_TRANSLATIONS = "preference_cms_translations";
    /**
     * Preference TAG for cookies response
     */
    public static final String PREFERENCE_COOKIES = "preference_cookies";
    public static final String VALIDATION_FORM = "validation_form";
    public static final String IS_OLD_INSTALLATION = "is_old_installation";

    public static final String IN_APP_NOTIFICATION = "in_app_notification";

    /**
     * Holds each value read or written in this process, keyed by tag. Null is never stored:
     * setData turns a null into clearData. clearCache swaps in a new map, so later reads reload
     * from preferences.
     */
    private HashMap<String, Object> session = new HashMap<>();

    private PreferencesUtils preferencesUtils;
    private CryptoManager cryptoManager;
    /**
     * Lives only in memory and is never persisted, so it starts false for every new instance and
     * is not reset by clear().
     */
    private boolean ignoreLockThisSession;

    public SessionData(PreferencesUtils preferencesUtils) {
        this.preferencesUtils = preferencesUtils;
        cryptoManager = new CryptoManager();
        // Runs in the constructor before any accessor can read, so the legacy keys are removed on
        // every construction.
        this.removeUnsafePreferences();
        this.removeUnsafeSerializablePreferences();
        // The use cases' requests are for the session's store unless their callers say otherwise.
        RequestDefaults.setStoreSource(this::getStore);
    }

    /**
     * Remove legacy unencrypted preferences
     */
    private void removeUnsafePreferences() {
        // The unencrypted forms of the user, address and chat values. The accessors now use the
        // "_ENCRYPTED" tags for these.
        clearData("CURRENT_USER");
        clearData("USER_ADDRESS");
        clearData("CHAT_USER_NAME");
        clearData("CHAT_USER_EMAIL");
    }

    /**
     * Remove legacy serializable preferences
     */
    private void removeUnsafeSerializablePreferences() {
        clearData("CART_CHECKOUT_DATA");
    }

    /**
     * Generic getData method of type T if the data saved
     * is of the same type. If null, returns the optional
     * data parameter.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(String tag, Class<T> typeOfT, T optional) {
        // The fallback is returned only when the lookup yields null. A stored value is never
        // replaced by the fallback.
        Object result = getData(tag, typeOfT);

        return result != null ? (T) result : optional;
    }

    /**
     * Generic getData method of type T if the data saved
     * is of the same type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(String tag, Class<T> typeOfT) {
        // The cast at the end is unchecked. A value cached under this tag with another class comes
        // back as is, so each tag must always be read with the same class.
        Object result = session.get(tag);
        if (result == null) {
            // Mirrors setDataPersist: the stored string is decrypted, then parsed with the
            // preferences Gson into typeOfT.
            if (isEncrypted(tag)) { //decrypt before getting json and parse to object
                String json = preferencesUtils.getPreferences(tag, String.class);
                if (json != null) {
                    json = cryptoManager.decrypt(json);
                    result = preferencesUtils.gson().fromJson(json, typeOfT);
                }
            } else {
                result = preferencesUtils.getPreferences(tag, typeOfT);
            }
            // Caches the loaded value. When the lookup gave null, setData routes to clearData,
            // which also removes the preference stored under the tag.
            setData(tag, result);
        }
        return (T) result;
    }

    /**
     * Set data to session map
     */
    public void setData(String tag, Object object) {
        // A null or empty tag is ignored without error, because TextUtils.isEmpty covers both.
        if(!TextUtils.isEmpty(tag)) {
            if (object == null) {
                // A null value deletes the tag from preferences as well as from the map, even
                // though setData otherwise touches only memory.
                clearData(tag);
            } else {
                session.put(tag, object);
            }
        }
    }

    /**
     * Set data to session map and persist it in
     * the local data manager.
     */
    public void setDataPersist(String tag, Object object) {
        if(!TextUtils.isEmpty(tag)) {
            if (object == null) {
                clearData(tag);
            } else { //Add data
                // The map is updated before the write to storage. Encrypted tags use the same Gson
                // instance as getData so the JSON round trip matches.
                setData(tag, object);
                if (isEncrypted(tag)) { //Add encrypted data
                    String json = preferencesUtils.gson().toJson(object);
                    json = cryptoManager.encrypt(json);
                    preferencesUtils.setPreferences(tag, json);
                } else {
                    preferencesUtils.setPreferences(tag, object);
                }
            }
        }
    }

    /**
     * Set parcelable
     *
     * @param tag  String the symbolic tag
     * @param data Parcelable the data
     */
    public void setParcelable(String tag, Parcelable data) {
        setData(tag, data);
        preferencesUtils.setParcelable(tag, data);
    }

    /**
     * Returns parcelable from its unique identifier
     *
     * @param tag           String the symbolic tag
     * @param parcelCreator Parcelable.Creator<T> the creator
     *
     * @return the parcelable or null if casting fails or it can't
     * be found on the device.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParcelable(String tag, Parcelable.Creator<T> parcelCreator) {
        Object result = session.get(tag);
        if (result == null) {
            // Any Throwable raised while reading the parcelable is logged and the stored entry is
            // removed. The method then returns null, and nothing is cached.
            try {
                result = preferencesUtils.getParcelable(tag, parcelCreator);
                setData(tag, result);
            } catch (Throwable throwable) {
                // Drop the stored value if it can't be read back
                AppUtils.log(throwable);
                preferencesUtils.removePreference(tag);
            }
        }

        return (T) result;
    }

    /**
     * Removes the tag from both layers, so a later read cannot bring the old value back from
     * preferences.
     */
    public void clearData(String tag) {
        session.remove(tag);
        preferencesUtils.removePreference(tag);
    }

    /**
     * Check if a data tag has some saved data.
     *
     * @param tag String The tag
     * @return boolean True if exists, false otherwise
     */
    public boolean containsData(String tag) {
        // True if either layer has the tag. A value that exists only in preferences counts even
        // before it has ever been read.
        return session.containsKey(tag) || preferencesUtils.containsPreference(tag);
    }

    public Long getLong(String tag) {
        return getData(tag, Long.class);
    }

    public Boolean getBoolean(String tag) {
        Boolean booleanValue = getData(tag, Boolean.class);
        // A missing value reads as false, so callers cannot tell unset from false without
        // containsData.
        return booleanValue != null && booleanValue;
    }

    public String getString(String tag) {
        return getData(tag, String.class);
    }

    public Integer getInteger(String tag, Integer defaultValue) {
        Integer integerValue = getData(tag, Integer.class);
        return integerValue != null ? integerValue : defaultValue;
    }

    public Integer getInteger(String tag) {
        return getData(tag, Integer.class);
    }

    public StoreBO getStore() {
        StoreBO storeBO = getData(PREFERENCE_STORE, StoreBO.class);
        try {
            // Picks one of three descriptions: null store, store without id, or "id, code - name"
            // (id 12, "ES", "Spain" gives "12, ES - Spain"). A tracking failure is logged and does
            // not stop the store from being returned.
            String storeDes = storeBO == null ? "null , WARNING restoring a null store" : storeBO.getId() == null ? "restoring store without id" : getStoreTrackingDes(storeBO);
            TrackingHelper.setEnvironmentData("LAST RESTORED STORE", storeDes);
        } catch (Throwable e) {
            AppUtils.log(e);
        }

        return storeBO;
    }

    public void setStore(StoreBO storeBO) {
        try {
            String storeDes = storeBO == null ? "null , WARNING saving a null store" : storeBO.getId() == null ? "saving store without id" : getStoreTrackingDes(storeBO);
            TrackingHelper.setEnvironmentData("LAST STORED STORE", storeDes);
        } catch (Throwable e) {
            AppUtils.log(e);
        }
        // The store is persisted before the analytics reset. A null store clears the saved one and
        // skips the reset.
        setDataPersist(PREFERENCE_STORE, storeBO);
        if (null != storeBO) {
            QuaravoApplication.resetAnalyticsDynamicClientsOnStoreChanged(storeBO);
        }

    }

    private String getStoreTrackingDes(StoreBO store) {
        // Formats the id with %d and the country code and name with %s, using the default locale.
        return String.format(Locale.getDefault(), "%d, %s - %s", store.getId(), store.getCountryCode(), store.getCountryName());
    }

    /**
     * Returns the X_CONF response saved in session or preferences.
     */
    @Deprecated
    public XConfResponseBO getXConf() {
        return getData(PREFERENCE_XCONF, XConfResponseBO.class);
    }

    public void setXConf(XConfResponseBO xConfResponseBO) {
        setDataPersist(PREFERENCE_XCONF, xConfResponseBO);
    }

    public void saveCmsConfigurations(List<AppConfigurationBO> appConfigurationBOList){
        // A null or empty list leaves the previously saved configuration untouched. The list is
        // kept as one JSON string under a plain tag, so it is not encrypted.
        if(CollectionExtensions.isNotEmpty(appConfigurationBOList)) {
            Gson gson = new Gson();
            String jsonConf = gson.toJson(appConfigurationBOList);
            setDataPersist(PREFERENCE_CMS_CONF, jsonConf);
        }
    }

    public void saveCmsTranslations(Map<String, String> mapMessages){
        // A null or empty map keeps the previous translations. Like the configurations, they are
        // stored as a plain JSON string.
        if(mapMessages != null && !mapMessages.isEmpty()) {
            Gson gson = new Gson();
            String jsonMessages = gson.toJson(mapMessages);
            setDataPersist(PREFERENCE_CMS_TRANSLATIONS, jsonMessages);
        }
    }

    public List<AppConfigurationBO> getCmsConfigurations(){
        List<AppConfigurationBO> listConfig = new ArrayList<>();
        Gson gson = new Gson();
        try{
            // When nothing is stored, Gson returns null for a null string, so the caller can
            // receive null. The empty-list default survives only when parsing throws.
            listConfig = gson.fromJson(getData(PREFERENCE_CMS_CONF, String.class),
                    new TypeToken<List<AppConfigurationBO>>() {
                    }.getType());
        }catch (Throwable throwable){
            AppUtils.log(throwable);
        }
        return listConfig;
    }

    public Map<String, String> getCmsTranslations(){
        Map<String, String> messagesConfig = new HashMap<>();
        Gson gson = new Gson();
        try {
            // Same pattern as getCmsConfigurations: null when nothing is stored, and an empty map
            // only if parsing throws.
            messagesConfig = gson.fromJson(getData(PREFERENCE_CMS_TRANSLATIONS, String.class),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
        }catch (Throwable throwable) {
            AppUtils.log(throwable);
        }
        return messagesConfig;
    }

    public ValidationResponseBO getValidations() {
        return getData(VALIDATION_FORM, ValidationResponseBO.class);
    }

    public void setValidations(ValidationResponseBO validationResponseBO) {
        setDataPersist(VALIDATION_FORM, validationResponseBO);
    }

    public UserBO getUser() {
        // The user lives under an encrypted tag, so it is persisted as encrypted JSON and
        // decrypted on the first read after a cache reset.
        return getData("CURRENT_USER_ENCRYPTED", UserBO.class);
    }

    public void setUser(UserBO currentUser) {
        // The previous user must be read before the overwrite. Otherwise the comparison below
        // would see the new user on both sides.
        final UserBO previousUser = getUser();
        setDataPersist("CURRENT_USER_ENCRYPTED", currentUser);

        try {
            // A null on either side notifies only when the other side is not null; otherwise the
            // users are compared by id, so the same user set again never notifies analytics;
            // any exception from the id check is logged and ignored.
            if (previousUser == null || currentUser == null ? previousUser != currentUser : !Objects.equals(previousUser.getUserId(), currentUser.getUserId())) {
                AnalyticsHelper.INSTANCE.onUserChanged(QuaravoApplication.get(), AnalyticsUtil.getStore(), currentUser, getUserGender(), "uterque");
            }
        } catch (Throwable e) {
            AppUtils.log(e);
        }
    }

    public AddressBO getAddress() {
        return getData("USER_ADDRESS_ENCRYPTED", AddressBO.class);
    }

    public void setAddress(AddressBO address) {
        setDataPersist("USER_ADDRESS_ENCRYPTED", address);
    }

    public String getPushDeviceKey() {
        return getData("PUSH_DEVICE_KEY", String.class);
    }

    public void setPushDeviceKey(String pushDeviceKey) {
        setDataPersist("PUSH_DEVICE_KEY", pushDeviceKey);
    }

    public boolean isWalletUser() {
        // A null user or a null wallet flag both give false. The repeated getUser calls hit the
        // map after the first load.
        return getUser() != null && getUser().getWalletUser() != null && getUser().getWalletUser();
    }

    public boolean isWalletStore() {
        // A null store or a null wallet-enabled flag gives false.
        return getStore() != null && getStore().getWalletEnabled() != null && getStore().getWalletEnabled();
    }

    public Integer getLaunchDelay() {
        Integer time = getData("LAUNCH_DELAY", Integer.class);
        // Falls back to 10000 when no delay has been stored.
        return time == null ? 10000 : time;
    }

    public void setLaunchDelay(Integer launchDelay) {
        setDataPersist("LAUNCH_DELAY", launchDelay);
    }

    public String getLockHtml() {
        return getData("LOCK_APP_HTML", String.class);
    }

    public void setLockHtml(String html) {
        setDataPersist("LOCK_APP_HTML", html);
    }

    public String getLockHtmlUpdate() {
        return getData("LOCK_APP_UPDATE_CONTENT", String.class);
    }

    public void setLockHtmlUpdate(String html) {
        setDataPersist("LOCK_APP_UPDATE_CONTENT", html);
    }

    public Gender getUserGender() {
        Gender result = null;

        // USER_GENDER, written by setUserGender, takes precedence over the integer selectedGender.
        // That value maps 0 to FEMALE, 1 to MALE and 2 to KID, and any other number to null. These
        // are the same codes as GenderCms WOMEN, MEN and BG.
        if (containsData("USER_GENDER")) {
            result = getData("USER_GENDER", Gender.class);
        } else if (containsData("selectedGender")) {
            final Integer gender = getData("selectedGender", Integer.class);
            switch (gender) {
                case 0 :
                    result = Gender.FEMALE;
                    break;
                case 1:
                    result = Gender.MALE;
                    break;
                case 2:
                    result = Gender.KID;
                    break;
                default :
                    break;
            }
        }

        return result;
    }

    public void setUserGender(Gender userGender) {
        setDataPersist("USER_GENDER", userGender);
    }

    public Boolean isLockedApp() {
        // Reads as false when the flag has never been stored.
        return getData("APP_IS_LOCKED", Boolean.class, false);
    }

    public void setLockedApp(Boolean isLockedApp) {
        setDataPersist("APP_IS_LOCKED", isLockedApp);
    }

    public Integer getAcceptedPoliciesVersion() {
        return getData("PoliciesVersion", Integer.class);
    }

    public void setPoliciesVersion(Integer version) {
        setDataPersist("PoliciesVersion", version);
    }

    public int getLatestAppVersion() {
        // Reads as 0 when no version has been stored.
        return getInteger("LATEST_APP_VERSION", 0);
    }

    public void setLatestAppVersion(int version) {
        setDataPersist("LATEST_APP_VERSION", version);
    }

    public boolean getAppRatingPrefs() {
        // Defaults to true when unset. The containsData check is needed because getBoolean alone
        // would turn a missing value into false.
        boolean rateValue = true;
        if (containsData("APP_RATING_PREFS")) {
            rateValue = getBoolean("APP_RATING_PREFS");
        }

        return rateValue;
    }

    public void setAppRatingPrefs(boolean rate) {
        setDataPersist("APP_RATING_PREFS", rate);
    }

    /**
     * Pairs each constant with a fixed integer code, 0 to 2, which getGender returns.
     */
    public enum GenderCms {
        WOMEN(0),
        MEN(1),
        BG(2);

        private int gender;

        GenderCms(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return gender;
        }
    }

    /**
     * The store's Google Pay keys (its gateway key, from the store's configuration).
     */
    public GooglePayKeysBO getGooglePayKeys() {
        // A new object is built on every call from AppConfiguration. Nothing is cached in the
        // session map.
        return new GooglePayKeysBO(AppConfiguration.getGooglePayGatewayKeyValue());
    }

    @Override
    public String getChatUrlServer() {
        return AppConfiguration.getChatServerUrlValue();
    }

    @Override
    public  WorkGroupConfigurationBO getWorkgroupConfiguration() {
        // Falls back to the shared empty configuration instead of returning null when nothing is
        // stored or the stored parcel cannot be read.
        WorkGroupConfigurationBO workGroupConfigurationBO = getParcelable("WORKGROUP_CHAT_CONFIG", WorkGroupConfigurationBO.CREATOR);
        if (workGroupConfigurationBO == null) {
            workGroupConfigurationBO = WorkGroupConfigurationBO.EMPTY_WORKGROUP_CONFIG;
        }

        return workGroupConfigurationBO;
    }

    public boolean isFlagshipStoreNotificationEnabled() {
        boolean result = false;
        if (getStore() == null || getStore().getConfigurations() == null) {
            return false;
        }

        // The first configuration named ACTIVE_FLAGSHIP_STORE_PUSH decides. Only the exact value
        // "1" enables it; any other value, or no such entry, gives false.
        for (ConfigurationBO configurationBO : getStore().getConfigurations()) {
            if (configurationBO.getParametro().equals("ACTIVE_FLAGSHIP_STORE_PUSH")) {
                result = "1".equals(configurationBO.getValor());
                break;
            }
        }

        return result;
    }

    /**
     * Removes user and lock related tags from both layers. Tags not listed, such as the store,
     * push device key, policies version, X_CONF and CMS data, are kept, and ignoreLockThisSession
     * is untouched.
     */
    public void clear() {
        clearData("USER_ADDRESS_ENCRYPTED");
        clearData("USER_EMAIL");
        clearData("USER_PASSWORD");
        clearData("CURRENT_USER_ENCRYPTED");
        clearData("USER_REALM_KEY");
        clearData("LAUNCH_DELAY");
        clearData("LOCK_APP_HTML");
        clearData("IS_FACEBOOK_LOGIN");
        clearData("WAS_WALLET_INTRO_SHOWED");
        clearData("APP_IS_LOCKED");
        clearData("WISHLIST_MIGRATION_ALREADY_DONE");
        clearData("selectedGender");
        clearData("ZIPCODE_SELECTED");
        clearData("STATE_LOCATION_SELECTED");
        clearData("CITY_LOCATION_SELECTED");
        clearData("DISTRICT_LOCATION_SELECTED");
        clearData("genderSet");
        clearData("LATEST_APP_VERSION");
        clearData("APP_RATING_PREFS");
    }

    public void clearXConf(){
        clearData(PREFERENCE_XCONF);
    }

    public void clearCmsConf() {
        clearData(PREFERENCE_CMS_CONF);
    }

    public void clearCmsTranslations() {
        clearData(PREFERENCE_CMS_TRANSLATIONS);
    }

    public void setGendersEnabled(String[] gendersEnabled) {
        // The array is persisted under a plain tag and read back with String[].class.
        setDataPersist("gendersEnabled", gendersEnabled);
    }

    public String[] getGendersEnabled() {
        return getData("gendersEnabled", String[].class);
    }


    public void setIgnoreLockThisSession(boolean ignoreLockThisSession) {
        this.ignoreLockThisSession = ignoreLockThisSession;
    }

    public boolean isIgnoreLockThisSession() {
        return ignoreLockThisSession;
    }

    public void clearCache(){
        // Only the memory layer is dropped. Preferences are untouched, so the next reads reload
        // and decrypt from storage.
        session = new HashMap<>();
    }

    @Override
    public String getUserName() {
        // Returns an empty string rather than null when no user is stored. The chat getters below
        // use "" as their fallback too.
        return getUser() != null ? UserUtils.getFullName(getUser()): "";

    }

    @Override
    public String getUserEmail() {
        return getUser() != null ? getUser().getEmail(): "";
    }

    @Override
    public String getTempUserEmail() {
        // The chat contact values sit under encrypted tags, with "" as the fallback when unset.
        return getData("CHAT_USER_EMAIL_ENCRYPTED", String.class, "");
    }

    @Override
    public String getTempUserName() {
        return getData("CHAT_USER_NAME_ENCRYPTED", String.class, "");
    }

    public boolean isUserLogged(){
        final UserBO user = getUser();
        // Logged means a stored user that is not anonymous. With no user, both this and
        // isAnonymousUser return false.
        return user != null && !user.isAnonymous();
    }

    public boolean isAnonymousUser() {
        final UserBO user = getUser();
        return user != null && user.isAnonymous();
    }

    public boolean isProEnvironment() {
        String endpoint = getString("ENDPOINT");
        // True only if the stored ENDPOINT contains one of the two fixed production prefixes. A
        // missing or empty endpoint gives false.
        return StringExtensions.isNotEmpty(endpoint) && (endpoint.contains("https://www.shop.example/itxrest/") || endpoint.contains("https://www.shop-cn.example/itxrest/"));
    }

    public boolean isArActivated() {
        // A store must exist even when AR is turned on by AppConfiguration. With no store this
        // returns false.
        return getStore() != null && (getStore().getEnableVideoFit() || AppConfiguration.isArEnabled());
    }

    public String getSelectedLanguageName(){
        final StoreBO store = getStore();
        // Each link of the store, language and name chain is checked, and any null gives an empty
        // string.
        if(store != null && store.getSelectedLanguage() != null && store.getSelectedLanguage().getName() != null){
            return store.getSelectedLanguage().getName();
        }
        return "";
    }

    public void setCountryAgrupationId(Long countryAgrupationId) {
        setDataPersist("COUNTRY_AGRUPATION_ID", countryAgrupationId);
    }

    public Long getCountryAgrupationId() {
        return getData("COUNTRY_AGRUPATION_ID", Long.class);
    }

    public String getUserIdString() {
        // Returns null, not an empty string, when there is no user or the user has no id.
        if (getUser() != null && getUser().getUserId() != null) {
            return getUser().getUserId().toString();
        }
        return null;
    }

    @Nonnull
    @Override
    public String getMeccanoCID() {
        // Passes this session to MeccanoUtils, which derives the identifier from it.
        return MeccanoUtils.getMeccanoCID(this);
    }

    private boolean isEncrypted(String tag) {
        // The suffix alone decides the storage format. Reads and writes of a value must use the
        // same tag, or a plain read would meet an encrypted string.
        return tag.endsWith("_ENCRYPTED");
    }

    /**
     * Returns true once per version (up to 63) so the wishcart hint is shown only the first time.
     */
    public boolean shouldShowWishCartHint() {
        boolean shouldShow = false;
        // restrict showing hint only if current device supports wishcart slider
        boolean wishcartHasRowControls = ResourceUtil.getBoolean(R.bool.wishcart_has_row_slider_controls);
        if (wishcartHasRowControls) {
            try {
                Integer avRegisteredVersion = getInteger("WISHLIST_HINT_SHOWN_FOR_VERSION");
                // A missing or lower stored version makes the hint show and records 63. For
                // example, a stored 62 returns true and saves 63, and the next call reads 63 and
                // returns false. Errors are logged and the method returns false.
                if (avRegisteredVersion == null || (avRegisteredVersion < 63)) {
                    setDataPersist("WISHLIST_HINT_SHOWN_FOR_VERSION", 63);
                    shouldShow = true;
                }
            } catch (Exception ex) {
                Log.w(TAG, "shouldShowWishCartHint: unable to get version for wishcart slider control hint", ex);
            }
        }
        return shouldShow;
    }

    public InAppNotificationBO getInAppNotification() {
        return getData(IN_APP_NOTIFICATION, InAppNotificationBO.class);
    }

    public void setInAppNotification(InAppNotificationBO message) {
        setDataPersist(IN_APP_NOTIFICATION, message);
    }

    public void clearInAppNotification() {
        clearData(IN_APP_NOTIFICATION);
    }

    public boolean isOldInstallation() {
        // Reads as false when the flag has never been stored.
        return getBoolean(IS_OLD_INSTALLATION);
    }

    /**
     * Persists whether this is an old installation.
     *
     * @param isOldInstallation boolean that indicate the install.
     */
    public void setOldInstallation(boolean isOldInstallation) {
        setDataPersist(IS_OLD_INSTALLATION, isOldInstallation);
    }
}
