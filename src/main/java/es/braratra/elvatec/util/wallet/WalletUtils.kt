package es.braratra.elvatec.util.wallet

import es.braratra.elvatec.data.bo.SubOrderBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dao.KeyDAO
import es.braratra.elvatec.util.purchase.PurchaseUtils
import java.util.UUID

/**
 * The wallet's view of the user's purchases: this installation's id, what kind of purchase an
 * order is, its status and whether it can be returned.
 */
object WalletUtils {

    /** Purchase types of the purchases screens: all, store receipts (wallet movements), online orders. */
    const val PURCHASE_TYPE_ALL = 0
    const val PURCHASE_TYPE_RECEIPT = 1
    const val PURCHASE_TYPE_ORDER = 2

    private const val WALLET_DEVICE_ID_KEY = "walletDeviceId"

    /** The id the wallet knows this installation by: made once, then kept in the local database. */
    @JvmStatic
    fun getDeviceId(): String =
        KeyDAO.getKey(WALLET_DEVICE_ID_KEY) ?: UUID.randomUUID().toString().also { KeyDAO.setKey(WALLET_DEVICE_ID_KEY, it) }

    /** The purchase type an order's detail opens with; null without an order or its number. */
    @JvmStatic
    fun getPurchaseType(order: WalletOrderBO?): Int? = order?.purchaseNumber?.let { PURCHASE_TYPE_ORDER }

    /** The order's own status. */
    @JvmStatic
    fun getPurchaseStatus(order: WalletOrderBO?): String? = order?.status

    /** Sent or delivered orders can be returned, unless they already are. */
    @JvmStatic
    fun isReturnable(order: WalletOrderBO?): Boolean =
        order != null && !order.isReturned && (PurchaseUtils.isDelivered(order.status) || PurchaseUtils.isInTransit(order.status))

    /** A sent or delivered part of an order can be returned. */
    @JvmStatic
    fun isReturnable(subOrder: SubOrderBO?): Boolean =
        subOrder != null && (PurchaseUtils.isDelivered(subOrder.status) || PurchaseUtils.isInTransit(subOrder.status))
}
