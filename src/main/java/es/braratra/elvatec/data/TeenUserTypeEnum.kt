package es.braratra.elvatec.data

/**
 * The YouPay role of a user: a teenager whose purchases someone else pays, or the sponsor who pays
 * them. value is how the backend writes it in teenUserType.
 */
enum class TeenUserTypeEnum(val value: String) {
    TEEN_USER("TEEN"),
    TEEN_SPONSOR_USER("SPONSOR");

    companion object {
        /**
         * The role written as value (or as the constant's name), ignoring case; null for anything
         * else.
         */
        @JvmStatic
        fun fromValue(value: String?): TeenUserTypeEnum? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) }
    }
}
