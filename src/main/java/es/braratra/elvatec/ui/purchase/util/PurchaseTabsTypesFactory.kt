package es.braratra.elvatec.ui.purchase.util

import es.braratra.elvatec.R
import es.braratra.elvatec.manager.WalletManager
import es.braratra.elvatec.util.wallet.WalletUtils
import javax.inject.Inject

/**
 * The tabs of the purchases screen, by purchase type. With the wallet section the store
 * purchases (receipts) show too: all of them together, the store ones and the online ones;
 * without it only the online orders.
 */
open class PurchaseTabsTypesFactory @Inject constructor(private val walletManager: WalletManager) {

    open fun getPurchaseTabsTypes(): List<Int> =
        if (walletManager.isInWalletSectionEnabled) {
            listOf(WalletUtils.PURCHASE_TYPE_ALL, WalletUtils.PURCHASE_TYPE_RECEIPT, WalletUtils.PURCHASE_TYPE_ORDER)
        } else {
            listOf(WalletUtils.PURCHASE_TYPE_ORDER)
        }

    /** The title of a purchase type's tab. */
    open fun getTabTitle(purchaseType: Int): Int = when (purchaseType) {
        WalletUtils.PURCHASE_TYPE_ALL -> R.string.my_purchases_tab_all
        WalletUtils.PURCHASE_TYPE_RECEIPT -> R.string.my_purchases_tab_store
        else -> R.string.my_purchases_tab_online
    }
}
