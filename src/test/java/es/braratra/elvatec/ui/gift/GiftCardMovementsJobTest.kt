/*
 * Walks a user's path to a gift card's movements: the home's shortcuts open the gift card panel,
 * its balance row opens the balance screen, a card number and CCV are sent, and the balance's
 * movements button opens the movements list. Each screen is reached through TestApp.follow from
 * the one before, and the test waits at each step for what the server's answer fills in.
 */
package es.braratra.elvatec.ui.gift

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.catalog.CatalogScreens
import es.braratra.elvatec.ui.gift.activity.GiftCardMovementsActivity
import es.braratra.elvatec.ui.gift.activity.GiftcardPanelActivity
import es.braratra.elvatec.ui.gift.adapter.GiftCardMovementAdapter
import es.braratra.elvatec.util.FormatManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The gift card panel, from the bar's shortcuts: a card's balance, then the card's movements.
 */
@RunWith(RobolectricTestRunner::class)
class GiftCardMovementsJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun aCardsBalanceShowsAndItsMovementsEachWithTheBalanceAfterIt() {
        val home = TestApp.launchInStore()
        // The shortcuts' handle is tapped only once it is on screen, which opens the shortcuts
        // that hold the gift card entry.
        TestApp.await("the shortcuts' handle") { home.findViewById<View>(R.id.shortcuts_view__image__open)?.takeIf { it.isShown } }.performClick()
        // The entry is looked for by the app's own string for gift cards, so the test follows the
        // app's language.
        CatalogScreens.waitForTexts(home) { home.getString(R.string.gift_card) in it }
        CatalogScreens.clickText(home, home.getString(R.string.gift_card))
        val panel = TestApp.follow(home)
        assertTrue(panel is GiftcardPanelActivity)
        TestApp.await("the balance row") { panel.findViewById<View>(R.id.gift_card_panel__row__balance) }.performClick()

        val balance = TestApp.follow(panel)
        balance.findViewById<EditText>(R.id.gift_card_detail__input__number).setText("6001000000000002")
        balance.findViewById<EditText>(R.id.gift_card_detail__input__ccv).setText("456")
        balance.findViewById<View>(R.id.gift_card_detail__button__send).performClick()

        // The expected text is built from the app's own string resource and price formatter, so
        // its formatting matches what the screen writes.
        val expected = balance.getString(R.string.gift_card_balance_result, FormatManager.getInstance().getFormattedPrice(2500L), "2030-12-31")
        TestApp.await("the card's balance") {
            balance.findViewById<TextView>(R.id.gift_card_detail__label__result).text.toString().takeIf { it == expected }
        }
        balance.findViewById<View>(R.id.gift_card_detail__button__movements).performClick()

        val movements = TestApp.follow(balance)
        assertTrue(movements is GiftCardMovementsActivity)
        // The cast gives null until the list has its movements adapter, so await is handed the
        // adapter only once it is set.
        val adapter = TestApp.await("the movements") {
            movements.findViewById<RecyclerView>(R.id.gift_card_movements__list__movements)?.adapter as? GiftCardMovementAdapter
        }
        // Its one movement, with the balance after it, then the balance before it
        assertEquals(listOf("25.00", null), adapter.items.map { it.amount })
        assertEquals(listOf("25.0", "0.0"), adapter.items.map { it.currentBalance })
    }
}
