package es.braratra.elvatec.data.dto.response

/**
 * getStateCode matches this against addressField case-sensitively, so its casing must match the
 * data exactly.
 */
const val STATE_CODE = "stateCode"

data class GoogleAddressValidationCmsDTO(
    val mapping: List<AddressValidationComponentDTO>?,
    val stringFormatComparation: List<TypeValueDTO>?,
    val mappingPriorityState: String?
) {
    /**Primer fragmento, antes del punto, del primer componente de Google asociado a stateCode*/
    fun getStateCode() = mapping?.firstOrNull {
        // Exact, case-sensitive match; returns the text before the first dot, e.g. "ES.M" gives
        // "ES", and a dot-less value is returned whole. Null when there is no mapping, no matching
        // entry or no components.
        it.addressField.equals(STATE_CODE, ignoreCase = false)
    }?.googleComponents?.firstOrNull()?.value?.split(".")?.firstOrNull()
}
