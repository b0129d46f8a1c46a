package es.braratra.elvatec.constants.enums

/**
 * The user's gender as the session keeps it; [letter] is the one-letter code used in push tags
 * and CMS tab ids.
 */
enum class Gender(val letter: String) {
    FEMALE("F"),
    MALE("M"),
    KID("K")
}
