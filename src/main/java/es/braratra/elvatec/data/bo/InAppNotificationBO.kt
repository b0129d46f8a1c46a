package es.braratra.elvatec.data.bo

/**
 * A notification shown inside the app: a banner (colours and text, where the discount goes into
 * the text) and, when opened, a content with icon, title and description.
 */
data class InAppNotificationBO(
    val code: String?,
    val discountPercentage: String?,
    val expirationTime: Long?,
    val bannerBackgroundColor: String,
    val bannerTextColor: String,
    val bannerText: String,
    val contentIcon: String?,
    val contentTitle: String?,
    val contentDescription: String?
)
