package es.braratra.android.project.api.wishlist.dto

/**
 * Ties an order to the gift-list event it pays for.
 */
class EventBarCodeRequestDTO
