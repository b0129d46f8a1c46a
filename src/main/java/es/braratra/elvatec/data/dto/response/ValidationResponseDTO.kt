package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The form validations of a store: for each form field, the rules (patterns) its value must meet.
 */
data class ValidationResponseDTO(
    @SerializedName("validations")
    var validations: Map<String, List<String>>? = null
)
