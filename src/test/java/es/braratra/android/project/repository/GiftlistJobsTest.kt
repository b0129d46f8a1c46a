package es.braratra.android.project.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import es.braratra.android.project.api.wishlist.GiftlistEventWs
import es.braratra.android.project.api.wishlist.WishlistDatasource
import es.braratra.android.project.api.wishlist.WishlistServCartWs
import es.braratra.android.project.api.wishlist.dto.WishlistRequestShareDTO
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.domain.CreateGiftlistEventUseCase
import es.braratra.android.project.features.wishlist.domain.GetGiftlistEventDetailUseCase
import es.braratra.android.project.features.wishlist.domain.GetWishlistFromSharedTokenUseCase
import es.braratra.android.project.features.wishlist.domain.ShareWishlistUseCase
import es.braratra.android.project.features.wishlist.domain.ValidateGiftlistCodeUseCase
import es.braratra.android.project.local.wishlist.WishlistDatabase
import es.braratra.android.project.model.wishlist.CreateGiftlistEventRequest
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.backend.Backend
import es.braratra.elvatec.data.dto.`object`.CartItemDTO
import es.braratra.elvatec.data.dto.`object`.PaymentBundleDTO
import es.braratra.elvatec.data.dto.`object`.wishlist.EventInfoDTO
import es.braratra.elvatec.data.dto.`object`.wishlist.GiftListCheckoutRequestDTO
import es.braratra.elvatec.data.ws.GiftListWs
import es.braratra.backend.routes.WishlistRoutes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Calendar

/**
 * The gift-list jobs as the use cases run them against the server: create an event, find it by
 * PIN and name, open it with its PIN and buy from it (the gift shows in the event); a wrong PIN;
 * share a list by e-mail; open someone's wishlist from its shared token.
 */
@RunWith(RobolectricTestRunner::class)
class GiftlistJobsTest {

    private lateinit var repository: WishlistRepository
    private lateinit var giftListWs: GiftListWs

    @Before
    fun setUp() {
        Backend.reset()
        val retrofit = Retrofit.Builder()
            .baseUrl(Backend.start() + "2/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        giftListWs = retrofit.create(GiftListWs::class.java)
        val datasource = WishlistDatasource(retrofit.create(WishlistServCartWs::class.java), retrofit.create(GiftlistEventWs::class.java))
        repository = WishlistRepositoryImpl(datasource, WishlistDatabase.getInstance(RuntimeEnvironment.getApplication()).wishlistDao())
    }

    @After
    fun tearDown() {
        Backend.reset()
    }

    private fun <T> LiveData<AsyncResult<T>>.result(): AsyncResult<T> {
        shadowOf(Looper.getMainLooper()).idle()
        return value!!
    }

    @Test
    fun createdEventIsFoundByPinAndNameAndItsGiftsShowInTheEvent() = runBlocking {
        val date = Calendar.getInstance().apply { set(2026, Calendar.SEPTEMBER, 12) }.time
        val request = CreateGiftlistEventRequest("Boda de Ana", "wedding", date, "Os esperamos", "Ana", "Garcia")

        val created = CreateGiftlistEventUseCase(repository)(10701L, request).result().data!!

        assertEquals(WishlistType.GIFTLIST, created.wishlistType)
        assertEquals("Ana", created.userName)
        val pin = created.pin!!
        val token = created.sharedToken!!
        assertEquals("12-09-2026", WishlistRoutes.event(token)!!.get("eventDate").asString)
        // Search by the PIN and the name as the user types it.
        val found = repository.searchWishlist(10701L, pin, " boda de ana ").result().data!!
        assertEquals(listOf(token), found.map { it.sharedToken })
        // The purchase screen opens the list with its PIN.
        val opened = ValidateGiftlistCodeUseCase(repository)(10701L, GiftlistCodeRequest(pin, token)).result()
        assertEquals(AsyncResult.Status.SUCCESS, opened.status)
        assertEquals("Boda de Ana", opened.data!!.name)
        // The owner asks for two blouses; a guest buys one and adds 25.00 of free contribution.
        val blouse = WishlistItem(1102L, 20000211L, 200002L, 2L, "B0002-S")
        repository.addItemsToWishlist(10701L, listOf(blouse), "Boda de Ana").result()
        WishlistRoutes.acceptPayments()
        val checkout = GiftListCheckoutRequestDTO(
            listOf(CartItemDTO(sku = 20000211L, quantity = 1L, name = "Silk blouse", price = 6990)),
            EventInfoDTO(token, 2500), PaymentBundleDTO(), "7001")
        val status = giftListWs.checkoutGiftList(10701L, checkout).execute().body()!!
        assertEquals("OK", status.paymentStatus)

        val event = GetGiftlistEventDetailUseCase(repository)(10701L, "Boda de Ana").result().data!!
        assertEquals(listOf(20000211L to 2L), event.items.map { it.catentryId to it.quantity })
        assertEquals(listOf(1), event.items.single().inputs.map { it.quantity })
        assertEquals(listOf(2500L), event.inputs.map { it.amount })
        assertEquals(6990L + 2500L, event.totalAmount)
    }

    @Test
    fun wrongPinIsRefused() = runBlocking {
        val result = ValidateGiftlistCodeUseCase(repository)(10701L, GiftlistCodeRequest("000000", "gl-lucia-boda")).result()

        assertEquals(AsyncResult.Status.ERROR, result.status)
        assertEquals(null, result.data)
    }

    @Test
    fun shareByEmailReachesTheServerWithTrimmedAddresses() = runBlocking {
        val dto = WishlistRequestShareDTO("ana@example.com", "Ana", listOf(" marta@example.com", "pablo@example.com "), true, "Boda de Ana")

        val result = ShareWishlistUseCase(repository)(10701L, dto).result()

        assertEquals(AsyncResult.Status.SUCCESS, result.status)
        val mail = WishlistRoutes.emails().single()
        assertEquals(listOf("marta@example.com", "pablo@example.com"), mail.getAsJsonArray("mailRecipientList").map { it.asString })
        assertEquals("Boda de Ana", mail.get("name").asString)
    }

    @Test
    fun sharedTokenOpensTheListWithItsProducts() = runBlocking {
        val wishlist = GetWishlistFromSharedTokenUseCase(repository)(10701L, "wl-lucia-favoritos").result().data

        assertNotNull(wishlist)
        assertEquals("Favoritos de Lucia", wishlist!!.name)
        assertEquals(listOf(20000111L to 1L, 20000410L to 1L), wishlist.items.map { it.catentryId to it.quantity })
        assertTrue(wishlist.items.all { it.productId in setOf(200001L, 200004L) })
    }
}
