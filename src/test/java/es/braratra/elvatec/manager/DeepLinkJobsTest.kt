package es.braratra.elvatec.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.braratra.elvatec.TestApp
import androidx.fragment.app.FragmentActivity
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.ui.home.HomeJobsTest
import es.braratra.elvatec.ui.home.activity.CMSHomePreview
import es.braratra.elvatec.ui.home.activity.HomeActivity
import es.braratra.elvatec.ui.home.fragment.CMSHomeFragment
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.activity.ProductListActivity
import es.braratra.elvatec.ui.product.fragment.ProductListFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Links to the shop's pages, opened from the app's start: the splash keeps the link, launches as
 * usual (on a first launch, through the store and language choice) and hands it to
 * DeepLinkManager, which opens the linked category or product; a CMS preview link opens the
 * preview of its page (and a later start without it, the home).
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkJobsTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    /** The screen that [link] (made once the store is chosen) opens from the app's start. */
    private fun openLink(link: () -> String): Activity {
        TestApp.launchInStore()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link()))).setup().get()
        return TestApp.follow(launch)
    }

    @Test
    fun aCategoryLinkOpensTheCategoryGrid() {
        val grid = openLink { "https://www.brand.example/es/clothing/coats-c1101.html" }

        assertEquals(ProductListActivity::class.java, grid.javaClass)
        val category = grid.intent.getParcelableExtra<CategoryBO>("data_category")!!
        assertEquals(1101L, category.id)
        assertEquals("Coats", category.name)
    }

    @Test
    fun backInALinksGridFirstClosesTheFilterPanelAndOpensNoOtherScreen() {
        val grid = openLink { "https://www.brand.example/es/clothing/coats-c1101.html" }
        val list = TestApp.await("the grid's list") {
            (grid as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ProductListFragment>().firstOrNull()
        }
        TestApp.await("the filter panel open") {
            grid.findViewById<View>(R.id.toolbar_filter__btn).performClick()
            list.takeIf { it.isFilterViewVisible() }
        }
        while (shadowOf(grid).nextStartedActivity != null) Unit

        grid.onBackPressed()

        // the panel closes and the grid stays, with no home or category list opened over it
        assertFalse(list.isFilterViewVisible())
        assertFalse(grid.isFinishing)
        assertNull(shadowOf(grid).nextStartedActivity)
    }

    @Test
    fun aCategoryLinkWhoseTipologyIsAWordOpensTheCategoryGrid() {
        // Coats has no view category id of its own in the stand-in
        val grid = openLink { "https://www.brand.example/es/clothing/coats-c1101.html?tipology=coats" }

        assertEquals(ProductListActivity::class.java, grid.javaClass)
        assertEquals(1101L, grid.intent.getParcelableExtra<CategoryBO>("data_category")!!.id)
    }

    @Test
    fun aProductLinkOpensTheProductWithTheLinksColour() {
        val detail = openLink { "https://www.brand.example/es/wool-coat-c1101p200001.html?colorId=001" }

        assertEquals(ProductDetailActivity::class.java, detail.javaClass)
        assertEquals(200001L, detail.intent.getLongExtra("PRODUCT_ID", 0))
        assertEquals("001", detail.intent.getStringExtra("COLOR_ID"))
        TestApp.await("the product's name") { text(detail.window.decorView, "Wool coat") }
    }

    @Test
    fun aLinkOnAFirstLaunchOpensOnceTheStoreAndLanguageAreChosen() {
        val grid = TestApp.launchInStore(10702L, "fr", "https://www.brand.example/fr/clothing/trousers-c1103.html")

        assertEquals(ProductListActivity::class.java, grid.javaClass)
        assertEquals(1103L, grid.intent.getParcelableExtra<CategoryBO>("data_category")!!.id)
    }

    @Test
    fun aCmsPreviewLinkOpensThePreviewOfItsPage() {
        val preview = openLink {
            Uri.parse("https://www.brand.example/es/").buildUpon().appendQueryParameter("cmsUrl", StoreUtils.getCMSUrlHome() + "/man/mobile/ES-es.json").build().toString()
        }

        assertEquals(CMSHomePreview::class.java, preview.javaClass)
        val fragment = TestApp.await("the previewed page") {
            (preview as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CMSHomeFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        assertEquals("HOMBRE NOVEDADES", HomeJobsTest.widgetNames(fragment).first())

        // A later start without the link opens the home
        val launch = TestApp.open(Intent().setClass(preview, LaunchActivity::class.java))
        assertEquals(HomeActivity::class.java, TestApp.follow(launch).javaClass)
    }

    private fun text(view: View, text: String): View? = when {
        view is TextView && view.text.toString().equals(text, ignoreCase = true) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { text(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
