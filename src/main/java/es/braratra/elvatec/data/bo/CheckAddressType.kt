package es.braratra.elvatec.data.bo

/**
 * Which address the user keeps when the address check offers a corrected one.
 */
enum class CheckAddressType {
    ORIGINAL_ADDRESS,
    NEW_ADDRESS
}
