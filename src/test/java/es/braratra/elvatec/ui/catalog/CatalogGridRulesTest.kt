/*
 * Opens the filter drawer on category 1101's product grid in a running test app, then checks three
 * things. Two colours chosen together show the products of either colour. A choice closed without
 * applying leaves the grid unchanged. The low-to-high price order sorts the grid. Each check reads
 * the grid's shown texts through CatalogScreens, and setUp must finish before any test runs.
 */
package es.braratra.elvatec.ui.catalog

import android.app.Activity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.product.activity.ProductListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules of a category's grid filter panel (the coats: wool 199 € in black and camel, trench
 * 159 € in beige, quilted 129 € in navy and black): values of one group add up, a choice counts
 * only once applied, and the order chosen sorts the grid.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogGridRulesTest {

    private val screen = CatalogScreens
    private lateinit var grid: Activity

    @Before
    fun setUp() {
        TestApp.start()
        val home = TestApp.launchInStore()
        // The list screen is started only after the repository yields category 1101.
        val coats = TestApp.await("the category tree") { DIManager.getAppComponent().categoryRepository.getCategory(1101L) }
        ProductListActivity.startActivity(home, coats)
        // All later view lookups and clicks use the activity that follow returns for home.
        grid = TestApp.follow(home)
        screen.waitForTexts(grid) { screen.shows(it, "wool", "trench", "quilted") }
        grid.findViewById<View>(R.id.toolbar_filter__btn).performClick()
        // Opens the drawer at its end edge without animation; the wait then holds until the panel
        // shows "Colour".
        grid.findViewById<DrawerLayout>(R.id.under_activity__drawer).openDrawer(GravityCompat.END, false)
        screen.waitForTexts(grid) { "Colour" in it }
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun twoColoursShowTheProductsOfEither() {
        screen.click(grid) { it.contentDescription?.toString() == "Navy" }
        screen.click(grid) { it.contentDescription?.toString() == "Camel" }
        grid.findViewById<View>(R.id.modular_filter__btn__apply).performClick()

        // Navy matches quilted and camel matches wool, while beige trench matches neither, so the
        // wait holds until trench is gone.
        val shown = screen.waitForTexts(grid) { !screen.shows(it, "trench") }
        assertTrue(shown.toString(), screen.shows(shown, "wool", "quilted") && !screen.shows(shown, "trench"))
    }

    @Test
    fun aChoiceClosedWithoutApplyingLeavesTheGrid() {
        screen.click(grid) { it.contentDescription?.toString() == "Beige" }
        grid.findViewById<View>(R.id.modular_filter__btn__close).performClick()

        val shown = screen.waitForTexts(grid) { false }
        assertTrue(shown.toString(), screen.shows(shown, "wool", "trench", "quilted"))
    }

    @Test
    fun priceLowToHighSortsTheGrid() {
        screen.clickText(grid, "Price: low to high")
        grid.findViewById<View>(R.id.modular_filter__btn__apply).performClick()

        val order = TestApp.await("the sorted grid") {
            // Each text is mapped, ignoring case, to the first coat name it contains, with repeats
            // dropped; takeIf yields null until quilted comes first.
            screen.waitForTexts(grid) { true }.mapNotNull { text -> listOf("quilted", "trench", "wool").firstOrNull { text.contains(it, true) } }
                .distinct().takeIf { it.firstOrNull() == "quilted" }
        }
        // The price order is quilted at 129 €, trench at 159 €, then wool at 199 €.
        assertEquals(listOf("quilted", "trench", "wool"), order)
    }
}
