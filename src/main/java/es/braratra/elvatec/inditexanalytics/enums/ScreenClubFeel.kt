package es.braratra.elvatec.inditexanalytics.enums

/**
 * Screen of the loyalty club; title is its page title.
 */
enum class ScreenClubFeel(val title: String) {
    FEEL_HOME("club_feel"),
    FEEL_CARD("club_feel/tarjeta"),
    FEEL_DETAILS("club_feel/datos_personales"),
    FEEL_TERMS("club_feel/condiciones"),
    BONUS__FEEL_HOME("club_feel_bonus"),
    BONUS__FEEL_TERMS("club_feel_bonus/condiciones")
}
