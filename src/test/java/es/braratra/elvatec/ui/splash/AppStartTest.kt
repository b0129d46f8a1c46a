/*
 * Starts the app under Robolectric, either from a bare LaunchActivity or through
 * TestApp.launchInStore with a store id and language code, and checks which screen each step lands
 * on. TestApp.follow takes the activity that the previous screen started, and TestApp.await keeps
 * checking a block until it gives a value, which it then returns. Backend counts calls by method
 * and route template. Backend.fail and Backend.override change a route's reply, so they are set
 * before the screen that makes the request acts. The store and language that were chosen are read
 * back from the session in DIManager's app component.
 */
package es.braratra.elvatec.ui.splash

import es.braratra.backend.Backend
import es.braratra.backend.Reply
import es.braratra.backend.Seed
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import es.braratra.elvatec.ui.catalog.CatalogScreens
import es.braratra.elvatec.ui.discover.DiscoverActivity
import es.braratra.elvatec.ui.home.HomeJobsTest
import es.braratra.elvatec.ui.home.activity.HomeActivity
import es.braratra.elvatec.ui.store.activity.StoreListActivity
import es.braratra.elvatec.vuforia.VuforiaARActivity
import es.braratra.elvatec.ui.lock.activity.LockActivity
import es.braratra.elvatec.ui.menu.activity.MenuActivity
import es.braratra.elvatec.ui.searchproducts.activity.SearchProductActivity
import es.braratra.elvatec.ui.user.activity.LoginHomeActivity
import es.braratra.elvatec.ui.user.activity.MyAccountActivity
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start: BrandApplication, then the splash, on the backend stand-in that the app's
 * "ENDPOINT" setting names; a first launch goes to the store choice, a chosen store and language
 * open the home, whose bottom bar (tabs and shortcuts) and links lead around the app, a change of
 * country goes through both choices again, and a version older than the oldest supported one is
 * locked out.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Each test runs between TestApp.start here and TestApp.stop in tearDown.
     */
    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun aFirstLaunchAsksTheEndpointsServerAndOpensTheStoreChoice() {
        // setup() drives the activity through create, start and resume in one call, so the launch
        // begins its work without any manual lifecycle steps.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        assertEquals(SelectStoreActivity::class.java, TestApp.follow(launch).javaClass)
        // The count is by route template, not by concrete path, and must be exactly one, so a
        // repeated launch request on a first start fails here.
        assertEquals(1, Backend.calls("GET", "app/launch/{platform}/{appVersion}"))
    }

    @Test
    fun closingTheStoreChoiceEndsTheThreadOfItsSearch() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The threads named search_thread that already exist are kept as a baseline. The set
        // difference below then leaves only the thread the new screen starts, and single() fails
        // if there is none or more than one.
        val earlier = searchThreads()
        // The store choice is built by hand from the intent LaunchActivity started, not through
        // TestApp.follow, so the test keeps its ActivityController and can drive pause, stop and
        // destroy below.
        val selectStore = Robolectric.buildActivity(SelectStoreActivity::class.java, TestApp.await("the store choice") { shadowOf(launch).nextStartedActivity }).setup()
        // Waiting for the search component means its thread exists before the second snapshot is
        // taken.
        TestApp.await("the store search") { selectStore.get().findViewById<View>(R.id.select_store__component__store_search) }
        val search = (searchThreads() - earlier).single()

        // Takes the lifecycle down to destroy. The test requires the screen to end its search
        // thread on this path.
        selectStore.pause().stop().destroy()

        // join waits at most 5000 milliseconds and returns either way, so isAlive is what tells
        // whether the thread ended. A thread still running makes the test fail rather than hang.
        search.join(5000)
        assertFalse(search.isAlive)
    }

    @Test
    fun aChosenStoreAndLanguageOpenTheHome() {
        // Store 10702 is opened in French, and the session read below must hold both of these
        // choices.
        val home = TestApp.launchInStore(10702L, "fr")

        assertEquals(HomeActivity::class.java, home.javaClass)
        val store = DIManager.getAppComponent().sessionData.store
        assertEquals(10702L, store.id)
        assertEquals("fr", store.selectedLanguage.code)
        // The application tracks the resumed activity and whether any screen is visible, and the
        // home must be that current activity.
        assertSame(home, QuaravoApplication.get().currentActivity)
        assertTrue(QuaravoApplication.get().isApplicationVisible)
    }

    @Test
    fun anArabicStoreShowsItsScreensRightToLeft() {
        // Store 10705 is opened with "ar", a right-to-left language.
        val home = TestApp.launchInStore(10705L, "ar")

        // The bar's first tab, Home, at the right; the last, Account, at the left
        val (homeTab, accountTab) = listOf(R.string.bottom_bar_home, R.string.bottom_bar_my_account).map { title ->
            TestApp.await("the bar's tab") {
                // findViewsWithText collects every view whose text matches the title. The filter
                // keeps only the bar's label that is shown and laid out with a width, because an
                // unmeasured label or another view with the same text would give a wrong or zero
                // position.
                ArrayList<View>().apply { home.window.decorView.findViewsWithText(this, home.getString(title), View.FIND_VIEWS_WITH_TEXT) }
                    .firstOrNull { it.id == R.id.bottom_bar_tab__label__title && it.isShown && it.width > 0 }
            }.let { IntArray(2).apply { it.getLocationOnScreen(this) }[0] }
        }
        // getLocationOnScreen writes the x coordinate into index 0. In a right-to-left bar the
        // first tab lies further right, for example Home at x 900 and Account at x 40, so 900 > 40
        // holds.
        assertTrue(homeTab > accountTab)
    }

    @Test
    fun theBottomBarsTabsOpenTheirScreens() {
        // All the tabs are tapped on the same home, and tapTab returns the screen each tap opens.
        val home = TestApp.launchInStore(10702L, "fr")

        assertEquals(MenuActivity::class.java, TestApp.tapTab(home, R.string.bottom_bar_menu).javaClass)
        assertEquals(DiscoverActivity::class.java, TestApp.tapTab(home, R.string.discover).javaClass)
        assertEquals(SearchProductActivity::class.java, TestApp.tapTab(home, R.string.bottom_bar_search).javaClass)
        // For a guest the account tab opens the log-in home. Only after TestApp.logIn does the
        // same tab open MyAccountActivity.
        assertEquals(LoginHomeActivity::class.java, TestApp.tapTab(home, R.string.bottom_bar_my_account).javaClass)
        TestApp.logIn(home)
        val myAccount = TestApp.tapTab(home, R.string.bottom_bar_my_account)
        // The version label is awaited until its text reads exactly "Version 3.3.0". Any other
        // text keeps the wait going.
        assertEquals(MyAccountActivity::class.java, myAccount.javaClass)
        // The manifest's versionName
        TestApp.await("the app's version") { myAccount.findViewById<TextView>(R.id.my_account__label__app_version)?.text?.toString()?.takeIf { it == "Version 3.3.0" } }
    }

    @Test
    fun theMenuShowsATabPerTopCategory() {
        val menu = TestApp.tapTab(TestApp.launchInStore(10702L, "fr"), R.string.bottom_bar_menu)

        // The top categories arrive after the screen opens, so the wait lasts until the tab layout
        // is shown with at least one tab.
        val tabs = TestApp.await("the top categories' tabs") { menu.findViewById<TabLayout>(R.id.fragment_menu__tabs)?.takeIf { it.isShown && it.tabCount > 0 } }
        // The titles are read by index, so the expected list checks both which categories appear
        // and their order.
        assertEquals(listOf("CLOTHING", "ACCESSORIES"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun theBarsShortcutsPanelOpensTheStoreFinder() {
        val home = TestApp.launchInStore(10702L, "fr")

        // The handle is clicked only once it is shown. The panel's texts then appear later, so
        // CatalogScreens waits for the stores entry before it clicks it.
        TestApp.await("the shortcuts' handle") { home.findViewById<View>(R.id.shortcuts_view__image__open)?.takeIf { it.isShown } }.performClick()
        CatalogScreens.waitForTexts(home) { home.getString(R.string.stores) in it }
        CatalogScreens.clickText(home, home.getString(R.string.stores))

        assertEquals(StoreListActivity::class.java, TestApp.follow(home).javaClass)
    }

    @Test
    fun theHomesAugmentedRealityLinkOpensTheStandInOfItsEngine() {
        val home = TestApp.launchInStore(10701L, "es")

        // The CMS row is found on page 0 of store 10701's home by its text. The click goes to the
        // row's parent container, the view that takes the click.
        HomeJobsTest.widgetRow(HomeJobsTest.page(home, 0), "REALIDAD AUMENTADA").findViewById<View>(R.id.cms_row__container__parent).performClick()

        assertEquals(VuforiaARActivity::class.java, TestApp.follow(home).javaClass)
    }

    @Test
    fun aChangeOfCountryAsksTheLanguageAgain() {
        val home = TestApp.launchInStore(10702L, "fr")
        TestApp.logIn(home)
        val myAccount = TestApp.tapTab(home, R.string.bottom_bar_my_account)

        TestApp.await("my account's country") { myAccount.findViewById<View>(R.id.account_select_country) }.performClick()
        val selectStore = TestApp.follow(myAccount)
        // A store in another country (10701) sends the user through the language choice again
        // rather than straight to the home.
        TestApp.chooseStore(selectStore, 10701L)
        val selectLanguage = TestApp.follow(selectStore)
        // tapRow picks the row whose item is a LanguageBO with code "es".
        TestApp.tapRow(selectLanguage, "language es") { it is es.braratra.elvatec.data.bo.LanguageBO && it.code == "es" }

        assertEquals(HomeActivity::class.java, TestApp.follow(selectLanguage).javaClass)
        // After the second pass the session holds the new store and language, replacing 10702 and
        // "fr".
        val store = DIManager.getAppComponent().sessionData.store
        assertEquals(10701L, store.id)
        assertEquals("es", store.selectedLanguage.code)
    }

    @Test
    fun aConfigurationThatFailsAfterTheLanguageIsToldAndTheLanguagesStay() {
        val selectStore = TestApp.follow(Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
        TestApp.chooseStore(selectStore, 10702L)
        val selectLanguage = TestApp.follow(selectStore)
        // The configuration route is set to fail with 500 only after the store is chosen, so the
        // failure hits only the request that the language tap makes.
        Backend.fail("GET", "stores/{storeId}/xconf", 500)
        TestApp.tapRow(selectLanguage, "language fr") { it is es.braratra.elvatec.data.bo.LanguageBO && it.code == "fr" }

        TestApp.await("the error's dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // A null nextStartedActivity means the language screen started nothing, so the user stays
        // on it and the languages stay listed.
        assertNull(shadowOf(selectLanguage).nextStartedActivity)
    }

    @Test
    fun anUnsupportedVersionIsLockedOut() {
        // Replaces the launch route's reply with the seeded launch.json plus a minVersion. This
        // must happen before the activity is built, because setup() makes the launch request at
        // once.
        Backend.override("GET", "app/launch/{platform}/{appVersion}") {
            // The app's version is 3.3.0, as read in theBottomBarsTabsOpenTheirScreens. Lock-out
            // therefore needs "3.10.0" to count as newer, which holds only when versions are
            // compared part by part as numbers (10 > 3). As plain strings, "3.10.0" sorts before
            // "3.3.0".
            Reply.json(Seed.`object`("launch.json").apply { addProperty("minVersion", "3.10.0") })
        }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        assertEquals(LockActivity::class.java, TestApp.follow(launch).javaClass)
    }

    /** The search threads of the store choices alive now. */
    private fun searchThreads() = Thread.getAllStackTraces().keys.filter { it.name == "search_thread" }.toSet()
}
