package es.braratra.android.project.api.wishlist.dto

/**
 * The server's answer to the creation of a gift-list event.
 */
class CreateGiftlistEventResponseDTO
