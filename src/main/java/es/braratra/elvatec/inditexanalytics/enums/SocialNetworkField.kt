package es.braratra.elvatec.inditexanalytics.enums

/**
 * Social network link; getType is the network's name in the event action ("ir_a_<type>").
 */
enum class SocialNetworkField(private val type: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    TWITTER("twitter"),
    PINTEREST("pinterest"),
    BLOG("blog");

    fun getType(): String = type
}
