/*
 * Produces the receipt QR code as a Resource<Uri> LiveData through UserRepository, choosing the
 * ticketless or wallet variant. It also offers the QR passbook download as raw bytes.
 */
package es.braratra.elvatec.ui.wallet.viewmodel

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.google.zxing.BarcodeFormat

import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.ui.user.repository.UserRepository

import javax.inject.Inject

class ReceiptViewModel : ViewModel() {

    @Inject lateinit var useCaseHandler: UseCaseHandler
    @Inject lateinit var userRepository : UserRepository

    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * The flag is read on every call, so a configuration change affects the next request. Both
     * branches pass the same format, size and current Session user.
     */
    fun generateQrCode() : LiveData<Resource<Uri>> =
        if (AppConfiguration.isTicketLessEnabled()) generateTicketlessQrCode()
        else generateWalletQrCode()

    fun generateTicketlessQrCode() : LiveData<Resource<Uri>> =
        userRepository.generateTicketLessQrCode(BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, Session.user())

    fun generateWalletQrCode() : LiveData<Resource<Uri>> =
        userRepository.generateWalletQrCode(BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, Session.user())

    fun downloadQrPassbook() : LiveData<Resource<ByteArray>> = userRepository.downloadQrPassbook()

    companion object {
        // Used as both width and height, giving a 200 by 200 code.
        private const val QR_SIZE = 200
    }
}
