/*
 * Produces a QR code image for the user and a passbook for that code, publishing results through
 * two shared observable holders that each call first sets to loading. Both QR methods reuse the
 * image path cached on the user when one exists. Otherwise the ticketless path runs a
 * code-generation use case directly, while the wallet path first registers the device and then
 * builds a barcode from the stored purchase token. A successful generation writes the image path
 * back into the user and the session. The ticketless path also remembers the generated code, which
 * the passbook download sends, so that download depends on a prior ticketless generation.
 */
package es.braratra.elvatec.ui.user.repository

import android.net.Uri

import androidx.lifecycle.LiveData

import com.google.zxing.BarcodeFormat

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.dao.KeyDAO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.WalletManager
import es.braratra.elvatec.task.usecases.GenerateBarCodeUC
import es.braratra.elvatec.task.usecases.GetTicketLessQrCodeUC
import es.braratra.elvatec.task.usecases.GetTicketlessQrPassbookUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class UserRepository {

    @Inject lateinit var generateBarCodeUC: GenerateBarCodeUC
    @Inject lateinit var getTicketLessQrCodeUC: GetTicketLessQrCodeUC
    @Inject lateinit var getTicketlessQrPassbookUC: GetTicketlessQrPassbookUC

    @Inject lateinit var useCaseHandler: UseCaseHandler

    /**
     * Shared by both QR methods, so a later call overwrites the state that an observer of an
     * earlier call sees.
     */
    val qrImageUriLiveData = QuaravoLiveData<Resource<Uri>>()
    val qrPassbookLiveData = QuaravoLiveData<Resource<ByteArray>>()

    /**
     * Set only when ticketless generation succeeds; downloadQrPassbook sends whatever value it
     * holds at call time.
     */
    private var qrCode = ""

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun generateTicketLessQrCode(barcodeFormat: BarcodeFormat, width: Int, height: Int, user: UserBO?): LiveData<Resource<Uri>> {
        qrImageUriLiveData.value = Resource.loading()
        user?.apply {
            // A null user skips this block and leaves the holder at loading; a cached path is
            // parsed back into a Uri without any request.
            if (qrImageUriPath.isNullOrEmpty()) requestToGenerateQrCode(barcodeFormat, width, height, user)
            else qrImageUriLiveData.value = Resource.success(Uri.parse(qrImageUriPath))
        }
        return qrImageUriLiveData
    }

    fun generateWalletQrCode(barcodeFormat: BarcodeFormat, width: Int, height: Int, user: UserBO?): LiveData<Resource<Uri>> {
        qrImageUriLiveData.value = Resource.loading()
        // A null user also counts as empty here, so the else branch runs only with a non-null user
        // that has a stored path.
        if (user?.qrImageUriPath.isNullOrEmpty()) {
            DIManager.getAppComponent().walletManager.registerDevice(WalletManager.SyncType.SINGLE, object : WalletManager.SyncCallback {
                override fun onError(isError: Boolean, errorDescription: String) {
                    qrImageUriLiveData.value =
                        Resource.error(UseCaseErrorBO(UseCaseErrorBO.UnknownError, errorDescription))
                }

                override fun onFinish() {
                    // Read only after device registration reports completion, inside its callback.
                    val token = KeyDAO.getKey("purchaseToken")
                    useCaseHandler.execute(generateBarCodeUC, GenerateBarCodeUC.RequestValues(token, barcodeFormat, width, height), object : UseCase.UseCaseCallback<GenerateBarCodeUC.ResponseValue> {
                        override fun onSuccess(responseValue: GenerateBarCodeUC.ResponseValue?) {
                            // A null response publishes nothing, leaving the holder at loading.
                            responseValue?.apply {
                                updateQrImageUriInUserCache(user, imageUri)
                                qrImageUriLiveData.value = Resource.success(imageUri)
                            }
                        }

                        override fun onError(error: UseCaseErrorBO) {
                            AppUtils.log(error)
                            qrImageUriLiveData.value = Resource.error(error)
                        }
                    })
                }
            })
        } else {
            qrImageUriLiveData.value = user?.qrImageUriPath?.let { Resource.success(Uri.parse(it)) }
        }
        return qrImageUriLiveData
    }

    internal fun updateQrImageUriInUserCache(user: UserBO?, qrImageUri: Uri?) {
        user?.apply {
            // Only the path component of the Uri is kept, and the updated user then replaces the
            // session's user.
            qrImageUriPath = qrImageUri?.path
            DIManager.getAppComponent().sessionData.user = this
        }
    }

    private fun requestToGenerateQrCode(barcodeFormat: BarcodeFormat, width: Int, height: Int, user: UserBO) {
        useCaseHandler.execute(getTicketLessQrCodeUC, GetTicketLessQrCodeUC.RequestValues(barcodeFormat, width, height), object : UseCase.UseCaseCallback<GetTicketLessQrCodeUC.ResponseValue> {
            override fun onSuccess(responseValue: GetTicketLessQrCodeUC.ResponseValue) {
                updateQrImageUriInUserCache(user, responseValue.imageUri)
                qrCode = responseValue.code
                qrImageUriLiveData.value = Resource.success(responseValue.imageUri)
            }

            override fun onError(error: UseCaseErrorBO) {
                qrImageUriLiveData.value = Resource.error(error)
            }
        })
    }

    fun downloadQrPassbook(): LiveData<Resource<ByteArray>> {
        qrPassbookLiveData.value = Resource.loading()
        // When the response carries no data, success is published with a null payload.
        getTicketlessQrPassbookUC.execute(GetTicketlessQrPassbookUC.RequestValues(qrCode) , {
            qrPassbookLiveData.value = Resource.success(it?.data)
        } , {
            qrPassbookLiveData.value = Resource.error(it)
        })
        return qrPassbookLiveData
    }

}
