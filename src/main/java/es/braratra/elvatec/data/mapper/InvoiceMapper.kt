/*
 * Converts invoice DTOs into business objects, copying the id, number, order ids, date, total and
 * PDF name. The list form turns a null list into an empty one.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.data.dto.response.InvoiceDTO

object InvoiceMapper {

    @JvmStatic
    fun dtoToBo(dto: InvoiceDTO): InvoiceBO = InvoiceBO().apply {
        invoiceId = dto.invoiceId
        invoiceNumber = dto.invoiceNumber
        ordersId = dto.ordersId
        date = dto.date
        totalInvoice = dto.totalInvoice
        invoiceNamePDF = dto.invoiceNamePDF
    }

    @JvmStatic
    fun dtoListToBoList(dtos: List<InvoiceDTO>?): List<InvoiceBO> = dtos.orEmpty().map(::dtoToBo)
}
