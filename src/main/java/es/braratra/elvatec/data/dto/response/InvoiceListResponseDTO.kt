package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The invoices of an order.
 */
data class InvoiceListResponseDTO(
    @SerializedName("invoices")
    var invoices: List<InvoiceDTO>? = null
)

/**
 * An invoice: its id and number, its order, date, total (in cents) and the name of its PDF.
 */
data class InvoiceDTO(
    @SerializedName("invoiceId")
    var invoiceId: Long? = null,
    @SerializedName("invoiceNumber")
    var invoiceNumber: String? = null,
    @SerializedName("ordersId")
    var ordersId: Long? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("totalInvoice")
    var totalInvoice: Int? = null,
    @SerializedName("invoiceNamePDF")
    var invoiceNamePDF: String? = null
)
