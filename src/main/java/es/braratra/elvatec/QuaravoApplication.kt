/*
 * Boots the app process: onCreate records the singleton instance, injects the Dagger fields,
 * starts the debug tools, registers itself for activity lifecycle callbacks, applies the saved
 * endpoint and then runs the remaining database, notification, image, CMS, analytics and SDK setup
 * concurrently on an IO coroutine. The companion exposes the instance through get() and holds the
 * endpoint and analytics setup, which read session data from the DI app component and use
 * instance, so they must not run before onCreate has assigned it. Every activity callback forwards
 * its event to TrackingHelper, and the start, stop and resume callbacks also keep the state behind
 * isApplicationVisible and currentActivity. setStore and
 * resetAnalyticsDynamicClientsOnStoreChanged are the hooks for a change of the user's store.
 */
package es.braratra.elvatec

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import cat.ereza.customactivityoncrash.CustomActivityOnCrash

import com.akamai.botman.CYFMonitor
import com.pushio.manager.PushIOManager

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import es.braratra.android.project.toolsdebug.DebugTools
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.modules.ApiModule
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.ClientConfig
import es.braratra.elvatec.inditexcms.initializer.CMS
import es.braratra.elvatec.inditexextensions.view.addIf
import es.braratra.elvatec.util.gender
import es.braratra.elvatec.util.user
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.LocaleHelper
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.tracking.TrackingHelper

import io.realm.Realm
import io.realm.RealmConfiguration

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.helper.ImageLoaderHelper

open class QuaravoApplication : Application(), Application.ActivityLifecycleCallbacks, HasAndroidInjector {

    private var paused: Int = 0

    private var resumed: Int = 0

    /**
     * started and stopped only ever grow and count every activity start and stop since launch, so
     * their difference is the number of activities currently started.
     */
    private var started: Int = 0

    private var stopped: Int = 0

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var debugTools: DebugTools

    /**
     * Set when an activity resumes and cleared when it pauses, so it is null between one
     * activity's pause and the next one's resume, and while the app is in the background.
     */
    var currentActivity: Activity? = null

    var justResumed: Boolean = false

    var lastConnectionStatus = true

    val isApplicationVisible: Boolean
        get() {
            justResumed = justResumed && !justResumed
            // True while at least one activity is started but not yet stopped. For example, after
            // three starts and two stops, 3 > 2 gives true; after the last stop it is 3 > 3, which
            // gives false.
            return started > stopped
        }

    /**
     * Property that indicates if the version is the pre-release one.
     */
    val isPreproductionVersion: Boolean
        // The build type of this build is "release"
        get() = PREPRODUCTION_VERSION.equals("release", ignoreCase = true)

    /**
     * Builds a new client on every read, which is why initializeTools reads it once and hands the
     * same client to both the image loader and the CMS. canUseUnsafeClient returns false, so the
     * builder that follows redirects, including SSL redirects, is the one passed to
     * enableTls12OnPreLollipop.
     */
    private val okHttpClientToImages: OkHttpClient
        get() = ApiModule.enableTls12OnPreLollipop(
            if (canUseUnsafeClient()) ApiModule.getUnsafeOkHttpClient()
            else OkHttpClient.Builder().followRedirects(true).followSslRedirects(true)
        ).build()

    /**
     * Property that indicates if the version is the debug one.
     */
    val isDebugVersion: Boolean
        get() = false

    /**
     * Rebuilt on every read from the current AppConfiguration flags, so initializeAnalyticModule
     * sees flag changes each time it runs. Each addIf call is guarded by its own flag.
     */
    protected val dynamicClients: List<Int>
        // 1006: Meccano analytics client, 1008: Colbenson client
        get() = ArrayList<Int>()
            .addIf(AppConfiguration.isMeccanoAnalyticsEnabled(), AnalyticsHelper.CLIENT_MECCANO)
            .addIf(AppConfiguration.isColbensonEnabled(), AnalyticsHelper.CLIENT_COLBENSON)

