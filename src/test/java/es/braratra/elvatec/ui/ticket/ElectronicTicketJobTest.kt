package es.braratra.elvatec.ui.ticket

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import es.braratra.elvatec.FileImageDecoderShadow
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.ticket.activity.ElectronicTicketActivity
import es.braratra.elvatec.ui.wallet.activity.WalletAddTicketActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The electronic ticket screen, from my account's e-ticket row: its "obtain the ticket" row opens
 * the user's ticket in the wallet, with the QR of the device's wallet token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileImageDecoderShadow::class])
class ElectronicTicketJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theObtainTicketRowOpensTheWalletTicket() {
        val ticket = TestApp.fromMyAccount(TestApp.launchInStore(), R.id.account_ticket_data)
        assertTrue(ticket is ElectronicTicketActivity)
        assertEquals(ticket.getString(R.string.electronic_ticket),
            ticket.findViewById<TextView>(com.quaravo.ecommerce.uterque.R.id.toolbar_title).text.toString())

        ticket.findViewById<View>(R.id.ticketElectronicObtainTicketContainer).performClick()
        val walletTicket = TestApp.follow(ticket)
        assertTrue(walletTicket is WalletAddTicketActivity)
        // The user's ticket: their name and the QR of this device's wallet token
        val name = TestApp.await("the user's name") {
            walletTicket.findViewById<TextView>(R.id.text_user_name)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertEquals("Ana", name)
        TestApp.await("the ticket's QR") { walletTicket.findViewById<ImageView>(R.id.imageView_qr)?.drawable }
    }
}
