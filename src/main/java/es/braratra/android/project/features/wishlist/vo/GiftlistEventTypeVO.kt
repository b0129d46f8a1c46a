package es.braratra.android.project.features.wishlist.vo

import es.braratra.elvatec.data.dto.`object`.InputSelectorItem

/**
 * A kind of gift-list event as the form offers it: its name shown, its value sent, and whether it
 * comes selected.
 */
class GiftlistEventTypeVO(
    private val value: String,
    private val name: String,
    val default: Boolean
) : InputSelectorItem {

    override fun getVisualName(): String = name

    override fun getSendCode(): String = value
}