    override fun onCreate() {
        // instance must be assigned before anything else, because get() and
        // initializeAnalyticModule dereference the lateinit field and would throw if it were still
        // unset.
        instance = this
        super.onCreate()
        // Injection has to precede initializeDebugComponent, since debugTools is lateinit and is
        // only filled in here.
        DIManager.getAppComponent().inject(this)
        initializeDebugComponent()
        initializeDebugCookies()
        // Registering before any activity is created lets the start and stop counters see every
        // activity from the first one onward.
        registerActivityLifecycleCallbacks(this)
        initializeTools()
    }

    private fun initializeTools() {
        val imageClient = okHttpClientToImages
        // Runs synchronously on the main thread so that BrandConstants.ENDPOINT and
        // ApiModule.ENDPOINT already hold the stored endpoint before any background initializer
        // starts.
        setupEndpoint(null)

        // All eleven async blocks start at once on IO threads, so their order here is not their
        // execution order. The awaits only collect the results in a fixed sequence. Each
        // initializer returns true, so the log line is reached once all have finished. If any
        // initializer throws, the exception fails this launch and cancels the jobs still running.
        GlobalScope.launch(Dispatchers.IO) {
            val analyticOld = async { initializeOldAnalyticManager() }
            val analyticModule = async { QuaravoApplication.initializeAnalyticModule() }
            val crashLogger = async { setupCrashLoggers() }
            val notifyChannels = async { initializeNotificationChannels() }
            val setupRealm = async { setupRealm() }
            val imageLoader = async { initializeImageLoader(imageClient) }
            val colbenson = async { initializeSessionColbenson() }
            val facebook = async { setupFacebook() }
            val cmsInit = async { initializeCMS(imageClient) }
            val pushIoManager = async { initializePushIOManager() }
            val akamaiBm = async { initializeAkamaiBM() }
            if (!crashLogger.await()) return@launch
            if (!notifyChannels.await()) return@launch
            if (!setupRealm.await()) return@launch
            if (!imageLoader.await()) return@launch
            if (!analyticOld.await()) return@launch
            if (!colbenson.await()) return@launch
            if (!facebook.await()) return@launch
            if (!cmsInit.await()) return@launch
            if (!analyticModule.await()) return@launch
            if (!pushIoManager.await()) return@launch
            if (!akamaiBm.await()) return@launch
            Log.d(TAG, "onCreate Application finished")
        }
    }

    private fun initializeDebugComponent() {
        debugTools.initialize(this)
    }

    private fun initializeDebugCookies() {
    }

    /**
     * Open so that a subclass can add client ids. By default only the Google Tag Manager client is
     * started, and only on the full initialization path of initializeAnalyticModule.
     */
    open fun getAnalyticsClientsIds(): IntArray {
        return intArrayOf(AnalyticsHelper.CLIENT_GOOGLE_TAG_MANAGER)
    }

    internal fun initializeOldAnalyticManager(): Boolean {
        // The legacy tracker starts only when its boolean resource is true; the method reports
        // success either way.
        if (ResourceUtil.getBoolean(R.bool.app__initialize_old_analytic_module)) {
            DIManager.getAppComponent().analyticsManager.startTracker(instance)
        }
        return true
    }

    internal fun setupCrashLoggers(): Boolean {
        if (isPreproductionVersion) {
            CustomActivityOnCrash.install(this)
            CustomActivityOnCrash.setLaunchErrorActivityWhenInBackground(false)
            CustomActivityOnCrash.setShowErrorDetails(isPreproductionVersion)
        }
        return true
    }

    internal fun initializeNotificationChannels(): Boolean {
        // Notification channels exist only from API 26 (O) on, so older devices skip this step.
        // The as? cast gives null for an unexpected service type, and the ?. call then creates no
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            val channel = NotificationChannel(
                CHANNEL_ID, NOTIFICATION_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager?.createNotificationChannel(channel)
        }
        return true
    }

