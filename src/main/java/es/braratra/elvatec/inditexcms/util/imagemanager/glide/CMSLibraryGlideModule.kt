/*
 * Sets the HTTP client Glide uses for URL fetches by replacing its default GlideUrl-to-InputStream
 * loader with an OkHttp one. If CMS already holds an app OkHttpClient, that client is reused as is
 * and nothing else runs. Otherwise a new client is built with 5-second timeouts, no cache, retries
 * and redirects. On API 19 to 21 it is also given a TLS 1.2 socket factory and connection specs.
 */
package es.braratra.elvatec.inditexcms.util.imagemanager.glide

import android.content.Context
import android.os.Build
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule

import es.braratra.elvatec.inditexcms.initializer.CMS
import es.braratra.elvatec.inditexcms.util.Tls12SocketFactory

import java.io.InputStream
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

class CMSLibraryGlideModule : LibraryGlideModule() {

    //--------------------------------//
    //  Public methods
    //--------------------------------//

    /**
     * Allows to override Glide's config for custom timeout.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

        //Reuses the OkHttpClient set on CMS, if any
        CMS.okHttpClientAppInstance?.run {
            // This routes Glide's URL loads through the app's existing client.
            registry.replace(
                    GlideUrl::class.java,
                    InputStream::class.java,
                    OkHttpUrlLoader.Factory(this)
            )
            // Returning here skips the fallback client below, so its timeouts and TLS setup never
            // touch the reused client.
            return
        }

        //----------------------------------//
        //  New OkHttpClient build & config
        //----------------------------------//

        val clientBuilder = OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(null)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
        val okHttpClient = enableTls12OnPreLollipop(clientBuilder).build()

        registry.replace(
                GlideUrl::class.java,
                InputStream::class.java,
                OkHttpUrlLoader.Factory(okHttpClient)
        )
    }

    //--------------------------------//
    //  Crypto. TLS 1.2
    //--------------------------------//

    fun enableTls12OnPreLollipop(client: OkHttpClient.Builder): OkHttpClient.Builder = client.apply {
        // Only API levels 19 through 21 inclusive are changed; on other levels the builder is
        // returned as is. Failures inside are logged and swallowed, so the client may end up with
        // only part of this setup, such as the socket factory set but the default connection
        // specs.
        if (Build.VERSION.SDK_INT in 19..21) {
            try {
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                // This throws unless the platform default is exactly one X509TrustManager; the
                // catch below logs that and the steps after it are skipped.
                check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
                    "Unexpected default trust managers:" + Arrays.toString(trustManagers)
                }
                val trustManager = trustManagers[0] as X509TrustManager

                val tlsContext = SSLContext.getInstance("TLS")
                tlsContext.init(null, arrayOf<TrustManager>(trustManager), null)

                val sc = SSLContext.getInstance("TLSv1.2")
                sc.init(null, null, null)
                sslSocketFactory(Tls12SocketFactory(sc.socketFactory), trustManager)

                val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build()

                val specs = ArrayList<ConnectionSpec>()
                specs.add(cs)
                // Specs are offered in order: TLS 1.2 only first, then the broader compatible set,
                // then CLEARTEXT so plain http image URLs still load.
                specs.add(ConnectionSpec.COMPATIBLE_TLS)
                specs.add(ConnectionSpec.CLEARTEXT)

                connectionSpecs(specs)
            } catch (exc: Throwable) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc)
            }
        }
    }
}
