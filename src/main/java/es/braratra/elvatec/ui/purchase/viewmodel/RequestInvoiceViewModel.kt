/*
 * Backs the invoice request screen: on creation it injects its dependencies, loads the country
 * list and fetches a captcha image. The captcha response may also carry a session value. That
 * value is stored and sent with every later invoice creation request, so createInvoice uses
 * whatever session the latest captcha fetch left behind. A shared loading flag tracks the help PDF
 * download that showPdf starts, and each invoice request gets its own result LiveData.
 */
package es.braratra.elvatec.ui.purchase.viewmodel

import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.`object`.CreateInvoiceRequestDTO
import es.braratra.elvatec.data.dto.response.CountryResponseDTO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.PdfManager
import es.braratra.elvatec.task.usecases.CallWsCreateInvoiceUC
import es.braratra.elvatec.task.usecases.GetCountriesUC
import es.braratra.elvatec.task.usecases.GetWsBilleCatpchaUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.util.UrlUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.mspots.MspotPdfDownloader

import javax.inject.Inject

class RequestInvoiceViewModel : ViewModel() {
    @Inject
    lateinit var useCaseHandler: UseCaseHandler
    @Inject
    lateinit var callWsCreateInvoiceUC: CallWsCreateInvoiceUC
    @Inject
    lateinit var getWsBilleCatpchaUC: GetWsBilleCatpchaUC
    @Inject
    lateinit var getCountriesUC: GetCountriesUC

    @Inject
    lateinit var pdfManager: PdfManager

    val countriesLiveData = QuaravoLiveData<List<CountryResponseDTO>>()
    val loading = QuaravoLiveData<Boolean>()
    val captchaLiveData = QuaravoLiveData<Bitmap>()

    /**
     * Replaced only when a captcha response carries a non-null session, so a failed or sessionless
     * refresh keeps the previous value.
     */
    var sessionCookie = ""
    var urlPdf = ""

    init{
        // Injection must run first in init, because the use case fields are lateinit and reading
        // them before injection throws.
        DIManager.getAppComponent().inject(this)

        // The country list is requested once per ViewModel; the error callback does nothing, so on
        // failure countriesLiveData never gets a value.
        useCaseHandler.execute(getCountriesUC, GetCountriesUC.RequestValues(),
                object : UseCase.UseCaseCallback<GetCountriesUC.ResponseValue> {
                    override fun onSuccess(response: GetCountriesUC.ResponseValue?) {
                        countriesLiveData.value = response?.countries

                    }

                    override fun onError(error: UseCaseErrorBO?) {
                    }
                })

        refreshCaptcha()
    }

    /**
     * Defaults the flag to false on first read, so observers see a definite value before any
     * download has started.
     */
    fun getLoadingState(): LiveData<Boolean>{
        if(loading.value == null){
            loading.value = false
        }
        return loading
    }

    /**
     * Can be called again to get a new image; each successful response overwrites the captcha
     * bitmap and may replace the stored session.
     */
    fun refreshCaptcha() {
        useCaseHandler.execute(getWsBilleCatpchaUC, GetWsBilleCatpchaUC.RequestValues(), object : UseCase.UseCaseCallback<GetWsBilleCatpchaUC.ResponseValue> {
            override fun onSuccess(response: GetWsBilleCatpchaUC.ResponseValue?) {
                captchaLiveData.postValue(response?.bitmap)
                if(response?.session != null) sessionCookie = response.session
            }

            override fun onError(error: UseCaseErrorBO?) {

            }
        })
    }

    /**
     * Each call returns a fresh LiveData that starts at loading and then holds either success or
     * the use case error, so concurrent requests do not share state.
     */
    fun createInvoice(request: CreateInvoiceRequestDTO): LiveData<Resource<Void>>{
        val data = QuaravoLiveData<Resource<Void>>()
        data.value = Resource.loading()
        useCaseHandler.execute(callWsCreateInvoiceUC, CallWsCreateInvoiceUC.RequestValues(sessionCookie, request), object : UseCase.UseCaseCallback<CallWsCreateInvoiceUC.ResponseValue> {
            override fun onSuccess(response: CallWsCreateInvoiceUC.ResponseValue) {
                data.value = Resource.success()
            }

            override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                data.value = Resource.error(useCaseErrorBO)
            }
        })
        return data

    }

    fun showPdf(isEcommerce: Boolean, activity: FragmentActivity){
        // When the activity check fails nothing is started, and the loading flag is left as it
        // was.
        if (ViewUtils.canUse(activity)) {
            loading.value = true

            // Chooses the online or shop image template and passes it through
            // UrlUtils.formatCountryLangUrl before downloading.
            urlPdf = if(isEcommerce){
                UrlUtils.formatCountryLangUrl("/itxwebstandard/images/ticket2factura/ticketEcommerce_{country_code}_mobile.jpg")
            }else{
                UrlUtils.formatCountryLangUrl("/itxwebstandard/images/ticket2factura/ticketShop_{country_code}_mobile.jpg")
            }

            // Either listener callback clears the loading flag set above; the file is saved as
            // t2f.pdf in the downloader's PDF folder.
            pdfManager.downloadPdf(urlPdf, MspotPdfDownloader.PDF_FOLDER_PATH, "t2f.pdf",
                    QuaravoApplication.get().getString(R.string.help), activity,
                    object : PdfManager.ShowPdfListener {
                        override fun onShowPdf() {
                            loading.value = false
                        }

                        override fun onSavedFilePath(filePath: String) {
                            loading.value = false
                        }
                    }, 99)
        }
    }
}
