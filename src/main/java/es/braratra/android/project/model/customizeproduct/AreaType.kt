/*
 * Classifies string class codes and string ids as text or initials areas, with NO_TYPE as the
 * fallback when neither list matches.
 */
package es.braratra.android.project.model.customizeproduct

import kotlin.jvm.JvmStatic

enum class AreaType(val clazzTypes: List<String>, val ids: List<String>, val key: String) {

    TEXT(listOf("14", "15", "16"), listOf("0", "1", "2"), "texts"),
    INITIALS(listOf("17", "18", "19"), listOf("3", "4", "5"), "initials"),
    NO_TYPE(listOf("-1"), listOf("-1"), "");

    companion object {

        @JvmStatic
        fun fromClazz(clazz: String): AreaType {

            // TEXT is checked before INITIALS, so "17" gives INITIALS and "20" falls through to
            // NO_TYPE.
            return when {
                TEXT.clazzTypes.contains(clazz) -> TEXT
                INITIALS.clazzTypes.contains(clazz) -> INITIALS
                else -> NO_TYPE
            }

        }

        @JvmStatic
        fun fromId(id: String): AreaType {

            // This is the same lookup against ids: "4" gives INITIALS, and "-1" reaches the else
            // branch rather than matching NO_TYPE's own list.
            return when {
                TEXT.ids.contains(id) -> TEXT
                INITIALS.ids.contains(id) -> INITIALS
                else -> NO_TYPE
            }

        }
    }

}
