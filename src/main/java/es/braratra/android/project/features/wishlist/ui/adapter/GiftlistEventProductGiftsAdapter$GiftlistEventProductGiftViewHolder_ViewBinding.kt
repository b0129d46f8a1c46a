/*
 * Connects a GiftlistEventProductGiftViewHolder to its user label. The constructor finds the label
 * in the row view and assigns it, and unbind clears it and the holder reference, throwing if it is
 * called a second time.
 */
package es.braratra.android.project.features.wishlist.ui.adapter

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import es.braratra.elvatec.R

class `GiftlistEventProductGiftsAdapter$GiftlistEventProductGiftViewHolder_ViewBinding`(
	target: GiftlistEventProductGiftsAdapter.GiftlistEventProductGiftViewHolder, view: View) : Unbinder {

	private var target: GiftlistEventProductGiftsAdapter.GiftlistEventProductGiftViewHolder? = target

	init {
		target.userLabel = Utils.findRequiredViewAsType(view, R.id.row_giftlist_gift__label__user, "field 'userLabel'", TextView::class.java)
	}

	override fun unbind() {
		val target = target ?: throw IllegalStateException("Bindings already cleared.")
		this.target = null
		target.userLabel = null
	}
}
