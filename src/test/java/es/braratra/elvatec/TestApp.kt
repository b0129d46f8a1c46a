package es.braratra.elvatec

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import es.braratra.backend.Backend
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.android.project.local.wishlist.WishlistDatabase
import es.braratra.elvatec.data.roomDB.QuaravoDatabase
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.mspots.MspotPdfDownloader
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import es.braratra.elvatec.inditexcms.initializer.CMS
import es.braratra.elvatec.ui.splash.viewmodel.DeepLinksHandler
import io.realm.Realm
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import androidx.recyclerview.widget.ListAdapter
import es.braratra.elvatec.data.bo.LanguageBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.ui.navigation.activity.SelectLanguageActivity
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import es.braratra.elvatec.ui.widget.input.TextInputView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Runs the app as a user does, for the job tests: the backend stand-in with the app's ENDPOINT
 * setting pointed at it, the launch, the store choice and the login.
 */
object TestApp {

    const val STORE_ID = 10701L

    /** In @Before: a fresh stand-in and DI graph, the app's "ENDPOINT" setting pointed at the stand-in. */
    fun start() {
        awaitAppStart()
        Backend.reset()
        DIManager.getAppComponent().sessionData.setDataPersist("ENDPOINT", Backend.start())
        QuaravoApplication.setupEndpoint(null)
        DIManager.clear()
        // The file provider keeps the files folder of the first application it served: each test's is another
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // So does the PDF folder's static field (a final one, set through Unsafe)
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val pdfFolder = MspotPdfDownloader::class.java.getField("PDF_FOLDER_PATH")
        unsafe.putObject(unsafe.staticFieldBase(pdfFolder), unsafe.staticFieldOffset(pdfFolder), RuntimeEnvironment.getApplication().filesDir.toString() + MspotPdfDownloader.PDF_FOLDER_NAME)
    }

    /**
     * Waits for the steps that the app's start runs in the background (Realm, analytics, CMS, ...)
     * to finish, as its log tells: a graph or setting changed meanwhile would be taken by some
     * steps and not by others.
     */
    fun awaitAppStart() {
        await("the app's start") { ShadowLog.getLogs().any { it.msg == "onCreate Application finished" }.takeIf { it } }
        // An earlier test's application, still starting, may log it too: this one's start has set up Realm
        await("Realm's setup") { Realm::class.java.getDeclaredField("defaultConfiguration").apply { isAccessible = true }.get(null) }
    }

    /** The screens that the test opened, in order. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /**
     * In @After: the use cases still running end and their answers are delivered (~5 s at most; an
     * answer delivered in the next test would save this test's store into that test's application),
     * then the test's screens are closed and the stand-in is emptied.
     */
    fun stop() {
        val workers = UseCaseHandler::class.java.getDeclaredField("WORKERS").apply { isAccessible = true }.get(null) as ThreadPoolExecutor
        val inOrder = UseCaseHandler::class.java.getDeclaredField("IN_ORDER").apply { isAccessible = true }.get(null) as ExecutorService
        for (i in 1..250) {
            shadowOf(Looper.getMainLooper()).idle()
            inOrder.submit(Runnable {}).get(5, TimeUnit.SECONDS)
            if (i >= 5 && workers.activeCount == 0 && shadowOf(Looper.getMainLooper()).isIdle) break
            Thread.sleep(20)
        }
        screens.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        screens.clear()
        Backend.reset()
    }

    /**
     * For the rules tests of the use cases and repositories: a fresh stand-in, and a Retrofit on its
     * API as the app's (Gson), sending through [client] when one is given.
     */
    fun standInRetrofit(client: OkHttpClient? = null): Retrofit {
        Backend.reset()
        return Retrofit.Builder().baseUrl(Backend.start() + "2/").apply { client?.let { client(it) } }
            .addConverterFactory(GsonConverterFactory.create(Gson())).build()
    }

    /** Runs the main looper (where the use cases answer) until [value] gives something, for ~10 s at most. */
    fun <T> await(what: String, value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The screen built from [intent], created, started and resumed. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(screen, intent).also { screens += it }.setup().get()
    }

    /** [screen] (opened here) shows again, as when the screen opened over it closes: stopped, then started and resumed. */
    fun showAgain(screen: Activity) {
        screens.first { it.get() === screen }.pause().stop().restart().start().resume()
    }

