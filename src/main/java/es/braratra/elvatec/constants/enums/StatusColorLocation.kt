/*
 * Names where a status color is applied, with each location keyed by a string ID. getById returns
 * the constant whose ID equals the argument exactly, or NONE when no constant matches.
 */
package es.braratra.elvatec.constants.enums

enum class StatusColorLocation constructor(val id: String) {
    NONE("none"),
    LABEL_TEXT("label_text"),
    CONTAINER("container"),
    BULLET_POINT("bullet_point")
    ;

    companion object {
        @JvmStatic
        fun getById(id: String): StatusColorLocation {
                for (value in StatusColorLocation.values()) {
                    if (value.id == id) {
                        return value
                    }
                }
            return NONE
        }
    }

}
