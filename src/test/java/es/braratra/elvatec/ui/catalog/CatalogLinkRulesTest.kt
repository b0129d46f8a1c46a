/*
 * Checks how RedirectManager handles links from a home launched in the default store: a category
 * id, a product slug with a colour, a link to another section, and no link at all. setUp starts
 * TestApp and launches the home, and each test reads the next activity the home starts through
 * started().
 */
package es.braratra.elvatec.ui.catalog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import es.braratra.android.project.features.deeplink.domain.RedirectManager
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.activity.ProductListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules of a category or product link (RedirectManager and its link rewriting), from the home
 * of the app started in the store.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogLinkRulesTest {

    /**
     * Set in setUp after TestApp.start, because the launch needs the started app.
     */
    private lateinit var home: Activity

    @Before
    fun setUp() {
        TestApp.start()
        home = TestApp.launchInStore()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun aCategoryLinkOpensTheGridOfTheCategoryTheServerGives() {
        RedirectManager(home).redirect("category?categoryId=1103")

        val started = started()
        assertEquals(ProductListActivity::class.java.name, started.component!!.className)
        // The category reaches the grid as a parcelable extra, named as the server names category
        // 1103.
        assertEquals("Trousers", started.getParcelableExtra<CategoryBO>("data_category")!!.name)
    }

    @Test
    fun aProductSlugKeepsItsColourAndOpensTheProductAlone() {
        RedirectManager(home).redirect("https://www.brand.example/es/quilted-coat-c1101p200007.html?color=401")

        val started = started()
        assertEquals(200007L, started.getLongExtra("PRODUCT_ID", -1))
        // The colour parameter travels as the COLOR_ID string extra.
        assertEquals("401", started.getStringExtra("COLOR_ID"))
    }

    @Test
    fun aLinkOfAnotherSectionOpensNothing() {
        RedirectManager(home).redirect("https://www.brand.example/es/help.html")

        // A link that opens nothing gives no event to wait for, so the looper is idled twenty
        // times with short sleeps before checking.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun noLinkGoesHome() {
        RedirectManager(home).redirect(null)

        // A null link starts the home's own activity class again.
        assertEquals(home.javaClass.name, started().component!!.className)
    }

    private fun started(): Intent = TestApp.await("a screen started by the link") { shadowOf(home).nextStartedActivity }
}
