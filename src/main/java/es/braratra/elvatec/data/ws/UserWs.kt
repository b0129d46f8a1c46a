package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.`object`.AddressDTO
import es.braratra.elvatec.data.dto.`object`.ContactDTO
import es.braratra.elvatec.data.dto.`object`.PhoneDTO
import es.braratra.elvatec.data.dto.request.ChangePasswordRequestDTO
import es.braratra.elvatec.data.dto.request.LoginRequestDTO
import es.braratra.elvatec.data.dto.request.NewsletterRequestDTO
import es.braratra.elvatec.data.dto.request.RecoverPasswordRequestDTO
import es.braratra.elvatec.data.dto.request.RegisterRequestDTO
import es.braratra.elvatec.data.dto.request.SocialLoginRequestDTO
import es.braratra.elvatec.data.dto.request.chinese_phone_login.UpdatePhoneLogonDTO
import es.braratra.elvatec.data.dto.response.AcceptShowClubFeelDTO
import es.braratra.elvatec.data.dto.response.AddressBookResponseDTO
import es.braratra.elvatec.data.dto.response.DataInstagramResponseDTO
import es.braratra.elvatec.data.dto.response.DataWeChatUserInfoResponseDTO
import es.braratra.elvatec.data.dto.response.LoginResponseDTO
import es.braratra.elvatec.data.dto.response.NewsletterStateDTO
import es.braratra.elvatec.data.dto.response.PaperlessClubFeelDTO
import es.braratra.elvatec.data.dto.response.PaymentMethodsResponseDTO
import es.braratra.elvatec.data.dto.response.PlacesAutocompleteDetailDTO
import es.braratra.elvatec.data.dto.response.PlacesAutocompleteResponseDTO
import es.braratra.elvatec.data.dto.response.QRClubFeelDTO
import es.braratra.elvatec.data.dto.response.ShowPrivateSaleDTO
import es.braratra.elvatec.data.dto.response.UserQRClubFeelDTO
import okhttp3.ResponseBody
import es.braratra.elvatec.data.dto.response.TicketlessQrCodeDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The user: sign-in (e-mail or phone and password, social networks, guest), the signed-in user's
 * data, addresses, newsletter, club and invoices. The user of a request is the one of the session
 * headers (CoreRequestInterceptor). Third-party services (places, Instagram, WeChat) take whole URLs.
 */
interface UserWs {

    @POST("user/store/{storeId}/login")
    fun login(@Path("storeId") storeId: Long?, @Body request: LoginRequestDTO?): Call<LoginResponseDTO>

    /** An anonymous user with a session of its own. */
    @POST("user/store/{storeId}/guest")
    fun guestLogin(@Path("storeId") storeId: Long?): Call<LoginResponseDTO>

    @POST("user/store/{storeId}/login/social")
    fun socialLogin(@Path("storeId") storeId: Long?, @Body request: SocialLoginRequestDTO?): Call<LoginResponseDTO>

    @POST("user/store/{storeId}/register")
    fun register(@Path("storeId") storeId: Long?, @Body request: RegisterRequestDTO?): Call<LoginResponseDTO>

    /** The signed-in user (without the session tokens, which stay those of the session). */
    @GET("user/store/{storeId}/current")
    fun getCurrentUser(@Path("storeId") storeId: Long?): Call<LoginResponseDTO>

    /** The cards the user saved, as payment methods (with the addresses and stores each is trusted for). */
    @GET("user/store/{storeId}/card")
    fun getCards(@Path("storeId") storeId: Long?): Call<PaymentMethodsResponseDTO>

    @POST("user/store/{storeId}/logout")
    fun logout(@Path("storeId") storeId: Long?): Call<Void>

    /** The addresses of the user; billing true gives only the billing ones. */
    @GET("user/store/{storeId}/address")
    fun getUserAddressBook(@Path("storeId") storeId: Long?, @Query("billing") billing: Boolean?): Call<AddressBookResponseDTO>

    /** Adds the address (no id) or changes the one with its id. */
    @PUT("user/store/{storeId}/address")
    fun addOrUpdateAddress(@Path("storeId") storeId: Long?, @Body address: AddressDTO?): Call<AddressDTO>

    /** Removes the address from the user's book. */
    @DELETE("user/store/{storeId}/address/{addressId}")
    fun deleteAddress(@Path("storeId") storeId: Long?, @Path("addressId") addressId: String?): Call<Void>

