package es.braratra.elvatec.data.dto.`object`.spot.shipping

/**
 * Which users a checkout message is for: registered users only, or everyone.
 */
enum class UserTypeDTO {
    REGISTERED,
    GENERIC
}
