/*
 * Builds a booking BO from the server DTO: each booked item becomes a store item holding the
 * booking's store and a cart line with the product data. stockDtoToBo turns a store's stock answer
 * into per-size stock entries.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.BookingStoreItemBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.PhysicalStockBO
import es.braratra.elvatec.data.bo.SizeStocksBO
import es.braratra.elvatec.data.dto.response.BookingDTO
import es.braratra.elvatec.data.dto.response.PhysicalStockDTO

object BookingMapper {

    @JvmStatic
    fun dtoToBo(dto: BookingDTO): BookingBO = BookingBO().apply {
        id = dto.id
        locator = dto.locator
        startDate = dto.startDate
        endDate = dto.endDate
        status = dto.status
        // A missing item list gives an empty, mutable one.
        bookingStoreItems = dto.items.orEmpty().map { item ->
            BookingStoreItemBO().apply {
                // The store id comes from the booking, so every item of one booking gets the same
                // store.
                physicalStoreId = dto.physicalStoreId
                bookingStatus = item.bookingStatus
                catentry = CartItemBO().apply {
                    sku = item.sku
                    partNumber = item.partNumber
                    name = item.name
                    size = item.size
                    colorId = item.colorId
                    price = item.price
                }
            }
        }.toMutableList()
    }

    /**
     * A null size list is passed on as null, not as an empty list.
     */
    @JvmStatic
    fun stockDtoToBo(dto: PhysicalStockDTO): PhysicalStockBO = PhysicalStockBO(
        dto.physicalStoreId,
        dto.sizeStocks?.map { SizeStocksBO().apply { size = it.size; sku = it.sku; quantity = it.quantity } }
    )
}
