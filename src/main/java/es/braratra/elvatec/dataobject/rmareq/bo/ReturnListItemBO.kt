package es.braratra.elvatec.dataobject.rmareq.bo

import es.braratra.elvatec.data.bo.CartItemBO
import java.util.Date

/**
 * A row of the returns list.
 */
data class ReturnListItemBO(
    val creationDate: Date?,
    val returnId: Long?,
    val orderIdentifier: Long?,
    val total: String?,
    val status: ReturnStatus,
    val cartItemBOList: List<CartItemBO>?,
    val itemCount: Int,
    val isPending: Boolean,
    val isSod: Boolean
) {
    /** The total of the return, as the returns list shows it. */
    val price: String?
        get() = total
}
