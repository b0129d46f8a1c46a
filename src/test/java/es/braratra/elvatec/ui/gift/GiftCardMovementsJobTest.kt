package es.braratra.elvatec.ui.gift

import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.gift.activity.GiftCardMovementsActivity
import es.braratra.elvatec.ui.gift.adapter.GiftCardMovementAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job F58: a gift card's movements, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class GiftCardMovementsJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun aGiftCardsMovementsShowWithTheBalanceAfterEach() {
        val home = TestApp.launchInStore()
        GiftCardMovementsActivity.startActivity(home, "GC-6001-0001", "**** 0001", "50.00")
        val screen = TestApp.follow(home)

        val adapter = TestApp.await("the movements") {
            screen.findViewById<RecyclerView>(R.id.gift_card_movements__list__movements)?.adapter as? GiftCardMovementAdapter
        }
        val movements = adapter.items
        // Newest first, each with the balance before it; the last row is the balance before them all
        assertEquals(listOf("-15.00", "-35.00", "100.00", null), movements.map { it.amount })
        assertEquals(listOf("50.0", "65.0", "100.0", "0.0"), movements.map { it.currentBalance })
    }
}