    /** Sends the user an e-mail with the link (its hash) to choose a new password. */
    @POST("user/store/{storeId}/password/recover")
    fun recoverPassword(@Path("storeId") storeId: Long?, @Body request: RecoverPasswordRequestDTO?): Call<Void>

    /**
     * A new password: the signed-in user's (with the current one), or the one of the recovery
     * link's hash.
     */
    @PUT("user/store/{storeId}/password")
    fun changePassword(@Path("storeId") storeId: Long?, @Body request: ChangePasswordRequestDTO?): Call<Void>

    /** A question to customer service (the contact form). */
    @POST("user/store/{storeId}/contact")
    fun sendContactQuestion(@Path("storeId") storeId: Long?, @Body request: ContactDTO?): Call<Void>

    /** Sends a validation code by SMS to the phone. */
    @POST("user/store/{storeId}/phone/sms")
    fun requestSmsCode(@Path("storeId") storeId: Long?, @Body phone: PhoneDTO?): Call<Void>

    @GET("user/store/{storeId}/privatesales")
    fun showPrivateSales(@Path("storeId") storeId: Long?): Call<ShowPrivateSaleDTO>

    @PUT("user/store/{storeId}/phonelogon")
    fun updateUserPhoneLogon(@Path("storeId") storeId: Long?, @Body request: UpdatePhoneLogonDTO?): Call<Void>

    @GET("user/store/{storeId}/newsletter")
    fun getNewsletterState(@Path("storeId") storeId: Long?): Call<NewsletterStateDTO>

    @POST("user/store/{storeId}/newsletter")
    fun subscribeNewsletter(@Path("storeId") storeId: Long?, @Body request: NewsletterRequestDTO?): Call<Void>

    @POST("user/store/{storeId}/clubfeel")
    fun subscribeClubFeel(@Path("storeId") storeId: Long?): Call<Void>

    @DELETE("user/store/{storeId}/clubfeel")
    fun unsubscribeClubFeel(@Path("storeId") storeId: Long?): Call<Void>

    @PUT("user/store/{storeId}/clubfeel/crm")
    fun enableCRM(@Path("storeId") storeId: Long?, @Body request: AcceptShowClubFeelDTO?): Call<Void>

    @PUT("user/store/{storeId}/clubfeel/paperless")
    fun enablePaperless(@Path("storeId") storeId: Long?, @Body request: PaperlessClubFeelDTO?): Call<Void>

    /** The code the club's QR shows, once the validation code is checked. */
    @POST("user/store/{storeId}/clubfeel/qr")
    fun checkValidationCode(@Path("storeId") storeId: Long?, @Body request: UserQRClubFeelDTO?): Call<QRClubFeelDTO>

    @POST("user/store/{storeId}/order/{orderId}/invoice")
    fun requestInvoice(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<Void>

    @GET
    fun getPlacesAutocomplete(
        @Url url: String,
        @Query("input") input: String?,
        @Query("key") apiKey: String?,
        @Query("types") types: String?,
        @Query("language") language: String?,
        @Query("components") components: String?
    ): Call<PlacesAutocompleteResponseDTO>

    @GET
    fun getPlacesDetail(
        @Url url: String,
        @Query("placeid") placeId: String?,
        @Query("key") apiKey: String?,
        @Query("language") language: String?
    ): Call<PlacesAutocompleteDetailDTO>

    @FormUrlEncoded
    @POST
    fun loginInstagram(
        @Url url: String,
        @Field("client_id") clientId: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String?,
        @Field("redirect_uri") redirectUri: String?,
        @Field("code") code: String?
    ): Call<DataInstagramResponseDTO>

    @GET
    fun wechatLoginUserInfo(
        @Url url: String,
        @Query("access_token") accessToken: String?,
        @Query("openid") openId: String?
    ): Call<DataWeChatUserInfoResponseDTO>

    /** The code of the user's ticketless card (the QR that the stores read). */
    @GET("user/store/{storeId}/ticketless/qr")
    fun getTicketlessQrCode(@Path("storeId") storeId: Long?): Call<TicketlessQrCodeDTO>

    /** The passbook (pkpass) file of a ticketless card, by its code. */
    @GET("user/store/{storeId}/ticketless/qr/{code}/passbook")
    fun getTicketlessQrPassbook(@Path("storeId") storeId: Long?, @Path("code") code: String?): Call<ResponseBody>
}