    /** The next screen that [from] started, opened. */
    fun follow(from: Activity): Activity =
        open(await("a screen started by ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity })

    /**
     * A first launch (opened with [link] when given, or by [launchIntent], as a notification's tap), the choice of [storeId] in the store list and
     * of [languageCode] (the store's first one by default) when the app asks for it: the screen the
     * app opens then (the home, or the link's screen).
     */
    fun launchInStore(storeId: Long = STORE_ID, languageCode: String? = null, link: String? = null, launchIntent: Intent? = null): Activity {
        val launch = open(launchIntent ?: Intent(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: Intent()).setClass(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        val selectStore = follow(launch)
        chooseStore(selectStore, storeId)
        val next = follow(selectStore)
        if (next !is SelectLanguageActivity) return next
        tapRow(next, "language $languageCode") { item -> item is LanguageBO && (languageCode == null || item.code == languageCode) }
        return follow(next)
    }

    /** Taps [storeId]'s row in the store choice (the other stores' list opened first when it is there). */
    fun chooseStore(selectStore: Activity, storeId: Long) {
        tapRow(selectStore, "store $storeId") { item -> item is StoreBO && item.id == storeId }
    }

    /** Taps the first row, in the screen's shown lists, whose item matches [matches]. */
    fun tapRow(screen: Activity, what: String, matches: (Any?) -> Boolean) {
        await(what) {
            row(screen.window.decorView, matches) ?: run {
                screen.findViewById<View>(R.id.select_store_other)?.takeIf { it.isShown }?.performClick()
                null
            }
        }.performClick()
    }

    private fun row(view: View, matches: (Any?) -> Boolean): View? {
        if (view is RecyclerView && view.isShown) {
            val items = (view.adapter as? ListAdapter<*, *>)?.currentList ?: return null
            val position = items.indexOfFirst(matches)
            if (position < 0) return null
            layOut(view)
            return view.findViewHolderForAdapterPosition(position)?.itemView
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) row(view.getChildAt(i), matches)?.let { return it }
        }
        return null
    }

    /** Taps the tab titled [titleRes] (e.g. R.string.bottom_bar_menu) of [screen]'s bottom bar: the screen it opens. */
    fun tapTab(screen: Activity, titleRes: Int): Activity {
        val title = screen.getString(titleRes)
        await("the bar's tab $title") {
            ArrayList<View>().apply { screen.window.decorView.findViewsWithText(this, title, View.FIND_VIEWS_WITH_TEXT) }
                .firstOrNull { it.id == R.id.bottom_bar_tab__label__title && it.isShown }
        }.let { it.parent as View }.performClick()
        return follow(screen)
    }

    /** Logs in as a guest does from [from]: the bar's account tab, then the log-in form; the session's user once the server accepts. */
    fun logIn(from: Activity, email: String = "ana@example.com", password: String = "secret1"): UserBO {
        val loginHome = tapTab(from, R.string.bottom_bar_my_account)
        await("the log-in button") { loginHome.findViewById<View>(R.id.login_home__btn__login) }.performClick()
        val login = follow(loginHome)
        await("the login form") { login.findViewById<TextInputView>(R.id.login__input__email) }.setValue(email)
        login.findViewById<TextInputView>(R.id.login__input__password).setValue(password)
        login.findViewById<View>(R.id.login__btn__login).performClick()
        return await("the user in the session") { DIManager.getAppComponent().sessionData.user }
    }

    /** Logs in from [home] (unless [loggedIn]), opens my account by the bar's account tab and taps its row [rowId]: the screen the row opens. */
    fun fromMyAccount(home: Activity, rowId: Int, loggedIn: Boolean = false): Activity {
        if (!loggedIn) logIn(home)
        val account = tapTab(home, R.string.bottom_bar_my_account)
        await("my account's row") { account.findViewById<View>(rowId)?.takeIf { it.isShown } }.performClick()
        return follow(account)
    }

    /** Taps the row at [position] of [list], laid out on a phone-sized window. */
    fun tapPosition(list: RecyclerView, position: Int) {
        layOut(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** [list] laid out on a phone-sized window (Robolectric draws no frames), its rows bound. */
    fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    /** The device has an app that shows PDFs: the text of the PDF that [screen] hands it (through the app's file provider) after [tap]. */
    fun pdfShownBy(screen: Activity, tap: () -> Unit): String {
        val viewer = android.content.ComponentName("org.example.pdf", "org.example.pdf.ViewerActivity")
        shadowOf(screen.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(screen.packageManager).addIntentFilterForActivity(viewer, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("application/pdf")
        })
        tap()
        val shown = await("the PDF viewer") { shadowOf(screen).nextStartedActivity?.takeIf { it.type == "application/pdf" } }
        return screen.contentResolver.openInputStream(shown.data!!)!!.use { String(it.readBytes(), Charsets.ISO_8859_1) }
    }
}

/**
 * Each test's application starts as in a new process: before Robolectric creates it, what the
 * earlier test's application left in the JVM goes (its DI graph, its databases and Realm's, the link it kept,
 * the CMS's video cache, and the application itself, so that its late background work builds no graph on it).
 * Registered in META-INF/services.
 */
class NewProcessPerTest : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        DIManager.clear()
        listOf(QuaravoDatabase::class.java to "instance", WishlistDatabase::class.java to "instance", DeepLinksHandler::class.java to "keptDeepLink", DeepLinksHandler::class.java to "keptCmsNamePath", CMS::class.java to "videoCache", QuaravoApplication::class.java to "instance")
            .forEach { (type, field) -> type.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
        // Realm's stores and default configuration (an earlier application's late start sets up none anew).
        Realm::class.java.getDeclaredField("defaultConfiguration").apply { isAccessible = true }.set(null, null)
        Class.forName("io.realm.RealmStore").getDeclaredMethod("clearAll").apply { isAccessible = true }.invoke(null)
    }
}
