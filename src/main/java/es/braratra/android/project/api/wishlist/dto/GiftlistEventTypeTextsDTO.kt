package es.braratra.android.project.api.wishlist.dto

/**
 * The name of an event type in the store's language.
 */
class GiftlistEventTypeTextsDTO(
    val text: String?
)
