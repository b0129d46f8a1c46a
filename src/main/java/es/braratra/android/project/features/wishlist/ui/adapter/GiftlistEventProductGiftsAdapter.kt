/*
 * Shows one row per GiftlistEventItemInput with a single label built from the user name and the
 * quantity. Rows are inflated from the gift row layout, and ButterKnife binds them in the holder's
 * init. Each non-null item is then written to its row through bind.
 */
package es.braratra.android.project.features.wishlist.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.android.project.model.wishlist.GiftlistEventItemInput
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

class GiftlistEventProductGiftsAdapter(data: List<GiftlistEventItemInput>)
	: RecyclerBaseAdapter<GiftlistEventItemInput, GiftlistEventProductGiftsAdapter.GiftlistEventProductGiftViewHolder>(data) {

	override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int)
		: GiftlistEventProductGiftViewHolder {
		val view = layoutInflater.inflate(R.layout.row__giftlist__gift, parent, false)
		return GiftlistEventProductGiftViewHolder(view)
	}

	override fun bindViewHolder(holder: GiftlistEventProductGiftViewHolder, item: GiftlistEventItemInput?, position: Int) {
		item?.also(holder::bind)
	}

	inner class GiftlistEventProductGiftViewHolder(itemView: View)
		: RecyclerBaseAdapter.BaseViewHolder<GiftlistEventItemInput>(itemView) {

		@JvmField
		@BindView(R.id.row_giftlist_gift__label__user)
		var userLabel: TextView? = null

		init {
			ButterKnife.bind(this, itemView)
		}

		fun bind(item: GiftlistEventItemInput) {
			userLabel?.text = altUserName(item)
		}

		/**
		 * Adds the quantity only when it is above one. For example, userName "guest" with quantity
		 * 3 shows "guest (X3)", while quantity 1 or null shows only "guest".
		 */
		private fun altUserName(item: GiftlistEventItemInput): String? {
			val quantity = item.quantity
			return if (quantity != null && quantity > 1) {
				item.userName + " (X" + quantity + ")"
			} else {
				item.userName
			}
		}
	}
}
