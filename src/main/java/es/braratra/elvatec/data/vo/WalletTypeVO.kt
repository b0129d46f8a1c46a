/*
 * Holds a wallet entry's title and info text, plus an Int action that callers compare with the
 * GoTo constants 0 to 3.
 */
package es.braratra.elvatec.data.vo

import kotlin.annotation.AnnotationRetention

class WalletTypeVO(
    val title: String,
    val info: String,
    @Companion.ActionType val action: Int
) {
    companion object {
        const val GoToMyPurchases = 0
        const val GoToPaymentList = 1
        const val GoToScan = 2
        const val GoToAddTicket = 3

        /**
         * Source-only marker: it does not stop action from holding other values.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ActionType
    }
}
