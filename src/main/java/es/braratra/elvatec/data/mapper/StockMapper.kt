package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.StockBO
import es.braratra.elvatec.data.bo.StockUnitBO
import es.braratra.elvatec.data.dto.response.StockDTO

/**
 * Copies the stock of products into StockBO, by product id; each product's sizes by sku.
 */
object StockMapper {

    /** An empty map for a null list; entries without a product id are left out. */
    @JvmStatic
    fun dtoToBO(dtos: List<StockDTO?>?): Map<Long, StockBO> {
        val stocks = LinkedHashMap<Long, StockBO>()
        dtos.orEmpty().filterNotNull().forEach { dto ->
            val productId = dto.productId ?: return@forEach
            val stock = StockBO()
            stock.productId = productId
            stock.sequence = dto.sequence
            val units = LinkedHashMap<Long, StockUnitBO>()
            dto.stocks.orEmpty().filterNotNull().forEach { unitDTO ->
                unitDTO.id?.let { sku ->
                    val unit = StockUnitBO()
                    unit.id = sku
                    unit.availability = unitDTO.availability
                    unit.typeThreshold = unitDTO.typeThreshold
                    units[sku] = unit
                }
            }
            stock.stocks = units
            stocks[productId] = stock
        }
        return stocks
    }
}