    internal fun setupRealm(): Boolean {
        // Realm.init must run before the default configuration is set. With
        // deleteRealmIfMigrationNeeded, a schema change deletes the local database file instead of
        // migrating it, so stored data is lost on such an upgrade.
        Realm.init(this)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().deleteRealmIfMigrationNeeded()
                .name(QUARAVO_REALM)
                .build()
        )
        return true
    }

    internal fun initializeImageLoader(okHttpClient: OkHttpClient): Boolean {
        ImageLoader.initialize(okHttpClient, this, ImageLoaderHelper())
        return true
    }

    internal fun initializeSessionColbenson(): Boolean {
        // Sets the "USER_COLBENSON" session entry to null on every application start.
        DIManager.getAppComponent().sessionData.setData("USER_COLBENSON", null)
        return true
    }

    internal fun setupFacebook(): Boolean {
        DIManager.getAppComponent().socialManager.setupFacebook()
        return true
    }

    internal fun initializeCMS(okHttpClient: OkHttpClient): Boolean {
        CMS.init(
            okHttpClient,
            resources.getBoolean(R.bool.scroll_and_expand_category_from_slider),
            getString(R.string.akamai_impolicy),
            cmsBaseFontUri
        )
        return true
    }

    internal fun initializePushIOManager(): Boolean {
        // Only obtains the manager for the application context; the returned instance is not kept
        // here.
        PushIOManager.getInstance(applicationContext)
        return true
    }

    internal fun initializeAkamaiBM(): Boolean {
        // The bot manager is set up only when its resource flag is true.
        if (ResourceUtil.getBoolean(R.bool.akamai_bot_manager_is_active)) {
            CYFMonitor.setLogLevel(15)
            CYFMonitor.initialize(this)
        }
        return true
    }

    /**
     * Sets the store selected by the user.
     *
     * @param store
     */

    fun setStore(store: StoreBO?) {
        // Clears the recently viewed products unless both the old and the new store have non-null,
        // equal ids. For example, old id 10 and new id 10 keep the list; old id 10 and new id 11,
        // or no previous store, clear it. Facebook is set up again afterwards because
        // facebookAppId depends on whether a store is set.
        val sessionData = DIManager.getAppComponent().sessionData
        val oldStore: StoreBO? = sessionData.store
        if (oldStore == null || oldStore.id == null || store == null || store.id == null || oldStore.id != store.id) {
            DIManager.getAppComponent().recentProductRepository.clear()
        }
        sessionData.setStore(store)
        DIManager.getAppComponent().socialManager.setupFacebook()
    }

    /**
     * Validate if the build application type can use unsafe client.
     *
     * @return true if the build type is not release.
     */
    fun canUseUnsafeClient(): Boolean {
        // Compares two identical literals, so the result is always false.
        return !"release".equals("release", ignoreCase = true)
    }

    /**
     * Property that indicates if the server for the app is a production server.
     *
     * @return True if production, false otherwise.
     */
    val isProductionServer: Boolean
        get() = if (CountryUtils.isChina()) {
            BrandConstants.ENDPOINT.equals("https://www.shop-cn.example/itxrest/", true)
        } else {
            BrandConstants.ENDPOINT.equals("https://www.shop.example/itxrest/", true)
        }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onActivityStarted(activity: Activity) {
        // Incremented on every activity start; isApplicationVisible compares it with stopped.
        started++
        TrackingHelper.trackOnActivityLifeCycle(activity, "STARTED")
    }

    override fun onActivityResumed(activity: Activity) {
        resumed++
        this.currentActivity = activity
        TrackingHelper.trackOnActivityLifeCycle(activity, "RESUMED")
    }

    override fun onActivityStopped(activity: Activity) {
        stopped++
        TrackingHelper.trackOnActivityLifeCycle(activity, "STOPPED")
    }

    override fun onActivityPaused(activity: Activity) {
        this.currentActivity = null
        paused++
        TrackingHelper.trackOnActivityLifeCycle(activity, "PAUSED")
    }

    override fun onActivityDestroyed(activity: Activity) {
        TrackingHelper.trackOnActivityLifeCycle(activity, "DESTROYED")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
        TrackingHelper.trackOnActivityLifeCycle(activity, "SAVE_INSTANCE_STATE", outState)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        TrackingHelper.trackOnActivityLifeCycle(activity, "CREATED", savedInstanceState)
    }

    /**
     * Null whenever the session has no store, so analytics receive a Facebook app id only after a
     * store has been chosen.
     */
    private val facebookAppId: String?
        get() {
            var facebookAppId: String? = null
            if (DIManager.getAppComponent().sessionData.getStore() != null) {
                facebookAppId = AppConfiguration.getFacebookAppIdValue()
            }
            return facebookAppId
        }

    companion object {

        /**
         * Tag used for the class.
         */
        private const val TAG = "QuaravoApplication"

        /**
         * Version that indicates the pre-production application version.
         */
        private const val PREPRODUCTION_VERSION = "preproduction"

        /**
         * Public so that code building notifications can post to the channel created in
         * initializeNotificationChannels.
         */
        const val CHANNEL_ID = "Channel7"
        private const val NOTIFICATION_NAME = "ChannelUterq\u00fce"

        /**
         * Reference to the current instance.
         */
        private lateinit var instance: QuaravoApplication

        /**
         * Realm db name
         */
        private const val QUARAVO_REALM = "quaravo.realm"

        val cmsBaseFontUri: Uri by lazy {
            Uri.EMPTY
        }

        @JvmStatic
        fun get(): QuaravoApplication {
            return instance
        }

        /**
         * Reinitializes the dynamic analytics clients and notifies the store change.
         *
         * @param store
         */
        @JvmStatic
        fun resetAnalyticsDynamicClientsOnStoreChanged(store: StoreBO) {
            // Passing true skips the fixed clients and re-creates only the dynamic ones for the
            // new store.
            initializeAnalyticModule(true)
            AnalyticsHelper.onStoreChanged(
                get(),
                store,
                user,
                gender,
                "uterque",
                DIManager.getAppComponent().sessionData.isProEnvironment
            )
        }

        @JvmStatic
        fun setupEndpoint(endPointSelected: String?): Boolean {
            var endPoint = endPointSelected
            if (endPoint.isNullOrEmpty()) {
                endPoint = DIManager.getAppComponent().sessionData.getString("ENDPOINT")
            }
            if (!endPoint.isNullOrEmpty()) {
                BrandConstants.ENDPOINT = endPoint
                ApiModule.ENDPOINT = BrandConstants.ENDPOINT + "2/"
            }
            return true
        }

        @JvmOverloads
        fun initializeAnalyticModule(onlyDynamicClients: Boolean = false): Boolean {
            val sessionData = DIManager.getAppComponent().sessionData
            val store = sessionData.getStore()
            val userBO = sessionData.getUser()
            val gender = sessionData.getUserGender()
            val isProEnvironment = sessionData.isProEnvironment
            val googleTagManagerId = gtmContainerId
            val googleTagManagerContainer = gtmContainer
            // This needs instance to be set, which only happens in onCreate.
            val clientConfig = ClientConfig(instance,
                store,
                "7",
                googleTagManagerId,
                googleTagManagerContainer,
                "uterque",
                false,
                LocaleHelper.getLanguage(instance),
                "",
                instance.facebookAppId,
                DIManager.getAppComponent().retrofit,
                sessionData,
                isProEnvironment,
                DIManager.getAppComponent().analyticsClientFactory,
                userBO,
                gender)
            // On the default path, the fixed client ids from getAnalyticsClientsIds are
            // initialized first, then the dynamic clients are initialized from the same config.
            if (!onlyDynamicClients) AnalyticsHelper.initializeClients(clientConfig, *instance.getAnalyticsClientsIds())
            AnalyticsHelper.initializeDynamicClients(clientConfig, instance.dynamicClients)
            return true
        }

        /**
         * Both the container id and the raw container resource are the pro variants, whatever the
         * environment.
         */
        private val gtmContainerId: String
            get() = ResourceUtil.getString(R.string.gtm_container_id_pro)

        private val gtmContainer: Int
            get() = R.raw.gtm_container_pro
    }
}
