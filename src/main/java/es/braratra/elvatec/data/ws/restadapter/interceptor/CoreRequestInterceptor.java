/*
 * Rewrites each outgoing OkHttp request before it is sent. Requests carry marker headers
 * (language/catalog, app id, catalog, Akamai, Api_version) that turn URL and header rewrites on or
 * off. intercept reads the markers from the original request, applies the changes to a URL builder
 * and a request builder, and then strips the markers so they never reach the server. Only URLs
 * that contain the brand endpoint get the appId, brandId, language and catalog query parameters
 * and a possible host switch. After that, session tokens, User-Agent, Version and the extra
 * headers are added, and the chain proceeds.
 */
package es.braratra.elvatec.data.ws.restadapter.interceptor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.akamai.botman.CYFMonitor;

import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.AppConstants;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CoreRequestInterceptor implements Interceptor {

    private static final String TAG = "CoreRequestInterceptor";

    private static final String NO_INCLUDE_CATALOG = "NO_INCLUDE_CATALOG";
    private static final String NO_INCLUDE_LANGUAGE_CATALOG_VALUE = "NO_INCLUDE_LANGUAGE_CATALOG";
    private static final String NO_INCLUDE_APP_ID_VALUE = "NO_INCLUDE_APP_ID";
    private static final String AKAMAI = "AKAMAI";
    private static final String AKAMAI_HEADER = "X-acf-sensor-data";

    /**
     * These are header lines in "Name: value" form that callers attach to a request. Only a
     * non-empty value matters, because intercept tests the marker with TextUtils.isEmpty and then
     * removes it.
     */
    public static final String NO_INCLUDE_LANGUAGE_CATALOG = NO_INCLUDE_LANGUAGE_CATALOG_VALUE + ": Use";
    public static final String NO_INCLUDE_APP_ID = NO_INCLUDE_APP_ID_VALUE + ": Use";
    public static final String INCLUDE_AKAMAI = AKAMAI + ": Use";
    /**
     * This is a standard Cache-Control line. intercept neither reads nor removes it, so it reaches
     * the server unchanged.
     */
    public static final String NO_CACHE = "Cache-Control: no-cache";

    // HeaderName:Value
    private Pair<String,String> userAgent = new Pair<>("User-Agent", AppConstants.getUserAgent());
    /**
     * This header is sent on every request through header(), which replaces any Version header the
     * request already had. It stays "0.0.0" until setVersionHeader is called.
     */
    private Pair<String,String> versionHeader = new Pair<>("Version", "0.0.0");

    /**
     * Returns this so the call can be chained when the interceptor is set up. The new value
     * applies to every later request that passes through this interceptor.
     */
    public CoreRequestInterceptor setVersionHeader(String versionHeaderValue) {
        this.versionHeader = new Pair<>("Version", versionHeaderValue);
        return this;
    }
    /**
     * Each pair is appended with addHeader to every request, after all the other headers.
     */
    private List<Pair<String,String>> extraHeaders = new ArrayList<>();

    public static final String API_VERSION = "Api_version";
    /**
     * This is a ready-made header line. A request that carries it has its "2" path segment
     * replaced by "1" in processApiVersion.
     */
    public static final String API_VERSION_1 = "Api_version:1";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // INIT
        HttpUrl url = request.url();
        HttpUrl.Builder urlBuilder = url.newBuilder();
        SessionData sessionData = DIManager.getAppComponent().getSessionData();
        String noIncludeCatalogValue = request.headers().get(NO_INCLUDE_CATALOG);
        String noIncludeLanguageCatalogValue = request.headers().get(NO_INCLUDE_LANGUAGE_CATALOG_VALUE);
        String noAppIdValue = request.headers().get(NO_INCLUDE_APP_ID_VALUE);
        // Each flag is true when its marker header is absent, meaning that
        // parameter should be added.
        boolean includeLanguageCatalog = TextUtils.isEmpty(noIncludeLanguageCatalogValue);
        boolean includeAppId = TextUtils.isEmpty(noAppIdValue);
        boolean includeCatalog = TextUtils.isEmpty(noIncludeCatalogValue);

        // Setting extra params ( AppId, BrandId, Language, Catalog )
        final String requestUrl = url.url().toString();
        // Other URLs skip the query rewrites but still get the api version change, the Akamai
        // handling and the session headers below.
        if ( !TextUtils.isEmpty(requestUrl) && requestUrl.contains(BrandConstants.ENDPOINT) ) {
            addExtraParams(url, urlBuilder, includeLanguageCatalog, includeAppId, includeCatalog, sessionData);
        }

        // api version inside url
        processApiVersion(request, urlBuilder);

        HttpUrl newUrl = urlBuilder.build();
        Request.Builder builder = request.newBuilder().url(newUrl);

        // The marker headers were copied into the new builder, so they are removed here and in the
        // lines below; otherwise the server would receive them.
        removeApiVersionHeader(request, builder);

        if (!includeLanguageCatalog) { builder.removeHeader(NO_INCLUDE_LANGUAGE_CATALOG_VALUE); }
        if (!includeAppId) { builder.removeHeader(NO_INCLUDE_APP_ID_VALUE); }
        if (!includeCatalog) { builder.removeHeader(NO_INCLUDE_CATALOG); }

        // AKAMAI Bot Manager: Headers
        processAkamaiBMHeader(request, builder);

        // Session data ( UserID, token's )

        UserBO user = sessionData.getData("CURRENT_USER_ENCRYPTED", UserBO.class);
        // Both tokens must be present. In that case userId, which must be non-null here, and the
        // tokens overwrite any existing values, because header() replaces rather than appends.
        if (user != null && user.getWCToken() != null && user.getWCTrustedToken() != null) {
            builder.header("userId", user.getUserId().toString())
                    .header("WCToken", user.getWCToken())
                    .header("WCTrustedToken", user.getWCTrustedToken());

            // WCPersistent is optional and is sent only when it is set.
            if (user.getWCPersistent() != null) {
                builder.header("WCPersistent", user.getWCPersistent());
            }
        }

        // User-Agent
        builder.addHeader(userAgent.first, userAgent.second);

        // Version
        builder.header(versionHeader.first, versionHeader.second);

        // custom headers
        for (Pair<String, String> header: extraHeaders) {
            builder.addHeader(header.first, header.second);
        }

        return chain.proceed(builder.build());
    }

    /**
     * Adds query parameters to the rewritten URL. Every test reads oldUrl, so removals already
     * made in the builder don't change the later decisions.
     */
    private void addExtraParams(HttpUrl oldUrl, HttpUrl.Builder builder, boolean includeLanguageCatalog, boolean includeAppId, boolean includeCatalog, SessionData sessionData) {
        // App ID
        if (includeAppId) {
            builder.addQueryParameter("appId", AppConstants.APP_ID.toString());
        }

        // BrandId
        if (oldUrl.toString().contains("includeBrandId")) {
            builder.addQueryParameter("brandId", "7");
            builder.removeAllQueryParameters("includeBrandId");
        }

        // The storeHostName parameter is always removed from the builder, but the host changes
        // only when isSwitchingBetweenProEndpoints allows it.
        if (oldUrl.toString().contains("storeHostName")) {
            changeUrlHostForIncomingStore(oldUrl, builder);
        }

        // Catalog & Language
        if (includeLanguageCatalog && sessionData != null) {
            StoreBO store = sessionData.getStore();
            if (store != null) {
                // If the selected language or its id is null, the exception is logged and the
                // request goes on without languageId. catalogId comes after languageId in the same
                // try, so it is skipped as well.
                try {
                    builder.addQueryParameter("languageId", store.getSelectedLanguage().getId().toString());
                    // catalogId needs both includeLanguageCatalog and includeCatalog, so the
                    // language/catalog marker also suppresses it.
                    if (includeCatalog) {
                        builder.addQueryParameter("catalogId", String.valueOf(StoreUtils.getCatalogId()));
                    }
                } catch (Exception e) {
                    AppUtils.log(e);
                }
            }
        }
    }

    /**
     * The AKAMAI marker is stripped whenever it is present. The sensor-data header is added only
     * when the marker was present and the bot-manager resource flag is true; without the marker,
     * nothing changes.
     */
    private void processAkamaiBMHeader(Request request, Request.Builder builder) {
        // AKAMAI Bot Manager: Headers
        String headerAkamai = request.headers().get(AKAMAI);
        if (!TextUtils.isEmpty(headerAkamai)) {
            builder.removeHeader(AKAMAI);
            // only when the bot manager is active
            if ( ResourceUtil.getBoolean(R.bool.akamai_bot_manager_is_active) ) {
                builder.addHeader(AKAMAI_HEADER, CYFMonitor.getSensorData());
            }
        }
    }

    /**
     * Replaces the first encoded path segment that equals exactly "2" with the Api_version header
     * value. For example, /itxrest/2/catalog with Api_version: 1 becomes /itxrest/1/catalog.
     */
    private void processApiVersion(Request request, HttpUrl.Builder builder) {
        String apiVersion = request.headers().get(API_VERSION);
        if (!TextUtils.isEmpty(apiVersion)) {
            List<String> pathSegments = request.url().encodedPathSegments();
            int indexOfVersion = CollectionsKt.indexOfFirst(pathSegments, s -> Objects.equals(s, "2"));
            // -1 when the default version segment is not in the path
            if (indexOfVersion >= 0) {
                builder.setEncodedPathSegment(indexOfVersion, apiVersion);
            }
        }
    }

    private void removeApiVersionHeader(Request request, Request.Builder builder) {
        String apiVersion = request.headers().get(API_VERSION);
        if (!TextUtils.isEmpty(apiVersion)) {
            builder.removeHeader(API_VERSION);
        }
    }

    private void changeUrlHostForIncomingStore(HttpUrl oldUrl, HttpUrl.Builder newUrl) {
        // Remove storeHostName from url
        newUrl.removeAllQueryParameters("storeHostName");

        // The value is read from oldUrl because the parameter has just been removed from the
        // builder.
        String storeHostName = oldUrl.queryParameter("storeHostName");
        if (isSwitchingBetweenProEndpoints(oldUrl, storeHostName)) {
            newUrl.host(storeHostName);
        }
    }

    private boolean isSwitchingBetweenProEndpoints(HttpUrl oldUrl, String newHost) {
        return !TextUtils.isEmpty(newHost)
                && (oldUrl.toString().startsWith("https://www.shop-main.example/itxrest/")
                || oldUrl.toString().startsWith("https://www.shop-asia.example/itxrest/"))
                && ("https://www.shop-main.example/itxrest/".contains(newHost)
                || "https://www.shop-asia.example/itxrest/".contains(newHost));
    }

    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String deviceName = manufacturer + "||" + model;

        if (model.startsWith(manufacturer)) {
            deviceName = model;
        }

        deviceName = deviceName + "||Android" + Build.VERSION.RELEASE;

        return deviceName;
    }
}
