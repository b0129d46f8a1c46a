package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.CreateInvoiceRequestDTO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The invoicing service ("bille"): invoices for tickets, behind a captcha. Its URLs are whole.
 */
interface BilleWs {

    /** The captcha image; its cookie must be sent back with the invoice. */
    @GET
    fun getCaptchaCode(@Url url: String): Call<ResponseBody>

    @POST
    fun createInvoice(
        @Header("Cookie") captchaCookie: String?,
        @Url url: String,
        @Body request: CreateInvoiceRequestDTO?
    ): Call<Void>
}
