/*
 * Robolectric tests of logging in by phone in the store chinaStore, driven through TestApp and the
 * Screens helpers, with TestApp.start and TestApp.stop around each test. The second test edits the
 * seed user's record in the backend State. It then walks from the account tab through
 * MyInfoActivity to UpdatePhoneLogonActivity, asks for an SMS code, and waits until AccountRoutes
 * has recorded one. It types that code, submits, and checks both the screen's success group and
 * the phone saved on that same record.
 */
package es.braratra.elvatec.ui.user

import android.view.View
import com.google.gson.JsonObject
import es.braratra.backend.State
import es.braratra.backend.routes.AccountRoutes
import es.braratra.elvatec.FileImageDecoderShadow
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.user.Screens.click
import es.braratra.elvatec.ui.user.Screens.follow
import es.braratra.elvatec.ui.user.Screens.type
import es.braratra.elvatec.ui.user.activity.MyInfoActivity
import es.braratra.elvatec.ui.user.activity.UpdatePhoneLogonActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The log in phone of the China store (phone registration and log in enabled), from the app's
 * start on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileImageDecoderShadow::class])
class PhoneLogonJobsTest {

    /**
     * Both tests open this store with the language "en" through TestApp.launchInStore.
     */
    private val chinaStore = 10706L

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theSeedUserLogsInWithItsPhoneAndPassword() {
        val home = TestApp.launchInStore(chinaStore, "en")

        // Logs in with a phone number instead of an email; the assertion below shows that the
        // phone resolves to the seed account.
        val user = TestApp.logIn(home, "13800138000", "secret1")
        assertEquals("ana@example.com", user.email)
    }

    @Test
    fun myInfoChangesTheLoginPhoneWithTheCodeSentToIt() {
        val home = TestApp.launchInStore(chinaStore, "en")
        TestApp.logIn(home)
        // This form takes passwords of 8 or more letters and digits; the seed's is shorter.
        val user = State.users()["ana@example.com"] as JsonObject
        // This changes the JsonObject held by State in place. The check on phoneLogon at the end
        // reads this same object, so it passes only if the update writes to this record.
        user.addProperty("password", "Secret123")
        val account = TestApp.tapTab(home, R.string.bottom_bar_my_account)
        click(account, R.id.account_my_info)
        val info = follow<MyInfoActivity>(account)
        // The phone-logon row must be visible in this store before it can be clicked.
        assertTrue(info.findViewById<View>(R.id.my_info__row__phone_logon).isShown)
        click(info, R.id.my_info__row__phone_logon)
        val update = follow<UpdatePhoneLogonActivity>(info)
        type(update, R.id.update_phone_logon__text_input_view__password, "Secret123")
        type(update, R.id.request_phone_sms__input__phone, "13900139000")
        click(update, R.id.request_phone_sms__btn__send_code)
        // The send click starts background work; idleUntil idles the main looper up to 80 times,
        // sleeping 25 ms between tries, until a code is pending.
        Screens.idleUntil { AccountRoutes.smsCodes().isNotEmpty() }
        // single() throws unless exactly one code is pending, so the form must have sent exactly
        // one request.
        type(update, R.id.request_phone_sms__input__code, AccountRoutes.smsCodes().values.single().toString())
        click(update, R.id.update_phone_logon__btn__update_phone_logon)

        // idleUntil returns false once its tries run out, so a missing success group fails this
        // assertion instead of hanging.
        assertTrue(Screens.idleUntil { update.findViewById<View>(R.id.update_phone_logon__group__success).visibility == View.VISIBLE })
        // The typed digits 13900139000 are stored as +8613900139000, with the prefix added in
        // front of the number as typed.
        assertEquals("+8613900139000", user.get("phoneLogon").asString)
    }
}
