package es.braratra.elvatec.data.bo

/**
 * The stock a physical store has of each size of a product.
 */
data class PhysicalStockBO(
    val physicalStoreId: Long?,
    val sizeStocks: List<SizeStocksBO>?
)
