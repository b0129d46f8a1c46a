package es.braratra.elvatec.ui.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import es.braratra.backend.Backend
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.elvatec.ui.cms.CMSFragment
import es.braratra.elvatec.ui.home.activity.HomeActivity
import es.braratra.elvatec.ui.home.fragment.CMSHomeFragment
import es.braratra.elvatec.ui.home.fragment.CMSMainHomeFragment
import es.braratra.elvatec.ui.product.activity.ProductListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CMS home from the app's start: after the store and language choice the home opens, its tabs
 * (one per gender) show the stand-in's CMS pages in the store's language.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theHomeShowsTheCmsPageOfTheFirstGenderInTheStoreLanguage() {
        val home = TestApp.launchInStore(10701L, "es") as HomeActivity

        assertEquals("MUJER NOVEDADES", widgetNames(page(home, 0)).first())
        assertTrue(shownTexts(page(home, 0).requireView()).contains("MUJER NOVEDADES"))
    }

    @Test
    fun switchingTheTabLoadsThePageOfTheOtherGender() {
        val home = TestApp.launchInStore(10701L, "es") as HomeActivity
        widgetNames(page(home, 0))

        home.findViewById<ViewPager>(R.id.fragment_menu__viewpager).currentItem = 1

        assertEquals("HOMBRE NOVEDADES", widgetNames(page(home, 1)).first())
    }

    @Test
    fun aCategoryLinkOfTheHomeOpensThatCategory() {
        val home = TestApp.launchInStore(10701L, "es")
        val page = page(home, 0)
        widgetNames(page)
        val list = page.requireView().findViewById<RecyclerView>(R.id.cms__list__widgets)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The first widget, the image, links to category 1101
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cms_row__container__parent).performClick()

        val started = TestApp.await("the category's screen") { shadowOf(home).nextStartedActivity }
        assertEquals(ProductListActivity::class.java.name, started.component!!.className)
        assertEquals("Coats", started.getParcelableExtra<CategoryBO>("data_category")!!.name)
    }

    @Test
    fun aPageMissingInTheStoreLanguageIsShownInEnglish() {
        val home = TestApp.launchInStore(10702L, "fr") as HomeActivity

        assertEquals("WOMAN NEW IN", widgetNames(page(home, 0)).first())
        assertTrue(Backend.requests().any { it.path() == "/cms/contents/woman/mobile/FR-fr.json" })
    }

    companion object {
        /** The CMS page at [position] of the home's pager, once its view is there. */
        fun page(home: Activity, position: Int): CMSHomeFragment = TestApp.await("the home's page $position") {
            (home as HomeActivity).supportFragmentManager.fragments.filterIsInstance<CMSMainHomeFragment>().firstOrNull()
                    ?.childFragmentManager?.fragments?.filterIsInstance<CMSHomeFragment>()
                    ?.getOrNull(position)?.takeIf { it.view != null }
        }

        /** The names of the widgets that [page] shows, once they are loaded. */
        fun widgetNames(page: CMSFragment): List<String?> {
            val list = page.requireView().findViewById<RecyclerView>(R.id.cms__list__widgets)
            return TestApp.await("the page's widgets") {
                (list.adapter as? CMSHomeDataAdapter)?.takeIf { it.itemCount > 0 }
                        ?.let { adapter -> (0 until adapter.itemCount).map { adapter.getItem(it).name } }
            }
        }

        fun shownTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
