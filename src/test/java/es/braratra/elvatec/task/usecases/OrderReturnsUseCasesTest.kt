/*
 * Runs the order use cases against the in-process Backend with a real login. setUp resets the
 * backend and gives RequestDefaults and the session the same store, then logs in over plain OkHttp
 * to get a WCToken. It then builds an OrderWs whose every request carries that token. Each test
 * puts that OrderWs into newly built use cases, calls executeSynchronous and reads the response's
 * fields. tearDown clears the store source, the backend and the DI graph, so the next test starts
 * again from setUp.
 */
package es.braratra.elvatec.task.usecases

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.braratra.backend.Backend
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.dto.request.ReturnLineDTO
import es.braratra.elvatec.data.dto.request.ReturnRequestDTO
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.RequestDefaults
import es.braratra.elvatec.task.usecases.base.UseCase
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A signed-in user's orders as the purchases and returns use cases read them: a return of one
 * size lists that product alone, with its total; an order being prepared can be cancelled, a sent
 * one cannot.
 */
@RunWith(RobolectricTestRunner::class)
class OrderReturnsUseCasesTest {

    private lateinit var orderWs: OrderWs

    @Before
    fun setUp() {
        // The reset comes before the backend starts, so each test begins from the same server
        // data.
        Backend.reset()
        // The store the use cases' own requests take, as the session's store gives it in the app
        val store = StoreBO().apply { id = 10701L; locale = LocaleBO().apply { currencyDecimals = 2 } }
        RequestDefaults.setStoreSource { store }
        // The app has to be up before DIManager's component is read on the next line.
        TestApp.awaitAppStart()
        DIManager.getAppComponent().sessionData.setStore(store)
        // The same base serves the login call and Retrofit, and Retrofit needs a base URL that
        // ends in a slash, which the "2/" segment gives.
        val endpoint = Backend.start() + "2/"
        val login = OkHttpClient().newCall(Request.Builder().url(endpoint + "user/store/10701/login")
            .post(RequestBody.create(MediaType.parse("application/json"), "{\"logonId\":\"ana@example.com\",\"password\":\"secret1\"}"))
            .build()).execute()
        // Only WCToken is read from the login's JSON body. A missing body or a missing field
        // throws here and fails the setup.
        val token = (JsonParser().parse(login.body()!!.string()) as JsonObject).get("WCToken").asString
        // The interceptor copies every request with a WCToken header, so every call the use cases
        // make goes as the signed-in user.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("WCToken", token).build()) }
            .build()
        orderWs = Retrofit.Builder().baseUrl(endpoint).client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson())).build()
            .create(OrderWs::class.java)
    }

    @After
    fun tearDown() {
        // Cleared so that use cases in a later test don't read this test's store.
        RequestDefaults.setStoreSource(null)
        Backend.reset()
        DIManager.clear()
    }

    @Test
    fun aReturnOfOneSizeListsThatProductAloneWithItsTotal() {
        val detail = GetWsWalletOrderDetailUC().also { it.orderWs = orderWs }
        // Only the first item is used: its sku goes into the return line, and its id and price are
        // what the returned order must show.
        val order = detail.executeSynchronous(GetWsWalletOrderDetailUC.RequestValues(90001L, false)).response!!.orderDTO!!
        val item = order.items.first()
        val returnOrder = CallWsReturnOrderUC().also { it.orderWs = orderWs }

        returnOrder.executeSynchronous(CallWsReturnOrderUC.RequestValues(90001L, ReturnRequestDTO()
            .setReturnLines(listOf(ReturnLineDTO().setSku(item.sku).setQuantity(1L)))))
        // The same detail use case instance is handed over along with the OrderWs.
        val returns = GetMyReturnsUC().also { it.orderWs = orderWs; it.getWsWalletOrderDetailUC = detail }
            .executeSynchronous(GetMyReturnsUC.RequestValues()).response!!.shopCartList

        assertEquals(listOf(90001L), returns.map { it.id })
        assertEquals(listOf(item.id), returns.single().items.map { it.id })
        // With one unit returned, totalProduct must equal one unit's price taken as a Long.
        assertEquals(item.price!!.toLong(), returns.single().totalProduct)
    }

    @Test
    fun anOrderBeingPreparedCanBeCancelledASentOneCannot() {
        val cancel = CancelWsOrderUC().also { it.orderWs = orderWs }

        // 90002 is being prepared (R), 90001 has been sent (E).
        val cancelled = cancel.executeSynchronous(CancelWsOrderUC.RequestValues(90002L, null)).response!!.walletOrderBO
        // The sent order yields a null response instead of an exception, so it is read without !!.
        val sent = cancel.executeSynchronous(CancelWsOrderUC.RequestValues(90001L, null)).response

        // "X" is the status the cancelled order comes back with.
        assertEquals("X", cancelled.status)
        assertNull(sent)
    }
}
