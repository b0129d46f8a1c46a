package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to a return request: the id of the return (RMA) made.
 */
data class ReturnResponseDTO(
    @SerializedName("rmaId")
    var rmaId: Long? = null
)
