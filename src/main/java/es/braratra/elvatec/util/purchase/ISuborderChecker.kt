package es.braratra.elvatec.util.purchase

import es.braratra.elvatec.data.bo.WalletOrderBO

/**
 * Decides whether an order's suborders are shown.
 */
interface ISuborderChecker {
    fun showSubOrders(walletOrderBO: WalletOrderBO): Boolean
}
