package es.braratra.elvatec.ui.purchase

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.purchase.adapter.MyPurchasesAdapter

/**
 * My purchases as the tests reach them: from my account (the user logged in on the way), then a
 * purchase tapped in the list shown.
 */
object PurchasesScreen {

    fun open(storeId: Long = TestApp.STORE_ID): Activity = TestApp.fromMyAccount(TestApp.launchInStore(storeId), R.id.account_orders)

    /** Taps the purchase [number] of [list] (the first list shown when none is given): the screen it opens. */
    fun openPurchase(purchases: Activity, number: String, list: RecyclerView? = null): Activity {
        val shown = list ?: TestApp.await("the purchases") {
            purchases.findViewById<RecyclerView>(R.id.my_purchases__list__purchases)
                ?.takeIf { l -> (l.adapter as? MyPurchasesAdapter)?.items.orEmpty().any { it.purchaseNumber == number } }
        }
        TestApp.tapPosition(shown, (shown.adapter as MyPurchasesAdapter).items.indexOfFirst { it.purchaseNumber == number })
        return TestApp.follow(purchases)
    }
}
