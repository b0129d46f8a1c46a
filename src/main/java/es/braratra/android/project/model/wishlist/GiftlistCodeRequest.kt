package es.braratra.android.project.model.wishlist

/**
 * The PIN given for the gift list of a shared token.
 */
class GiftlistCodeRequest(
    val pin: String,
    val sharedToken: String
)
