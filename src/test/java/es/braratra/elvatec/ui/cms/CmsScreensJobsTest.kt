package es.braratra.elvatec.ui.cms

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import es.braratra.backend.Backend
import es.braratra.backend.State
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.catalog.CatalogScreens
import es.braratra.elvatec.ui.discover.DiscoverFragment
import es.braratra.elvatec.ui.home.HomeJobsTest
import es.braratra.elvatec.ui.home.HomeJobsTest.Companion.shownTexts
import es.braratra.elvatec.ui.home.HomeJobsTest.Companion.widgetNames
import es.braratra.elvatec.ui.home.fragment.CMSHomeFragment
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import es.braratra.elvatec.util.StoreUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The CMS screens besides the home, from the home of the app started in the store: the discover
 * sections (the bar's tab), a category made in the CMS (the menu), the private sales' notice, the
 * home reloaded with the page chosen in a CMS preview's store and language pickers (the preview
 * opens from a link: DeepLinkJobsTest).
 */
@RunWith(RobolectricTestRunner::class)
class CmsScreensJobsTest {

    private val home: FragmentActivity by lazy { TestApp.launchInStore(10701L, "es") as FragmentActivity }

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theDiscoverSectionsOfTheGenderShowTheirCmsPages() {
        // The sections come with the store's CMS configuration, which may still be on its way when
        // the home shows: as a user would, the tab is tapped again until they show
        val (discover, pager) = TestApp.await("the discover sections") {
            val screen = TestApp.tapTab(home, R.string.discover) as FragmentActivity
            screen.findViewById<ViewPager>(R.id.fragment_menu__viewpager)?.adapter?.takeIf { it.count > 0 }?.let { screen to it }
        }
        // The configuration's visible sections of the first gender
        assertEquals(listOf("NEW IN", "LOOKS"), (0 until pager.count).map { pager.getPageTitle(it).toString() })
        val page = TestApp.await("the first section's page") {
            discover.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().firstOrNull()
                    ?.childFragmentManager?.fragments?.filterIsInstance<CMSFragment>()?.firstOrNull { it.gender == "New in" }?.takeIf { it.view != null }
        }
        assertEquals(listOf("NOVEDADES DE LA SEMANA"), widgetNames(page))
    }

    @Test
    fun aDiscoverSectionWhosePageHoldsAFlexWithoutChildrenShowsItsOtherWidgets() {
        val discover = TestApp.await("the discover sections") {
            (TestApp.tapTab(home, R.string.discover) as FragmentActivity)
                    .takeIf { (it.findViewById<ViewPager>(R.id.fragment_menu__viewpager)?.adapter?.count ?: 0) > 1 }
        }
        // The Looks section: its page (the seed's looks page in Spanish) has an image and a flex
        // widget that comes with no children list
        discover.findViewById<TabLayout>(R.id.fragment_menu__tabs).getTabAt(1)!!.view.performClick()
        val page = TestApp.await("the Looks section's page") {
            discover.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().firstOrNull()
                    ?.childFragmentManager?.fragments?.filterIsInstance<CMSFragment>()?.firstOrNull { it.gender == "Looks" }?.takeIf { it.view != null }
        }
        // The empty flex shows nothing, and the rest of the page shows
        assertEquals(listOf("LOOKS DE TEMPORADA"), widgetNames(page))
    }

    @Test
    fun aCmsPageCategoryOfTheMenuOpensItsPage() {
        val menu = TestApp.tapTab(home, R.string.bottom_bar_menu)
        CatalogScreens.waitForTexts(menu) { "The spring edit" in it }
        CatalogScreens.clickText(menu, "The spring edit")

        val category = TestApp.follow(menu) as FragmentActivity
        assertTrue(category is CMSCategoryActivity)
        val page = TestApp.await("the category's page") {
            category.supportFragmentManager.fragments.filterIsInstance<CMSCategoryFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        assertEquals("LA EDICIÓN DE PRIMAVERA", widgetNames(page).first())
    }

    @Test
    fun thePreviewsStoreAndLanguagePickersReloadTheHomeWithThePageOfTheChosenOnes() {
        // The home that the store's choice opened has loaded its page, as it has when a user opens a link
        widgetNames(HomeJobsTest.page(TestApp.launchInStore(10703L, "en"), 0))
        val link = Uri.parse("https://www.brand.example/gb/").buildUpon().appendQueryParameter("cmsUrl", StoreUtils.getCMSUrlHome() + "/edits/mobile/GB-en.json").build()
        val preview = TestApp.follow(TestApp.open(Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))) as FragmentActivity
        val page = TestApp.await("the previewed page") {
            preview.supportFragmentManager.fragments.filterIsInstance<CMSHomeFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        assertEquals("THE SPRING EDIT", widgetNames(page).first())

        pick(page.storeSelector!!, "España")
        pick(page.languageSelector!!, "Español")

        val home = TestApp.follow(preview)
        assertEquals("LA EDICIÓN DE PRIMAVERA", widgetNames(HomeJobsTest.page(home, 0)).first())
        assertTrue(Backend.requests().any { it.path() == "/cms/contents/edits/mobile/ES-es.json" })
    }

    /** Taps [selector] and, in the list it opens, the item named [name]. */
    private fun pick(selector: View, name: String) {
        TestApp.await("the selector") { selector.takeIf { it.isShown } }.performClick()
        val list = TestApp.await("the list with $name") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView
                    ?.takeIf { list -> (0 until list.adapter.count).any { list.adapter.getItem(it).toString() == name } }
        }
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == name }
        list.performItemClick(null, position, position.toLong())
    }

    @Test
    fun theNoticeOfThePrivateSalesShowsWhenTheServerOpensThemToTheUser() {
        // The CMS's editors have the app check the user's private sales every 5 minutes
        State.table("cmsConfig")["reload_config_blackfriday"] = "true"
        State.table("cmsConfig")["minutes_reload_config_blackfriday"] = "5"
        TestApp.logIn(home)
        (State.users()["ana@example.com"] as JsonObject).addProperty("showPrivateSale", 1)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))

        val notice = TestApp.await("the notice") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(shownTexts(notice.window!!.decorView).containsAll(listOf("Private sales have started", "You have access to the private sales: the app shows them now.")))
    }
}
