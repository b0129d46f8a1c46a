package es.braratra.elvatec.data

/**
 * The part a user plays in teen pay: a teenager whose purchases a sponsor pays, or the sponsor.
 */
enum class TeenUserTypeEnum {
    TEEN_USER,
    TEEN_SPONSOR_USER;

    companion object {
        /**
         * The type named (ignoring case); null for a user who is neither.
         */
        @JvmStatic
        fun fromName(name: String?): TeenUserTypeEnum? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
