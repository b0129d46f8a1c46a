package es.braratra.elvatec.ui.ticket

import android.view.View
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.ticket.activity.ElectronicTicketActivity
import es.braratra.elvatec.ui.wallet.activity.WalletAddTicketActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job F57: the electronic ticket screen, from the app's start: its "obtain the ticket" row opens
 * the user's ticket in the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class ElectronicTicketJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theObtainTicketRowOpensTheWalletTicket() {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        ElectronicTicketActivity.startActivity(home)
        val ticket = TestApp.follow(home)
        assertEquals(home.getString(R.string.electronic_ticket),
            ticket.findViewById<android.widget.TextView>(com.quaravo.ecommerce.uterque.R.id.toolbar_title).text.toString())

        ticket.findViewById<View>(R.id.ticketElectronicObtainTicketContainer).performClick()
        assertEquals(WalletAddTicketActivity::class.java.name, shadowOf(ticket).nextStartedActivity.component?.className)
    }
}
