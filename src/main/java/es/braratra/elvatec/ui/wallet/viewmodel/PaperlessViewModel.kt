/*
 * Loads the barcode and QR images for a wallet order by returnID, using injected use cases run on
 * UseCaseHandler, and exposes each image as a LiveData of Resource<Bitmap>. Each getter sets its
 * own LiveData to loading and starts the use case. The callback later posts either success with
 * the bitmap or a default error. The two images use separate LiveData, so their loads are
 * independent, and repeated calls to one getter return the same instance.
 */
package es.braratra.elvatec.ui.wallet.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsWalletOrderBarcodeImageUC
import es.braratra.elvatec.task.usecases.GetWsWalletOrderQrImageUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class PaperlessViewModel : ViewModel() {

    @Inject lateinit var getWsWalletOrderBarcodeImageUC: GetWsWalletOrderBarcodeImageUC
    @Inject lateinit var getWsWalletOrderQrImageUC: GetWsWalletOrderQrImageUC
    @Inject lateinit var useCaseHandler: UseCaseHandler

    init {
        // Fills the lateinit fields at construction, before any getter can run the use cases.
        DIManager.getAppComponent().inject(this)
    }

    private val qrLiveData: QuaravoLiveData<Resource<Bitmap>> = QuaravoLiveData<Resource<Bitmap>>()
    private val barcodeLiveData: QuaravoLiveData<Resource<Bitmap>> = QuaravoLiveData<Resource<Bitmap>>()

    fun getBarcodeLiveData(returnID: Long): LiveData<Resource<Bitmap>> {
        // Prevents duplicate requests: a call made while loading returns the current LiveData
        // without starting another, and its returnID is unused. After success or error, or when
        // there is no value yet, a new fetch starts.
        if (barcodeLiveData.value?.status !== Status.LOADING) {
            barcodeLiveData.setValue(Resource.loading())
            val useCase: GetWsWalletOrderBarcodeImageUC = getWsWalletOrderBarcodeImageUC
            val requestValues = GetWsWalletOrderBarcodeImageUC.RequestValues(returnID)
            useCaseHandler.execute(useCase, requestValues, object : UseCaseUiCallback<GetWsWalletOrderBarcodeImageUC.ResponseValue>() {
                override fun onUiError(error: UseCaseErrorBO?) {
                    // The UseCaseErrorBO is dropped, so observers only see a default error.
                    barcodeLiveData.setValue(Resource.defaultError<Bitmap>())
                }

                override fun onUiSuccess(response: GetWsWalletOrderBarcodeImageUC.ResponseValue) {
                    barcodeLiveData.setValue(Resource.success(response.bitmap))
                }
            })
        }

        return barcodeLiveData
    }

    fun getQrLiveData(returnID: Long): LiveData<Resource<Bitmap>> {
        // This is the same guard as in the barcode getter, applied only to the QR state.
        if (qrLiveData.value?.status !== Status.LOADING) {
            qrLiveData.setValue(Resource.loading())
            val useCase: GetWsWalletOrderQrImageUC = getWsWalletOrderQrImageUC
            val requestValues = GetWsWalletOrderQrImageUC.RequestValues(returnID)
            useCaseHandler.execute(useCase, requestValues, object : UseCaseUiCallback<GetWsWalletOrderQrImageUC.ResponseValue>() {
                override fun onUiError(error: UseCaseErrorBO?) {
                    qrLiveData.setValue(Resource.defaultError<Bitmap>())
                }

                override fun onUiSuccess(response: GetWsWalletOrderQrImageUC.ResponseValue) {
                    qrLiveData.setValue(Resource.success(response.bitmap))
                }
            })
        }
        return qrLiveData
    }

}
