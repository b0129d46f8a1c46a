/*
 * Builds the app's HTTP stack for the Dagger graph. provideCookieManager makes one CookieManager,
 * and provideOkHttpClient wraps it in CookieManagerJar, adds 30-second timeouts and an interceptor
 * carrying the app version, then passes the builder through enableTls12OnPreLollipop before
 * building the one shared client. Both Retrofit providers take that client and the graph's Gson,
 * and read their base URL from the static ENDPOINT at the moment they run, so ENDPOINT has to hold
 * its final value before the first Retrofit is requested. getHost derives a site root from
 * ENDPOINT, and getUnsafeOkHttpClient returns a separate builder that none of these providers
 * call.
 */
package es.braratra.elvatec.di.modules;

import android.os.Build;

import com.google.gson.Gson;

import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.BuildConfig;
import es.braratra.elvatec.data.ws.restadapter.interceptor.CoreRequestInterceptor;
import es.braratra.elvatec.util.cookie.CustomCookieStore;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import dagger.Module;
import dagger.Provides;

import okhttp3.ConnectionSpec;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP side of the graph: one OkHttpClient (session headers through CoreRequestInterceptor,
 * cookies through the app's CookieManager) and the Retrofit instances on ENDPOINT.
 */
@Module
public class ApiModule {

    /**
     * The same value limits connecting, each read and each write of the shared client; a call that
     * exceeds one of them fails with an IOException from OkHttp.
     */
    private static final long TIMEOUT_SECONDS = 30;

    /**
     * The API root: BrandConstants.ENDPOINT plus "2/". QuaravoApplication.setupEndpoint changes
     * both; the Retrofit instances take the value they find when the graph builds them.
     */
    public static String ENDPOINT = BrandConstants.ENDPOINT + "2/";

    /**
     * Reads the field at call time, so after ENDPOINT changes it returns the new value, while
     * Retrofit instances already built keep the old one.
     */
    public static String getENDPOINT() {
        return ENDPOINT;
    }

    /**
     * Scheme, host and (when not the default one) port of ENDPOINT, with a final "/": for
     * "https://www.brand.example/itxrest/2/" it is "https://www.brand.example/".
     */
    public static String getHost() {
        // HttpUrl.parse returns null for text that is not an http or https URL; ENDPOINT then
        // comes back unchanged, with its path still on it.
        HttpUrl url = HttpUrl.parse(ENDPOINT);
        if (url == null) {
            return ENDPOINT;
        }
        return url.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }

    /**
     * A client builder that trusts every certificate and host name. Only for builds that may use
     * it (QuaravoApplication.canUseUnsafeClient).
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            final X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new java.security.SecureRandom());
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                    .hostnameVerifier((hostname, session) -> true);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Android 4.1 to 5.0 (API 16-21) support TLS 1.2 but leave it off: there the builder gets a
     * socket factory that turns it on. Later versions have it on, and the builder is returned as
     * it is.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            try {
                // A null KeyStore makes the factory load the system's default CA certificates, so
                // server checks stay as usual; only the protocol setup changes.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // OkHttp needs the X509TrustManager together with the socket factory; if the first
                // manager is not one, the ClassCastException lands in the catch below and the
                // builder keeps its defaults.
                X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);

                // MODERN_TLS narrowed to TLS 1.2 while keeping its cipher suites; OkHttp falls
                // back through the specs in list order, so a server that refuses it can still be
                // reached with COMPATIBLE_TLS.
                ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();
                // CLEARTEXT has to be listed as well, because a spec list without it makes OkHttp
                // refuse plain http URLs.
                builder.connectionSpecs(Arrays.asList(tls12, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
            } catch (GeneralSecurityException | ClassCastException e) {
                // Without TLS 1.2 the client keeps the platform's defaults.
            }
        }
        // The builder passed in is the one returned in every case, so the caller can chain build()
        // on it.
        return builder;
    }

    @Provides
    @Singleton
    CookieManager provideCookieManager() {
        // ACCEPT_ALL stores cookies from any host, including third-party ones; as a singleton this
        // manager is shared by the client's jar and by anything else that injects CookieManager.
        return new CookieManager(new CustomCookieStore(), CookiePolicy.ACCEPT_ALL);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(CookieManager cookieManager) {
        // The interceptor is an application interceptor, run once per call ahead of OkHttp's
        // redirects and retries; the jar is consulted for every network request and response.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cookieJar(new CookieManagerJar(cookieManager))
                .addInterceptor(new CoreRequestInterceptor().setVersionHeader(BuildConfig.VERSION_NAME));
        // The TLS step comes last so it changes the builder that already holds the timeouts, jar
        // and interceptor; build() then produces the one client that both Retrofit providers
        // share.
        return enableTls12OnPreLollipop(builder).build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
        // ENDPOINT is read once here; Retrofit rejects a base URL whose path does not end in "/",
        // which the "2/" suffix satisfies, and relative service paths resolve beneath it.
        return new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * The cart and wishlist services ("servcart") live under the same API root.
     */
    @Provides
    @Singleton
    @Named("servcart")
    Retrofit provideServCartRetrofit(OkHttpClient okHttpClient, Gson gson) {
        // Built like provideRetrofit but kept apart by the @Named qualifier, so a consumer asking
        // for "servcart" gets a separate Retrofit object over the same client, Gson and base URL.
        return new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * OkHttp's cookies kept in the app's java.net.CookieManager, the store that the deep links
     * write to.
     */
    static final class CookieManagerJar implements CookieJar {

        /**
         * Shared with the rest of the graph; OkHttp calls the jar for every request and response,
         * possibly from several of its threads at once.
         */
        private final CookieManager cookieManager;

        CookieManagerJar(CookieManager cookieManager) {
            this.cookieManager = cookieManager;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Cookie.toString() gives a Set-Cookie style string with the cookie's attributes, so
            // CookieManager parses these back as if the server had sent them in one Set-Cookie
            // header list for this URL.
            List<String> headers = new ArrayList<>();
            for (Cookie cookie : cookies) {
                headers.add(cookie.toString());
            }
            Map<String, List<String>> responseHeaders = new HashMap<>();
            responseHeaders.put("Set-Cookie", headers);
            try {
                // url.uri() gives the java.net.URI that CookieManager matches against each
                // cookie's domain and path.
                cookieManager.put(url.uri(), responseHeaders);
            } catch (IOException ignored) {
                // The cookies are not kept.
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            Map<String, List<String>> headers;
            try {
                URI uri = url.uri();
                // With an empty request-header map the result holds only the stored cookies for
                // this URI; each value under "Cookie" can carry one or more name=value pairs
                // separated by ";", which the loops below split and trim.
                headers = cookieManager.get(uri, Collections.<String, List<String>>emptyMap());
            } catch (IOException e) {
                // A failed lookup sends the request without cookies instead of failing it.
                return Collections.emptyList();
            }
            List<Cookie> cookies = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // The key is matched without regard to case; any other key is skipped.
                if ("Cookie".equalsIgnoreCase(entry.getKey())) {
                    for (String header : entry.getValue()) {
                        for (String pair : header.split(";")) {
                            // Each pair is parsed as a fresh Set-Cookie value for this URL, so
                            // "sid=abc" becomes a host-only cookie for url's host; a piece without
                            // "=", such as the empty one a trailing ";" leaves, gives null and is
                            // dropped.
                            Cookie cookie = Cookie.parse(url, pair.trim());
                            if (cookie != null) {
                                cookies.add(cookie);
                            }
                        }
                    }
                }
            }
            // An empty list means OkHttp sends no Cookie header.
            return cookies;
        }
    }

    /**
     * Turns TLS 1.2 on in every socket that the wrapped factory creates.
     */
    private static final class Tls12SocketFactory extends SSLSocketFactory {

        /**
         * The only entry, so patched sockets have TLS 1.0 and 1.1 turned off and negotiate TLS 1.2
         * alone.
         */
        private static final String[] TLS_V12_ONLY = {"TLSv1.2"};

        private final SSLSocketFactory delegate;

        Tls12SocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher-suite queries go straight to the wrapped factory; the enabled protocols are
            // the only thing this class changes.
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        /**
         * The layered form wraps a socket that is already connected, which is how OkHttp starts
         * TLS over its own socket; each of the five overloads passes its result through patch.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return patch(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        /**
         * The instanceof check lets any socket that is not an SSLSocket through unchanged.
         */
        private Socket patch(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_V12_ONLY);
            }
            // The same socket object comes back, so callers see it as the wrapped factory made it
            // apart from the protocol list.
            return socket;
        }
    }
}
