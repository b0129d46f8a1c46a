/*
 * Runs the account use cases synchronously against the Backend server through a UserWs built in
 * setUp. The OkHttp client adds a WCToken header whenever token is set. Tests that need a
 * signed-in user log in through userWs first and keep the returned token. AccountRoutes exposes
 * what the server received, such as questions, reset hashes and SMS codes, so the tests read
 * values from there. tearDown resets Backend after each test.
 */
package es.braratra.elvatec.task.usecases

import com.google.gson.JsonObject
import es.braratra.backend.Backend
import es.braratra.backend.routes.AccountRoutes
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.ContactBO
import es.braratra.elvatec.data.bo.PhoneBO
import es.braratra.elvatec.data.dto.request.LoginRequestDTO
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.OkHttpClient

/**
 * The account's use cases against the server: a contact question is sent (and refused without
 * the privacy policy); a forgotten password is reset through the e-mailed link, after which only
 * the new password signs in; an address removed leaves the signed-in user's address book; the log in
 * phone changes only with the SMS code sent to it.
 */
@RunWith(RobolectricTestRunner::class)
class AccountUseCasesTest {

    /**
     * Built afresh in setUp for every test, on the intercepting client.
     */
    private lateinit var userWs: UserWs

    /** The session's token, sent as the app sends it once a user signs in. */
    private var token: String? = null

    @Before
    fun setUp() {
        // The interceptor reads token at every request, so assigning token after setUp affects all
        // later calls. While token is null, no header is added.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            token?.let { request.header("WCToken", it) }
            chain.proceed(request.build())
        }.build()
        userWs = TestApp.standInRetrofit(client).create(UserWs::class.java)
    }

    @After
    fun tearDown() {
        // Clears server state such as a changed password or a removed address, so the next test
        // starts from the seed again.
        Backend.reset()
    }

    /**
     * Every request here uses store 10701, the same id passed to the direct login calls.
     */
    private fun <T : UseCase.RequestValues> T.inStore(): T = apply { storeId = 10701L }

    /**
     * The policy flag decides the outcome: true is sent, false is refused.
     */
    private fun question(policyAccepted: Boolean) = ContactBO().apply {
        firstName = "Ana"
        email = "ana@example.com"
        subject = "Order 90001"
        message = "Where is my parcel?"
        setPrivacyPolicy(policyAccepted)
    }

    /**
     * Gives the use case's response, which is null when the call fails, as the refusal test
     * expects.
     */
    private fun send(contact: ContactBO) = CallWsSendContactQuestionUC().also { it.userWs = userWs }
        .executeSynchronous(CallWsSendContactQuestionUC.RequestValues(contact).inStore()).response

    @Test
    fun aContactQuestionReachesCustomerService() {
        assertNotNull(send(question(true)))

        // single() requires exactly one question to have been received.
        val sent = AccountRoutes.contactQuestions().values.single() as JsonObject
        assertEquals("Where is my parcel?", sent.get("message").asString)
        assertEquals("ana@example.com", sent.get("email").asString)
    }

    @Test
    fun aContactQuestionWithoutThePrivacyPolicyIsRefused() {
        assertNull(send(question(false)))
        assertEquals(0, AccountRoutes.contactQuestions().size)
    }

    @Test
    fun aForgottenPasswordIsChangedThroughTheLinkSent() {
        assertNotNull(CallWsRecoverPasswordUC().also { it.userWs = userWs }
            .executeSynchronous(CallWsRecoverPasswordUC.RequestValues("ana@example.com").inStore()).response)
        // The reset hash the server issued, read back as the e-mailed link would carry it;
        // single() requires exactly one.
        val hash = AccountRoutes.passwordHashes().keys.single()

        // The hash is the only proof given; the other two arguments are null.
        val changed = CallWsChangePasswordUC().also { it.userWs = userWs }
            .executeSynchronous(CallWsChangePasswordUC.RequestValues(null, hash, "newSecret9", null).inStore()).response

        assertNotNull(changed)
        // After the change, the old password gets 401 and the new one 200.
        assertEquals(401, userWs.login(10701L, LoginRequestDTO("ana@example.com", "secret1", true)).execute().code())
        assertEquals(200, userWs.login(10701L, LoginRequestDTO("ana@example.com", "newSecret9", true)).execute().code())
    }

    @Test
    fun aRemovedAddressLeavesTheAddressBook() {
        // Signs in first so that deletion and the address book request both carry the WCToken.
        token = userWs.login(10701L, LoginRequestDTO("ana@example.com", "secret1", true)).execute().body()!!.wcToken

        val removed = CallWsDeleteUserAddressUC().also { it.userWs = userWs }
            .executeSynchronous(CallWsDeleteUserAddressUC.RequestValues("7001").inStore()).response

        assertNotNull(removed)
        // An empty book after removing 7001 means that address was the user's only one.
        assertEquals(0, userWs.getUserAddressBook(10701L, null).execute().body()!!.addresses!!.size)
    }

    @Test
    fun theLoginPhoneChangesOnlyWithTheCodeSentToIt() {
        token = userWs.login(10701L, LoginRequestDTO("ana@example.com", "secret1", true)).execute().body()!!.wcToken
        assertNotNull(CallWsRequestSmsCodeUC().also { it.userWs = userWs }
            .executeSynchronous(CallWsRequestSmsCodeUC.RequestValues(PhoneBO("34", "600111222")).inStore()).response)
        // The code the server sent to the phone, taken from its record of SMS codes.
        val code = AccountRoutes.smsCodes().values.single().toString()
        // The same instance runs twice: the wrong code "000000" must give a null response, and
        // then the real code succeeds.
        val update = CallWsUpdatePhoneLogonUC(userWs)

        assertNull(update.executeSynchronous(CallWsUpdatePhoneLogonUC.RequestValues("34 600111222", "secret1", "000000").inStore()).response)
        assertNotNull(update.executeSynchronous(CallWsUpdatePhoneLogonUC.RequestValues("34 600111222", "secret1", code).inStore()).response)
    }
}
