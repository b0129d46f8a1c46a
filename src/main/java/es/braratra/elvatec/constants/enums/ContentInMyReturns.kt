/*
 * Maps string IDs to the content shown in my returns. getById returns the first value whose ID
 * matches, or NOT_SET_BY_DEVELOPER when none does.
 */
package es.braratra.elvatec.constants.enums

enum class ContentInMyReturns constructor(val id: String) {
    NOT_SET_BY_DEVELOPER("none"),
    RETURNS("rmas"),
    RETURNS_AND_REQUESTS("rmas-sods")
    ;

    companion object {
        @JvmStatic
        fun getById(id: String): ContentInMyReturns {
            for (value in ContentInMyReturns.values()) {
                if (value.id == id) {
                    return value
                }
            }
            return NOT_SET_BY_DEVELOPER
        }
    }
}
