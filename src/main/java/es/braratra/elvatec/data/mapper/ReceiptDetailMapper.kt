package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.ReceiptArticleBO
import es.braratra.elvatec.data.bo.ReceiptDetailBO
import es.braratra.elvatec.data.dto.response.ReceiptDetailResponseDTO
import es.braratra.elvatec.util.FormatManager

object ReceiptDetailMapper {

    /**
     * Null for a null answer. The receipt's QR code is the server's, or the receipt's uid when the
     * server sends none.
     */
    @JvmStatic
    fun dtoToBO(dto: ReceiptDetailResponseDTO?, receiptUID: String?): ReceiptDetailBO? = dto?.let {
        ReceiptDetailBO().apply {
            qrCode = it.qrCode ?: receiptUID
            date = it.date
            articles = it.articles.orEmpty().map { article ->
                ReceiptArticleBO().apply {
                    reference = article.reference
                    description = article.description
                    color = article.color
                    size = article.size
                    quantity = article.quantity
                    price = article.price
                }
            }.toMutableList()
            // The totals in the currency's units, as the screen formats them (the lines stay in cents)
            totalPrice = FormatManager.getInstance().getFloatPrice(it.totalPrice)
            totalArticlesPrice = FormatManager.getInstance().getFloatPrice(it.totalArticlesPrice)
            totalQuantity = it.totalQuantity
            storeInfo = ReceiptMapper.storeInfoDtoToBO(it.storeInfo)
        }
    }
}
