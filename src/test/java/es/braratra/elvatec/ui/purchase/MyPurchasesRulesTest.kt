/*
 * This test checks that the "all" tab lists each purchase only once, however often its sources
 * update. It observes the merged LiveData of tab 0 and casts the repository's orders and movements
 * LiveData to mutable so it can push values into them. After each push it waits for a new merged
 * value and counts its items.
 */
package es.braratra.elvatec.ui.purchase

import androidx.lifecycle.MutableLiveData
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.ReceiptBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.ui.purchase.viewmodel.MyPurchaseViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The "all" purchases tab: orders and store receipts together, each once however often either
 * source updates (slip S8).
 */
@RunWith(RobolectricTestRunner::class)
class MyPurchasesRulesTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theAllTabHoldsEachPurchaseOnceAfterRepeatedUpdates() {
        val viewModel = MyPurchaseViewModel()
        // Index 0 is the "all" tab, which combines orders and store receipts.
        val all = viewModel.getMyPurchasesLiveData(0)
        // The empty observer keeps the LiveData active so it goes on emitting merged values.
        all.observeForever { }
        @Suppress("UNCHECKED_CAST")
        val orders = viewModel.purchaseRepository.myOrdersLiveData as MutableLiveData<Resource<List<MyPurchaseItem>>>
        @Suppress("UNCHECKED_CAST")
        val movements = viewModel.purchaseRepository.myMovementsLiveData as MutableLiveData<Resource<List<MyPurchaseItem>>>
        val twoOrders = listOf<MyPurchaseItem>(WalletOrderBO(), WalletOrderBO())

        // Each update is merged off the main thread: the next one waits for its result
        fun update(source: MutableLiveData<Resource<List<MyPurchaseItem>>>, items: List<MyPurchaseItem>): Int {
            val before = all.value
            source.value = Resource.success(items)
            // The check uses identity (!==), so any new value ends the wait, even one with the
            // same contents.
            return TestApp.await("the merged purchases") { all.value?.takeIf { it !== before } }.data!!.size
        }

        assertEquals(2, update(orders, twoOrders))
        assertEquals(3, update(movements, listOf(ReceiptBO())))
        // Pushing the same two orders again gives 3 items, not 5: the repeated orders are not
        // added twice.
        assertEquals(3, update(orders, twoOrders))
    }
}
