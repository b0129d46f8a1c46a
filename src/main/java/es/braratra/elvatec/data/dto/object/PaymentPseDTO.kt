package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A PSE (bank transfer) payment: the bank, the payer (person type, name, document) and their
 * phone.
 */
class PaymentPseDTO(
    paymentMethodKind: String?,
    paymentMethodType: String?,
    @SerializedName("bankId")
    val bankId: Long?,
    @SerializedName("personType")
    val personType: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("documentISOCode")
    val documentISOCode: String?,
    @SerializedName("documentNumber")
    val documentNumber: String?,
    @SerializedName("prefixPhoneNumber")
    val prefixPhoneNumber: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?
) : PaymentDataDTO(paymentMethodKind, paymentMethodType)
