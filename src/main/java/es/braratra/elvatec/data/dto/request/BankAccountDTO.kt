package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * A bank account and its holder (name, document).
 */
data class BankAccountDTO(
    @SerializedName("name")
    val name: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("bankName")
    val bankName: String?,
    @SerializedName("accountType")
    val accountType: String?,
    @SerializedName("accountNumber")
    val accountNumber: String?,
    @SerializedName("ipnPassport")
    val ipnPassport: String?,
    @SerializedName("documentType")
    val documentType: String?
)
