/*
 * Suborders are shown based only on the isNotEmpty check of the wallet order's suborders, with no
 * other condition.
 */
package es.braratra.elvatec.util.purchase

import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import javax.inject.Inject

class SingleIsEnoughSuborderChecker @Inject constructor(): ISuborderChecker {

    override fun showSubOrders(walletOrderBO: WalletOrderBO) = walletOrderBO.subOrders.isNotEmpty()

}
