package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the refund-data call: how to contact the user and the bank account the refund goes to.
 */
data class RefundDTO(
    @SerializedName("contactDetail")
    val contactDetail: ContactDetailDTO?,
    @SerializedName("bankAccount")
    val bankAccount: BankAccountDTO?
)
