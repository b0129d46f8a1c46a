/*
 * Tests that start the app in a store and language and check the home's CMS pages, what their
 * widgets show and what their taps open. The companion's helpers are shared with other tests: page
 * finds the CMSHomeFragment at a pager position inside CMSMainHomeFragment, widgetNames waits for
 * the page's widget adapter to have items, and widgetRow scrolls to a named widget and lays the
 * list out so its row is bound. Most tests call widgetNames before acting, so that a tap, scroll
 * or tab change does not race the page's loading.
 */
package es.braratra.elvatec.ui.home

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import es.braratra.backend.Backend
import es.braratra.backend.Reply
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.elvatec.ui.cms.CMSFragment
import es.braratra.elvatec.ui.home.activity.HomeActivity
import es.braratra.elvatec.ui.home.fragment.CMSHomeFragment
import es.braratra.elvatec.ui.home.fragment.CMSMainHomeFragment
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.activity.ProductListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
        // Waits for the first page's widgets before the tab is switched.
        widgetNames(page(home, 0))

        // The tab's own view is clicked, as a user's tap would be, rather than selecting the tab
        // in code.
        home.findViewById<TabLayout>(R.id.fragment_menu__tabs).getTabAt(1)!!.view.performClick()

        // Position 1 is the second CMSHomeFragment among the home's pager fragments.
        assertEquals("HOMBRE NOVEDADES", widgetNames(page(home, 1)).first())
    }

    @Test
    fun aCategoryLinkOfTheHomeOpensThatCategory() {
        val home = TestApp.launchInStore(10701L, "es")
        val page = page(home, 0)
        widgetNames(page)
        // Without a measure and layout the list binds no rows, and
        // findViewHolderForAdapterPosition would give null.
        val list = page.requireView().findViewById<RecyclerView>(R.id.cms__list__widgets)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The first widget, the image, links to category 1101
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cms_row__container__parent).performClick()

        // The started activity is null until the click starts one, so the await keeps asking until
        // then.
        val started = TestApp.await("the category's screen") { shadowOf(home).nextStartedActivity }
        assertEquals(ProductListActivity::class.java.name, started.component!!.className)
        // The category travels as a parcelable under "data_category".
        assertEquals("Coats", started.getParcelableExtra<CategoryBO>("data_category")!!.name)
    }

    @Test
    fun theStackedWidgetShowsItsChildrenWhenThePageIsScrolledToIt() {
        val stacked = widgetRow(page(TestApp.launchInStore(10701L, "es"), 0), "stacked")

        assertTrue(shownTexts(stacked).containsAll(listOf("Accesorios de mujer", "Bags")))
    }

    @Test
    fun theVideoWidgetShowsItsPosterAndATapPlaysTheVideoFromTheServer() {
        val video = widgetRow(page(TestApp.launchInStore(10701L, "es"), 0), "video")
        // The poster has to be showing before the tap, so that its hiding afterwards shows that
        // the player took its place.
        val poster = video.findViewById<View>(R.id.cms_row__img__image_widget)
        assertTrue(poster.isShown)

        // the player has the stand-in's clip once its loading indicator goes
        TestApp.await("the video loaded") {
            // Advancing the main looper by 100 ms on each poll lets the player's loading make
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Both must hold: the loading indicator has gone and the server has been asked for the
            // clip.
            video.findViewById<View>(R.id.cms_row__progress_indicator__loading).takeIf { !it.isShown && Backend.requests().any { it.path().endsWith("/static/cms/woman.mp4") } }
        }
        video.findViewById<View>(R.id.cms_row__container__click_view).performClick()

        assertTrue(video.findViewById<PlayerView>(R.id.cms_row__container__player_view).player!!.playWhenReady)
        assertFalse(poster.isShown)
    }

    @Test
    fun theBundleCarouselShowsTheProductsOfTheSetAndATapOpensOne() {
        val home = TestApp.launchInStore(10701L, "es")
        val carousel = widgetRow(page(home, 0), "bundle carousel")

        // The page names set 300001: the office set's blouse and trousers
        assertEquals(listOf("Silk blouse", "Straight trousers"), productNames(carousel))
        // tapProduct clicks the product's container inside the carousel's child at the name's
        // index.
        tapProduct(carousel, "Silk blouse")

        val detail = TestApp.follow(home)
        assertEquals(ProductDetailActivity::class.java, detail.javaClass)
        // The default of 0 makes a missing PRODUCT_ID extra fail the check.
        assertEquals(200002L, detail.intent.getLongExtra("PRODUCT_ID", 0L))
    }

    @Test
    fun aPageMissingInTheStoreLanguageIsShownInEnglish() {
        val home = TestApp.launchInStore(10702L, "fr") as HomeActivity

        assertEquals("WOMAN NEW IN", widgetNames(page(home, 0)).first())
        // The request for the French file shows that it was tried first, before the English page
        // was shown.
        assertTrue(Backend.requests().any { it.path() == "/cms/contents/woman/mobile/FR-fr.json" })
    }

    @Test
    fun aPageTheCmsFailsToGiveWithoutAMessageShowsTheDefaultError() {
        // Every page and file of the CMS answers a 500 with an empty message, so the app has no
        // server text to show.
        Backend.override("GET", "/cms/contents/{page}/mobile/{file}") { Reply.error(500, "_ERR_CMS", "") }
        val page = page(TestApp.launchInStore(10701L, "es"), 0)

        val error = TestApp.await("the page's error") { page.requireView().findViewById<TextView>(R.id.cms__label__error).takeIf { it.isShown } }
        assertEquals(page.getString(R.string.default_error), error.text.toString())
        // Once the error shows, the loading indicator must be gone too.
        assertFalse(page.requireView().findViewById<View>(R.id.cms__progress__loading).isShown)
    }

    @Test
    fun flingingTheHomeToItsFootAndBackShowsItsPagerCarouselAgain() {
        val page = page(TestApp.launchInStore(10702L, "fr"), 0)
        widgetRow(page, "product list carousel")
        val list = page.requireView().findViewById<RecyclerView>(R.id.cms__list__widgets)

        // Down to the page's foot and back up: the carousel's row is bound again
        repeat(3) { swipe(list, 0.8f, 0.2f) }
        repeat(3) { swipe(list, 0.2f, 0.8f) }

        // Its first page: the first of the products the page names, 200001, its gaps kept as they were
        val carousel = widgetRow(page, "product list carousel")
        assertEquals(listOf("Wool coat"), productNames(carousel))
        // One decoration after the row is bound again means that rebinding did not add another gap
        // decoration.
        assertEquals(1, carousel.findViewById<RecyclerView>(R.id.cms_row__container__recycler).itemDecorationCount)
    }

    @Test
    fun theButtonsWithoutStylesShowNoneOfTheMarginsOrBorderOfTheStyledOnes() {
        val page = page(TestApp.launchInStore(10701L, "es"), 0)
        widgetNames(page)
        val list = page.requireView().findViewById<RecyclerView>(R.id.cms__list__widgets)
        // Each entry pairs a plain button row's left margin with the class of its background, or
        // null when it has none.
        val looks = mutableListOf<Pair<Int, Class<*>?>>()

        // Dragged a short way down and back, then further, past the styled buttons (a border, side
        // margins), and back: the rows of the three plain buttons above them as they show again
        for (step in listOf(30, 60)) {
            // Thirty steps of 30 px move 900 px down, and thirty steps of 60 px move 1800 px; each
            // step is followed by an idle so that rows are bound as they show.
            repeat(30) { list.scrollBy(0, step); shadowOf(Looper.getMainLooper()).idle() }
            repeat(30) {
                // On the way back up, each plain button row at positions 1 to 3 that is bound at
                // that step adds one entry.
                list.scrollBy(0, -step); shadowOf(Looper.getMainLooper()).idle()
                (1..3).mapNotNull { list.findViewHolderForAdapterPosition(it) as? CMSBaseHolder }
                        .mapTo(looks) { (it.viewToApplyMarginsWidget.layoutParams as ViewGroup.MarginLayoutParams).leftMargin to it.viewToApplyBackgroundWidget.background?.javaClass }
            }
        }

        // Without this check, an empty list would let the next assertion pass without looking at
        // any row.
        assertTrue(looks.isNotEmpty())
        // A styled button's border comes as a GradientDrawable; a plain row must have neither that
        // background nor a left margin.
        assertTrue(looks.all { it.first == 0 && it.second != GradientDrawable::class.java })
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
            // The list is found once, but its adapter may be set later, which is why the adapter
            // is checked inside the await.
            val list = page.requireView().findViewById<RecyclerView>(R.id.cms__list__widgets)
            return TestApp.await("the page's widgets") {
                (list.adapter as? CMSHomeDataAdapter)?.takeIf { it.itemCount > 0 }
                        ?.let { adapter -> (0 until adapter.itemCount).map { adapter.getItem(it).name } }
            }
        }

        /** The row of [page]'s widget named [name], once the page is scrolled down to it. */
        fun widgetRow(page: CMSFragment, name: String): View {
            // The name must be one of the page's widgets, since its index is the adapter position
            // that is scrolled to and then looked up.
            val position = widgetNames(page).indexOf(name)
            val list = page.requireView().findViewById<RecyclerView>(R.id.cms__list__widgets)
            list.scrollToPosition(position)
            return TestApp.await("the widget $name") {
                // Layout is repeated on each poll because the scroll only takes effect, and the
                // row is only bound, when the list is laid out.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.findViewHolderForAdapterPosition(position)?.itemView
            }
        }

        /** The names of the products a carousel row shows. */
        fun productNames(carousel: View): List<String> = TestApp.await("the carousel's products") {
            // childCount counts only the attached children, so the names are those of the products
            // laid out; the empty case gives null, so the await keeps asking.
            val products = carousel.findViewById<RecyclerView>(R.id.cms_row__container__recycler)
            (0 until products.childCount).map { products.getChildAt(it).findViewById<TextView>(R.id.cms_item__label__product_name).text.toString() }
                    .takeIf { it.isNotEmpty() }
        }

        /** Taps the product named [name] in a carousel row. */
        fun tapProduct(carousel: View, name: String) {
            // The index from productNames is the attached child's index, because both read the
            // same children in the same order.
            val position = productNames(carousel).indexOf(name)
            carousel.findViewById<RecyclerView>(R.id.cms_row__container__recycler).getChildAt(position)
                    .findViewById<View>(R.id.cms_item__container__parent).performClick()
        }

        /** A user's quick swipe over [view], from [from] to [to] of its height, and the fling it starts run out. */
        fun swipe(view: View, from: Float, to: Float) {
            val time = SystemClock.uptimeMillis()
            val x = view.width / 2f
            // The finger moves in 8 steps, each 10 ms after the one before, 80 ms in all. For a
            // 1920 px view swiped from 0.8 to 0.2, it goes down at 1536, moves 144 px on each step
            // and lifts at 384, fast enough to start a fling.
            val steps = 8
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, view.height * from, 0))
            for (i in 1..steps) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10L, MotionEvent.ACTION_MOVE, x, view.height * (from + (to - from) * i / steps), 0))
            }
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + steps * 10L, MotionEvent.ACTION_UP, x, view.height * to, 0))
            // Three seconds of the main looper's time let the fling run to its end before the
            // caller looks at the list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }

        /**
         * isShown also needs every ancestor to be visible, so texts under a hidden parent or
         * dialog part are left out.
         */
        fun shownTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
