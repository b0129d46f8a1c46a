package es.braratra.elvatec.task.usecases

import es.braratra.backend.Backend
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.dto.`object`.SafeCartDTO
import es.braratra.elvatec.data.mapper.SafeCartMapper
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository
import es.braratra.elvatec.data.ws.SafeCartWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The safe cart that the server keeps for the device: items added to its shop cart (a size added
 * again adds up its quantity) and to its wish cart, an item taken out of the wish cart, the
 * safe cart deleted, and a safe cart kept when its items could not be moved to the real carts.
 */
@RunWith(RobolectricTestRunner::class)
class SafeCartUseCasesTest {

    private lateinit var safeCartWs: SafeCartWs

    @Before
    fun setUp() {
        safeCartWs = TestApp.standInRetrofit().create(SafeCartWs::class.java)
    }

    @After
    fun tearDown() {
        Backend.reset()
        DIManager.clear()
    }

    private fun <T : UseCase.RequestValues> T.inStore(): T = apply { storeId = 10701L }

    private fun put(items: List<CartItemBO>, wish: Boolean) =
        PutItemsSafeCartUC().also { it.safeCartWs = safeCartWs }
            .executeSynchronous(PutItemsSafeCartUC.RequestValues(items, wish).inStore()).response!!.safeCartBO

    /** The safe cart the server keeps (none: an empty one). */
    private fun read() = SafeCartMapper.dtoToBo(safeCartWs.getSafeCart(10701L).execute().body() ?: SafeCartDTO())

    @Test
    fun addedSizesAreKeptAndAddUpTheirQuantities() {
        put(listOf(CartItemBO(20000110L, 1L), CartItemBO(20000111L, 2L)), false)
        put(listOf(CartItemBO(20000110L, 3L)), false)

        val lines = read().shopCartBO!!.items.associate { it.sku to it.quantity }

        assertEquals(mapOf(20000110L to 4L, 20000111L to 2L), lines)
    }

    @Test
    fun anItemTakenOutOfTheWishCartIsGone() {
        put(listOf(CartItemBO(20000110L, 1L)), true)
        val safeCart = put(listOf(CartItemBO(20000210L, 1L)), true)
        assertEquals(listOf(20000110L, 20000210L), safeCart.wishCartBO!!.wishCartItems.map { it.sku })

        safeCart.wishCartBO!!.wishCartItems = safeCart.wishCartBO!!.wishCartItems.filter { it.sku != 20000110L }.toMutableList()
        UpdateWsSafeCart().also { it.safeCartWs = safeCartWs }
            .executeSynchronous(UpdateWsSafeCart.RequestValues(SafeCartMapper.boToDto(safeCart)).inStore())

        assertEquals(listOf(20000210L), read().wishCartBO!!.wishCartItems.map { it.sku })
    }

    @Test
    fun aDeletedSafeCartReadsEmpty() {
        put(listOf(CartItemBO(20000110L, 1L)), false)

        val deleted = DeleteWsSafeCartUC().also { it.safeCartWs = safeCartWs }
            .executeSynchronous(DeleteWsSafeCartUC.RequestValues().inStore()).response!!

        assertTrue(deleted.deleteSuccessful)
        assertTrue(read().shopCartBO!!.items.isEmpty())
    }

    @Test
    fun aSafeCartWhoseSizesTheShopCartRefusesIsKept() {
        // The app's graph on the stand-in, in the session's store
        TestApp.start()
        DIManager.getAppComponent().sessionData.setStore(StoreBO().apply { id = 10701L })
        // A size that is no longer sold: the real shop cart refuses it
        put(listOf(CartItemBO(20009999L, 1L)), false)

        SafeCartRepository().getWsSafeCartUC.executeSynchronous(GetWsSafeCartUC.RequestValues(true).inStore())

        assertEquals(listOf(20009999L), read().shopCartBO!!.items.map { it.sku })
    }
}
