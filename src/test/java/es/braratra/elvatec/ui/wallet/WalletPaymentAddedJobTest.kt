package es.braratra.elvatec.ui.wallet

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaravo.ecommerce.uterque.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.ui.wallet.activity.WalletPaymentAddedSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A card added to the wallet is confirmed, and the screen that added it gets it back.
 */
@RunWith(RobolectricTestRunner::class)
class WalletPaymentAddedJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun confirmingTheAddedCardReturnsItToTheScreenThatAddedIt() {
        val home = TestApp.launchInStore()
        TestApp.logIn(home)
        val card = PaymentDataBO().apply {
            paymentCode = "VISA"
            paymentMethodType = "VISA"
            paymentMethodKind = "creditcard"
        }
        WalletPaymentAddedSuccessActivity.startActivityForResult(home, card)
        val added = TestApp.follow(home)
        assertEquals("VISA", added.findViewById<TextView>(R.id.toolbar_title).text.toString())

        added.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(added.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(added).resultCode)
        val returned = shadowOf(added).resultIntent.getParcelableExtra<PaymentDataBO>(WalletPaymentAddedSuccessActivity.PAYMENT_DATA_SELECTED)
        assertEquals("VISA", returned?.paymentCode)
    }
}
