package es.braratra.elvatec.dataobject.rma.bo

/**
 * A product of a return (RMA): the product (catentry), how many, the reason id and the comment.
 */
data class RmaItemBO(
    val id: Long?,
    val catentryId: Long?,
    val quantity: Double?,
    val rtnReasonId: Long?,
    val comment: String?
)
