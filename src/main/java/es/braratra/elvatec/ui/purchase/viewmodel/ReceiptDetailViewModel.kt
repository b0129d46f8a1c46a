/*
 * Serves the receipt detail screen. Detail, PDF ticket and QR requests go to the injected
 * MyPurchaseRepository, and its LiveData is returned directly. getReceiptById reads a stored
 * receipt straight from ReceiptDAO and returns it at once, without any LiveData. The repository is
 * injected in init, before any method can use it.
 */
package es.braratra.elvatec.ui.purchase.viewmodel

import android.content.res.Resources
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.ReceiptBO
import es.braratra.elvatec.data.bo.ReceiptDetailBO
import es.braratra.elvatec.data.dao.ReceiptDAO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository

import javax.inject.Inject

/**
 * Manages the data coming from the model, translating it to the UI and vice-versa
 */
class ReceiptDetailViewModel : ViewModel() {

    @Inject
    lateinit var purchaseRepository: MyPurchaseRepository

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getReceiptDetail(receiptUID: String): LiveData<Resource<ReceiptDetailBO>> {
        return purchaseRepository.getReceiptDetail(receiptUID)
    }

    fun getReceiptTicketPdf(receiptUID: String?): LiveData<Resource<ByteArray>> {
        return purchaseRepository.getReceiptPdfTicket(receiptUID)
    }

    fun requestGenerateQr(qrCode: String): LiveData<Resource<Uri>> {
        // The QR image is requested as a square, with the same size for width and height.
        return purchaseRepository.requestGenerateQR(qrCode, QR_SQUARE_DIMENSION, QR_SQUARE_DIMENSION)
    }

    fun getReceiptById(receiptUID: String): ReceiptBO? {
        return ReceiptDAO.getReceipt(receiptUID)
    }

    companion object {

        /**
         * Computed once, on first use, as 60% of the system display width in pixels; a 1080 px
         * wide screen gives 648. Because of lazy, a later change in width, such as rotation, does
         * not update it.
         */
        private val QR_SQUARE_DIMENSION: Int by lazy {
            (Resources.getSystem().displayMetrics.widthPixels * .6).toInt()
        }
    }

}
