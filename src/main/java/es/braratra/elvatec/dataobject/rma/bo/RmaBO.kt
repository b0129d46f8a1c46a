package es.braratra.elvatec.dataobject.rma.bo

/**
 * A return (RMA): its id, status, date and products.
 */
data class RmaBO(
    val id: Long?,
    val status: String?,
    val rmaDate: String?,
    val items: List<RmaItemBO>
)
