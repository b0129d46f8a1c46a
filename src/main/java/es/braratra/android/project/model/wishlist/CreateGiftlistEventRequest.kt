package es.braratra.android.project.model.wishlist

import java.util.Date

/**
 * The form of a new gift-list event and the name of its owner.
 */
class CreateGiftlistEventRequest(
    val eventName: String,
    val eventType: String,
    val eventDate: Date,
    val eventMessage: String,
    val userName: String?,
    val userLastName: String?
)
