package es.braratra.elvatec.task.usecases

import es.braratra.backend.Backend
import es.braratra.backend.Seed
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.dto.response.BookingRequestDTO
import es.braratra.elvatec.data.mapper.GiftCardMovementMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the after-sales screens rest on, as the use cases read the server: a gift card's
 * movements each with the balance it left, down to the card's first balance; a size booked in a
 * store leaves one unit less there, and a size the store has not got cannot be booked.
 */
@RunWith(RobolectricTestRunner::class)
class AftersalesUseCasesTest {

    private lateinit var storeWs: StoreWs
    private lateinit var walletWs: WalletWs

    @Before
    fun setUp() {
        val retrofit = TestApp.standInRetrofit()
        storeWs = retrofit.create(StoreWs::class.java)
        walletWs = retrofit.create(WalletWs::class.java)
    }

    @After
    fun tearDown() {
        Backend.reset()
    }

    private fun <T : UseCase.RequestValues> T.inStore(): T = apply { storeId = 10701L }

    @Test
    fun giftCardMovementsEndAtTheCardsFirstBalance() {
        val useCase = GetWsGiftCardMovementsListUC().also { it.walletWs = walletWs }
        val card = Seed.`object`("aftersales.json").getAsJsonArray("giftCards")[0].asJsonObject
        val balance = card.get("balance").asLong / 100f

        val movements = useCase.executeSynchronous(
            GetWsGiftCardMovementsListUC.RequestValues(card.get("cardGuid").asString).inStore()).response!!.giftCardMovementBOList
        val rows = GiftCardMovementMapper.calculateCurrentBalance(movements, balance)

        // Newest first: each row shows the balance after its movement; the last row, the balance
        // before the first movement.
        val amounts = card.getAsJsonArray("movements").map { it.asJsonObject.get("amount").asString.toFloat() }
        val expected = amounts.runningFold(balance) { left, amount -> left - amount }
        assertEquals(expected, rows.map { it.currentBalance!!.toFloat() })
        assertEquals(0f, expected.last())
    }

    @Test
    fun bookingASizeLeavesOneUnitLessInThatStore() {
        val stock = GetWsPhysicalStockUC().also { it.storeWs = storeWs }
        val book = CreateWsBookingUC().also { it.storeWs = storeWs }
        fun unitsOfS(): Int? = stock.executeSynchronous(GetWsPhysicalStockUC.RequestValues("02001300001-V2026", "?physicalStoreId=3001&physicalStoreId=3002").inStore())
            .response!!.stocks.first { it.physicalStoreId == 3001L }.sizeStocks!!.first { it.size == "S" }.quantity
        val before = unitsOfS()!!

        val booking = book.executeSynchronous(CreateWsBookingUC.RequestValues(BookingRequestDTO(
            physicalStoreId = 3001L, sku = 20000111L, partNumber = "02001300001-V2026", name = "Ana Garcia", email = "ana@example.com")).inStore())

        assertNotNull(booking.response!!.booking.locator)
        assertEquals(before - 1, unitsOfS())
    }

    @Test
    fun aSizeTheStoreHasNotGotCannotBeBooked() {
        val book = CreateWsBookingUC().also { it.storeWs = storeWs }

        // Size M of the black coat has no stock.
        val result = book.executeSynchronous(CreateWsBookingUC.RequestValues(BookingRequestDTO(
            physicalStoreId = 3001L, sku = 20000112L, partNumber = "02001300001-V2026", name = "Ana Garcia", email = "ana@example.com")).inStore())

        assertNull(result.response)
    }
}
