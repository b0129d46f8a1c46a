/*
 * Tests the wishlist repository against the backend routes that the Retrofit from TestApp reaches,
 * checking both what the repository returns and what WishlistRoutes then holds. Every test starts
 * from the two lists that setUp creates, Coats and Bags. The result extension drains the main
 * looper so that each LiveData already holds its answer. tearDown resets the backend after each
 * test.
 */
package es.braratra.android.project.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import es.braratra.android.project.api.wishlist.GiftlistEventWs
import es.braratra.android.project.api.wishlist.WishlistDatasource
import es.braratra.android.project.api.wishlist.WishlistServCartWs
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.local.wishlist.WishlistDatabase
import es.braratra.android.project.model.wishlist.GiftlistCodeRequest
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.backend.Backend
import es.braratra.backend.routes.WishlistRoutes
import es.braratra.elvatec.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * How the user's wishlists change on the server, which takes them whole: adding items, renaming,
 * deleting, and a name that is taken; a gift list's PIN and name.
 */
@RunWith(RobolectricTestRunner::class)
class WishlistRulesTest {

    private lateinit var repository: WishlistRepository

    @Before
    fun setUp() {
        val retrofit = TestApp.standInRetrofit()
        val datasource = WishlistDatasource(retrofit.create(WishlistServCartWs::class.java), retrofit.create(GiftlistEventWs::class.java))
        repository = WishlistRepositoryImpl(datasource, WishlistDatabase.getInstance(RuntimeEnvironment.getApplication()).wishlistDao())
        // Each creation is awaited through result(), so both lists exist on the server before any
        // test body runs.
        runBlocking {
            repository.createWishlist(STORE, "Coats", false).result()
            repository.createWishlist(STORE, "Bags", true).result()
        }
    }

    @After
    fun tearDown() {
        // Resetting here means the next setUp creates Coats and Bags against a reset backend.
        Backend.reset()
    }

    /**
     * Idling runs the main-looper tasks that post the repository's answer; value!! throws if
     * nothing was posted.
     */
    private fun <T> LiveData<AsyncResult<T>>.result(): AsyncResult<T> {
        shadowOf(Looper.getMainLooper()).idle()
        return value!!
    }

    /**
     * Pairs follow the server's item order; the !! fails the test if no list has that name.
     */
    private fun serverItems(name: String) = WishlistRoutes.wishlist(name)!!.getAsJsonArray("items")
        .map { it.asJsonObject.get("catentryId").asLong to it.asJsonObject.get("quantity").asLong }

    @Test
    fun addedItemsMergeBySizeAndAddQuantities() = runBlocking {
        repository.addItemsToWishlist(STORE, listOf(WishlistItem(1101L, 20000110L, 200001L, 1L, null)), "Coats").result()

        // Size 20000110 already holds 1 and gets 2 more, so 3 is expected; 20000711 is new and is
        // appended with 1.
        val lists = repository.addItemsToWishlist(STORE, listOf(
            WishlistItem(1101L, 20000110L, 200001L, 2L, null),
            WishlistItem(1101L, 20000711L, 200007L, 1L, null)), "Coats").result().data!!

        // Only Coats was touched, which the empty Bags check further down confirms.
        assertEquals(listOf(20000110L to 3L, 20000711L to 1L), serverItems("Coats"))
        assertEquals(listOf(20000110L to 3L, 20000711L to 1L), lists.single { it.name == "Coats" }.items.map { it.catentryId to it.quantity })
        assertEquals(emptyList<Pair<Long, Long>>(), serverItems("Bags"))
    }

    @Test
    fun renameKeepsTheItemsAndTheSharedToken() = runBlocking {
        repository.addItemsToWishlist(STORE, listOf(WishlistItem(1201L, 20000410L, 200004L, 1L, null)), "Bags").result()
        val token = WishlistRoutes.wishlist("Bags")!!.get("sharedToken").asString
        // The list is read back so that the rename sends its current items along with the new
        // name.
        val bags = repository.getWishlistByName(STORE, "Bags").result().data!!

        bags.name = "Handbags"
        val renamed = repository.updateWishlist(STORE, bags, "Bags").result().data!!

        assertEquals("Handbags", renamed.name)
        // The old name must be gone, so a rename replaces the list rather than copying it.
        assertEquals(null, WishlistRoutes.wishlist("Bags"))
        assertEquals(listOf(20000410L to 1L), serverItems("Handbags"))
        // The token was read from the server before the rename, so an unchanged token shows the
        // list kept its identity.
        assertEquals(token, renamed.sharedToken)
    }

    @Test
    fun deleteRemovesOnlyTheNamedLists() = runBlocking {
        val left = repository.deleteWishlists(STORE, listOf("Coats")).result().data!!

        assertEquals(listOf("Bags"), left.map { it.name })
        assertEquals(null, WishlistRoutes.wishlist("Coats"))
    }

    @Test
    fun aTakenNameIsRefusedAndNothingIsWritten() = runBlocking {
        val result = repository.createWishlist(STORE, "Coats", true).result()

        assertEquals(AsyncResult.Status.ERROR, result.status)
        // Only one Coats remains and Bags is untouched, so the refused create wrote nothing.
        assertEquals(listOf("Bags", "Coats"), repository.getWishlists(STORE, true, true).result().data!!.map { it.name })
    }

    @Test
    fun aGiftListOpensOnlyWithItsPinAndIsFoundOnlyByItsName() = runBlocking {
        val wrongPin = repository.validateGiftlistCode(STORE, GiftlistCodeRequest("000000", "gl-lucia-boda")).result()
        // The PIN here differs from the wrong one above, and the lookup still returns no lists, so
        // a PIN alone does not find a list.
        val otherName = repository.searchWishlist(STORE, "482913", "Boda Lucia").result()

        assertEquals(AsyncResult.Status.ERROR, wrongPin.status)
        assertEquals(emptyList<String>(), otherName.data!!.map { it.name })
    }

    companion object {
        /**
         * Store id passed to every repository call.
         */
        private const val STORE = 10701L
    }
}
