/*
 * Drives the booking screens end to end under Robolectric with the real app graph. Each step taps
 * a view, and TestApp.follow returns the activity that the tap started; TestApp.await polls until
 * a view or list has data. Once the form is confirmed, the test checks the record in the backend's
 * "bookings" table and also what the confirmation and my bookings screens show. Locator texts are
 * compared through the same string resources the app formats them with. The helpers at the end
 * walk the view tree, and shownView lays the window out first so that isShown checks hold.
 */
package es.braratra.elvatec.ui.book

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import es.braratra.backend.State
import es.braratra.elvatec.BrandConstants
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.SizeStocksBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.book.activity.BookingConfirmationActivity
import es.braratra.elvatec.ui.book.activity.SelectPhysicalStoreBookActivity
import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Booking a size of a product in a physical store, from the app's start; the booking then in my
 * bookings, from my account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoPlayServicesShadow::class])
class BookingJobTest {

    /**
     * Each test gets a freshly started app, and it is stopped afterwards so that no activity
     * carries over into the next test.
     */
    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun bookingASizeInAStoreReachesTheServerAndShowsItsLocator() {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        // The black wool coat (model and quality 02001300, colour 001): searched in the search tab,
        // its one result opened, and the detail's booking label tapped
        val search = TestApp.tapTab(home, R.string.bottom_bar_search)
        // Setting the text alone doesn't search; the IME_ACTION_SEARCH editor action is what
        // submits it.
        search.findViewById<EditText>(R.id.search_engine__input__search).apply { setText("wool") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Only a shown TextView with exactly this text counts, so hidden copies of the name
        // elsewhere don't match.
        val isName = { view: View -> view is TextView && view.text.toString() == "Wool coat" && view.isShown }
        val results = shownView(search, "the wool coat found") { it.id == R.id.product_list__list__products && find(it, isName) != null }
        // Walks up the parents from the name's TextView to the ancestor whose parent is the
        // results list, which is the whole row, and clicks that row.
        generateSequence(find(results, isName)) { it.parent as? View }.first { it.parent === results }.performClick()
        val detail = TestApp.follow(search)
        shownView(detail, "the booking label") { it.id == R.id.widget_info__label__booking }.performClick()
        val stores = TestApp.follow(detail)
        assertTrue(stores is SelectPhysicalStoreBookActivity)
        // Waits until the stores list has at least one item; an adapter that isn't set yet counts
        // as zero.
        val list = TestApp.await("the stores with stock") {
            stores.findViewById<RecyclerView>(R.id.select_physical_store_book__list__stores)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        // The first store is kept so the booking's physicalStoreId can be checked against it
        // later. The cast is unchecked because the adapter's type arguments are erased at runtime.
        @Suppress("UNCHECKED_CAST")
        val store = (list.adapter as RecyclerBaseAdapter<PhysicalStoreBO, *>).items[0]
        // layOut runs a layout pass so that the holder at position 0 exists; its row holds a
        // nested list with that store's sizes.
        val sizes = TestApp.layOut(list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.row_physical_store_stock__list__sizes)
        // indexOfFirst gives -1 when no size "S" is listed, and the lookup on the next line would
        // then throw.
        @Suppress("UNCHECKED_CAST")
        val sizeS = (sizes.adapter as RecyclerBaseAdapter<SizeStocksBO, *>).items.indexOfFirst { it.size == "S" }
        // Size S shows 5 units in the first store.
        assertEquals(5, (sizes.adapter as RecyclerBaseAdapter<SizeStocksBO, *>).items[sizeS].quantity)
        TestApp.layOut(sizes).findViewHolderForAdapterPosition(sizeS)!!.itemView.performClick()

        // The form comes with the user's name and e-mail
        val form = TestApp.follow(stores)
        // The confirm button is pressed without any field being edited.
        form.findViewById<View>(R.id.booking_form__btn__confirm).performClick()

        val confirmation = TestApp.follow(form)
        assertTrue(confirmation is BookingConfirmationActivity)
        // single() fails unless exactly one booking was stored, so the confirmation made one and
        // only one.
        val booking = State.table("bookings").values.single() as JsonObject
        assertEquals(store.id, booking.get("physicalStoreId").asLong)
        assertEquals(20000111L, booking.getAsJsonArray("items")[0].asJsonObject.get("sku").asLong)
        assertEquals("ana@example.com", booking.get("email").asString)
        // The expected text is built from the same resource and locator, so the check doesn't
        // depend on wording or language.
        assertEquals(confirmation.getString(R.string.booking_locator, booking.get("locator").asString),
            confirmation.findViewById<TextView>(R.id.booking_confirmation__label__locator).text.toString())

        // The booking in my bookings, from my account; a tap shows it
        val bookings = TestApp.fromMyAccount(home, R.id.my_info_all_bookings, loggedIn = true)
        val rows = TestApp.await("my bookings") {
            bookings.findViewById<RecyclerView>(R.id.booking_list__list__bookings)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        // Exactly one row: the booking just made.
        assertEquals(1, rows.adapter!!.itemCount)
        // The tap opens the booking, and the row's labels are read afterwards from the same
        // holder.
        TestApp.tapPosition(rows, 0)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // The number label formats the locator with the no_ resource.
        assertEquals(bookings.getString(R.string.no_, booking.get("locator").asString), row.findViewById<TextView>(R.id.row_booking__label__num).text.toString())
        // The day the booking starts, as the app writes dates (the stand-in's 10/03/2024)
        assertEquals(BrandConstants.SIMPLE_DATE_FORMAT.format(GregorianCalendar(2024, Calendar.MARCH, 10).time), row.findViewById<TextView>(R.id.row_booking__label__date).text.toString())
        val shown = TestApp.follow(bookings)
        assertEquals(shown.getString(R.string.booking_locator, booking.get("locator").asString),
            shown.findViewById<TextView>(R.id.booking_confirmation__label__locator).text.toString())
    }

    /** The first view of [screen] that [matches], once shown (laid out as on a phone). */
    private fun shownView(screen: Activity, what: String, matches: (View) -> Boolean): View = TestApp.await(what) {
        val root = screen.window.decorView
        // Measured and laid out at exactly 1080 by 8000 pixels, so views far down the screen are
        // laid out before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
        // Returns null until a matching view is shown, which makes await try again.
        find(root) { matches(it) && it.isShown }
    }

    /**
     * Searches depth first, the view itself before its children and the children in index order;
     * the first match wins, and null means none matched.
     */
    private fun find(view: View, matches: (View) -> Boolean): View? =
        if (matches(view)) view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), matches) } }
}
