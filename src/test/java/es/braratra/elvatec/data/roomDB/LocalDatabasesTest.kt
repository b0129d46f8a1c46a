/*
 * Checks the Room DAOs for recent products and searches, and WalletOrderDAO's kept orders, against
 * the app's real database under Robolectric. setUp swaps ArchTaskExecutor's delegate so that a
 * LiveData query runs on a fresh thread that is joined at once, and what it posts back is drained
 * on the test thread before the call returns. As a result, read() gets a query's value
 * synchronously. Writes go through offMainThread, and the delegate is reset in tearDown so later
 * tests get the default executor.
 */
package es.braratra.elvatec.data.roomDB

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dao.WalletOrderDAO
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import es.braratra.elvatec.data.roomDB.entity.RecentProductDBO
import es.braratra.elvatec.data.roomDB.entity.RecentSearchDBO
import es.braratra.elvatec.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import kotlin.concurrent.thread

/**
 * The local stores the recent lists and the returns rest on: the recent products and searches
 * (newest first, kept to the limit asked for, one row per product or term) and the orders kept
 * for the return flow.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDatabasesTest {

    /**
     * Built only after the app's start has finished, in setUp.
     */
    private lateinit var database: QuaravoDatabase

    @Before
    fun setUp() {
        // Room's queries run at once on a thread of their own; what they post to the main
        // thread runs on it when the query is done.
        val mainThread = Thread.currentThread()
        // Concurrent because worker threads add to it while the test thread drains it.
        val posted = java.util.concurrent.ConcurrentLinkedQueue<Runnable>()
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) {
                // Joining makes the query's work finish before executeOnDiskIO returns.
                thread { runnable.run() }.join()
                // poll() gives null once the queue is empty, which ends the loop; each posted
                // runnable runs here, on the thread the delegate reports as main.
                while (true) posted.poll()?.run() ?: break
            }
            override fun postToMainThread(runnable: Runnable) {
                // A post made from the main thread runs inline; one from a worker waits in the
                // queue.
                if (isMainThread()) runnable.run() else posted.add(runnable)
            }
            // The main thread is the test thread captured in setUp.
            override fun isMainThread() = Thread.currentThread() == mainThread
        })
        // The app's start sets up Realm in the background: once it is done, the stores are its.
        TestApp.awaitAppStart()
        database = QuaravoDatabase.getInstance(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // A null delegate puts ArchTaskExecutor back on its default executors.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /**
     * The block has finished when this returns, so the next read sees its writes.
     */
    private fun offMainThread(block: () -> Unit) = thread { block() }.join()

    /**
     * observeForever activates the LiveData, whose query completes through the delegate before
     * observeForever returns. The observer therefore already holds the value when it is removed;
     * the result is null if nothing was emitted.
     */
    private fun <T> LiveData<T>.read(): T? {
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        observeForever(observer)
        removeObserver(observer)
        return value
    }

    /**
     * The seconds become the seen date, e.g. recent(2, 40) is seen at 40 000 ms.
     */
    private fun recent(id: Long, seconds: Long) = RecentProductDBO(id, "P$id").apply { seenDate = Date(seconds * 1000) }

    @Test
    fun recentProductsAreTheNewestUpToTheLimit() {
        val dao = database.recentProductDAO()
        offMainThread {
            dao.deleteAll()
            listOf(recent(1, 10), recent(2, 40), recent(3, 20), recent(4, 30)).forEach { dao.insert(it) }
            // Inserting product 1 again replaces its row, moving it to 50 s.
            dao.insert(recent(1, 50))
        }

        // The dates are 1→50, 2→40, 4→30, 3→20, so the newest three are 1, 2, 4.
        assertEquals(listOf(1L, 2L, 4L), dao.getAll(3).read()!!.map { it.id })
        // Four rows, not five: the second insert of product 1 added none.
        assertEquals(4, dao.count().read())
        // the list as it was at 35 s: what was seen until then
        assertEquals(listOf(4L, 3L), dao.getAll(Date(35_000), 10).read()!!.map { it.id })
    }

    @Test
    fun recentSearchesKeepOneRowPerTermNewestFirst() {
        val dao = database.recentSearchDAO()
        offMainThread {
            dao.deleteAll()
            dao.insert(RecentSearchDBO("coat", Date(1000)))
            dao.insert(RecentSearchDBO("bag", Date(2000)))
            // This replaces the row for coat, moving it to 3000 ms.
            dao.insert(RecentSearchDBO("coat", Date(3000)))
            dao.delete("bag")
            // The oldest date, but still kept, since only the limit trims.
            dao.insert(RecentSearchDBO("scarf", Date(500)))
        }

        // After bag's removal two rows are left, and both fit the limit of 5: coat at 3000 comes
        // before scarf at 500.
        assertEquals(listOf("coat", "scarf"), dao.getAll(5).read()!!.map { it.searchTerm })
    }

    @Test
    fun keptOrdersAreReadBackAndTheirStatusUpdated() {
        val order = WalletOrderBO().apply {
            id = 77L
            status = "SHIPPED"
            totalOrder = 4500L
            date = "2024-03-01T10:15:00"
            items = mutableListOf(CartItemBO().apply { id = 1L; sku = 9L; quantity = 2L; price = 2250 })
        }
        WalletOrderDAO.copyOrderToRealm(WalletOrderMapper.boToRealm(order))
        // Only the id and the status are set; the checks that follow show that the other fields of
        // the kept order stay as copied.
        WalletOrderDAO.updateOrderStatus(WalletOrderBO().apply { id = 77L; status = "CANCELLED" })

        val kept = WalletOrderDAO.getOrder(77L)!!
        assertEquals("CANCELLED", kept.status)
        assertEquals(4500L, kept.totalOrder)
        assertEquals("2024-03-01T10:15:00", kept.date)
        assertEquals(listOf(9L to 2L), kept.items.map { it.sku to it.quantity })
        // An id never kept reads back as null.
        assertNull(WalletOrderDAO.getOrder(78L))
    }

    @Test
    fun aKeptOrderIsReadBackWithItsShippingMethod() {
        val order = WalletOrderBO().apply {
            id = 79L
            shipping = ShippingBundleBO().apply { shippingMethodId = 3001L; name = "Home"; description = "2-3 days" }
        }
        WalletOrderDAO.copyOrderToRealm(WalletOrderMapper.boToRealm(order))

        val kept = WalletOrderDAO.getOrder(79L)!!
        // The order keeps the method id as a string, while its shipping keeps it as a Long.
        assertEquals("3001", kept.shippingMethodId)
        assertEquals(listOf(3001L, "Home", "2-3 days"), kept.shipping?.let { listOf(it.shippingMethodId, it.name, it.description) })
    }
}
