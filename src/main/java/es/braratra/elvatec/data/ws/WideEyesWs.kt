package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.response.RelatedFlorenDTO
import es.braratra.elvatec.data.dto.response.wide_eyes.SimpleWideEyeProductDTO
import es.braratra.elvatec.data.dto.response.wide_eyes.WideEyesRelatedDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Related products by image likeness (Wide Eyes), on its own service: the URLs are whole.
 */
interface WideEyesWs {

    /** The related products of every product, by product uid. */
    @GET
    fun getStaticWideEye(@Url url: String?): Call<Map<String, WideEyesRelatedDTO>>

    @GET
    fun getStaticFlorenRelated(@Url url: String?): Call<Map<String, RelatedFlorenDTO>>

    @POST
    fun getStaticWideEyeByPost(
        @Header("apikey") apiKey: String?,
        @Url url: String?,
        @Body product: SimpleWideEyeProductDTO?
    ): Call<WideEyesRelatedDTO>
}
