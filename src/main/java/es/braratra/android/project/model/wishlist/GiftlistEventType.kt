package es.braratra.android.project.model.wishlist

/**
 * A kind of gift-list event: the value sent to the server and the name shown.
 */
class GiftlistEventType(
    val value: String,
    val name: String,
    val default: Boolean
)
