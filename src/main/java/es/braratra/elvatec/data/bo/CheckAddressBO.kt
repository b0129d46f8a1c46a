package es.braratra.elvatec.data.bo

/**
 * The address that the address check (maps geocoding) proposes instead of the typed one.
 */
data class CheckAddressBO(
    var address: String,
    var moreInfo: String?,
    var zipCode: String?,
    var city: String?,
    var stateName: String?,
    var stateCode: String?
) {
    /**
     * The street line and, when there is one, the floor/door line.
     */
    val addressLines: List<String>
        get() = listOfNotNull(address, moreInfo?.takeIf { it.isNotBlank() })
}
