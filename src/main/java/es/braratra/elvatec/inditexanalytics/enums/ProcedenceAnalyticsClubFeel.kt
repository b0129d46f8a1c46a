package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of the loyalty club screens and events; section and type of their page.
 */
enum class ProcedenceAnalyticsClubFeel(val section: String, val type: String) {
    HOME("entrada", "home"),
    MY_ACCOUNT("perfil_usuario", "club_feel"),
    LOGIN_OR_REGISTER("acceso", "registro"),
    NOT_SPECIFIED_BY_DEVELOPER("", "")
}
