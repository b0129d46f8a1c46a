/*
 * Wraps the JSON array under the banks key as a PaymentBankDTO list.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class PaymentBankResponseDTO(@SerializedName("banks") val banks: List<PaymentBankDTO>)
