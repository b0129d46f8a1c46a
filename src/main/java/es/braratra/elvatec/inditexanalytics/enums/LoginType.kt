package es.braratra.elvatec.inditexanalytics.enums

/**
 * How the user signs in; category is the event category of the social login events.
 */
enum class LoginType(val category: String) {
    DEFAULT("login_estandar"),
    FACEBOOK("login_facebook"),
    GOOGLE("login_google"),
    INSTAGRAM("login_instagram"),
    NAVER("login_naver"),
    WE_CHAT("login_we_chat")
}
