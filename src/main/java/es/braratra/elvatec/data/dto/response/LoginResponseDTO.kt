package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The user the log-in (or sign-up, or current-user, or guest) call answers with, and the session
 * tokens the next calls send. userType "G" is a guest.
 */
data class LoginResponseDTO(
    @SerializedName("userId")
    var userId: Long? = null,
    @SerializedName("userType")
    var userType: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("middleName")
    var middleName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("phoneLogon")
    var phoneLogon: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("birthDate")
    var birthDate: String? = null,
    @SerializedName("teenUserType")
    var teenUserType: String? = null,
    @SerializedName("buyer")
    var buyer: Boolean? = null,
    @SerializedName("walletUser")
    var walletUser: Boolean? = null,
    @SerializedName("user360")
    var user360: Boolean? = null,
    @SerializedName("pendingOrdersYouPay")
    var pendingOrdersYouPay: Boolean? = null,
    @SerializedName("pendingRequestsYouPay")
    var pendingRequestsYouPay: Boolean? = null,
    @SerializedName("showPrivateSale")
    var showPrivateSale: Int? = null,
    @SerializedName("WCToken")
    var wcToken: String? = null,
    @SerializedName("WCTrustedToken")
    var wcTrustedToken: String? = null,
    @SerializedName("personalizationID")
    var wcPersistent: String? = null
)
