package es.braratra.elvatec.ui.purchase

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import es.braratra.backend.State
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.purchase.activity.RequestInvoiceActivity
import es.braratra.elvatec.ui.widget.input.TextInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * An invoice asked for an online order from my account's "ticket to invoice" row: a person's data
 * (the option chosen as the form opens), the ticket's, and the code of the captcha image; the
 * invoicing service takes it.
 */
@RunWith(RobolectricTestRunner::class)
class RequestInvoiceJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun anInvoiceOfAnOrderIsAskedWithTheCaptchasCode() {
        val screen = TestApp.fromMyAccount(TestApp.launchInStore(10704L), R.id.account__btn__ticket_to_invoice)
        assertTrue(screen is RequestInvoiceActivity)
        // A person's invoice is chosen as the form opens: the company is not asked for
        val person = screen.findViewById<View>(R.id.request_invoice__selector__company).findViewById<TextView>(R.id.register_left)
        assertEquals(screen.getString(R.string.request_invoice_person), person.text.toString())
        assertTrue(person.isSelected && !screen.findViewById<View>(R.id.request_invoice__input__company).isShown)
        // Name, last name and e-mail come from the user
        val request = askInvoice(screen, total = "199.00")
        assertEquals("Ana", request.getAsJsonObject("customerData").get("name").asString)
        assertEquals("90003", request.getAsJsonObject("ticket").getAsJsonObject("ticketHeader").get("operationNumber").asString)
    }

    @Test
    fun aTotalWithADecimalCommaIsAskedAsItsAmount() {
        val screen = TestApp.fromMyAccount(TestApp.launchInStore(10704L), R.id.account__btn__ticket_to_invoice)
        // the decimal separator of a comma locale
        val request = askInvoice(screen, total = "199,00")
        assertEquals(199.0, request.getAsJsonObject("ticket").getAsJsonObject("ticketHeader").get("amount").asDouble, 0.0)
    }

    /** Fills the form of a person's invoice of order 90003 with the given total, sends it, and gives the request the server got. */
    private fun askInvoice(screen: Activity, total: String): JsonObject {
        TestApp.await("the captcha") { screen.findViewById<ImageView>(R.id.request_invoice__img__captcha)?.drawable }
        fun type(id: Int, value: String) = screen.findViewById<TextInputView>(id).setValue(value)
        type(R.id.request_invoice__input__second_surname, "Lopez")
        type(R.id.request_invoice__input__cif, "B12345678")
        type(R.id.request_invoice__input__ticket, "90003")
        type(R.id.request_invoice__input__store_id, "10704")
        type(R.id.request_invoice__input__order_num, "90003")
        type(R.id.request_invoice__input__total_amount, total)
        val date = screen.findViewById<TextInputView>(R.id.request_invoice__input__ticket_date)
        date.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.await("the ticket's date") { date.value.takeIf { it.isNotEmpty() } }
        type(R.id.request_invoice__input__captcha, State.table("captchas").values.single() as String)
        screen.findViewById<View>(R.id.request_invoice__btn__create_invoice).performClick()

        TestApp.await("the invoice asked") { screen.findViewById<View>(R.id.request_invoice__container__done).takeIf { it.isShown } }
        return State.table("invoiceRequests").values.single() as JsonObject
    }
}
