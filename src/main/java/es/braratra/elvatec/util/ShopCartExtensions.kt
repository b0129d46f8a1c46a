@file:JvmName("ShopCartExtensions")

package es.braratra.elvatec.util

import es.braratra.elvatec.constants.enums.StockStatus
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.task.usecases.GetWsProductStockListUC
import es.braratra.elvatec.ui.product.controller.ProductStockFilter

/**
 * Gives each line its size's stock threshold and whether it is out of stock. Does nothing when the
 * cart is null or empty, or when the stock response has no stocks.
 */
fun ShopCartBO?.addStockSynchronous(uc: GetWsProductStockListUC) {
    // One stock request covers every item, keyed by parent id.
    val ids = this?.items?.takeIf { it.isNotEmpty() }?.map { it.parentId }
    ids?.let {
        uc.executeSynchronous(GetWsProductStockListUC.RequestValues(it))
            ?.response?.stocks?.let { stockMap ->
                this?.items?.forEach { cartItem ->
                    val stock = stockMap[cartItem.parentId]?.stocks?.get(cartItem.sku)
                    cartItem.typeThreshold = stock?.typeThreshold
                    cartItem.isOutOfStock = StockStatus.fromName(stock?.availability) == StockStatus.OUT_OF_STOCK
                    // Each size of each colour gets its parent's stock data. Sizes of a parent
                    // missing from the response are left untouched.
                    cartItem.colors?.flatMap { it.sizes }?.forEach { size ->
                        stockMap[cartItem.parentId]?.let { stock ->
                            ProductStockFilter.addStockDataToSize(size, stock)
                        }
                    }
                }
            }
    }
}
