package es.braratra.elvatec.ui.wishCart.adapter

import androidx.recyclerview.widget.DiffUtil

import es.braratra.android.project.model.wishlist.Wishlist

class WishlistSelectorAdapterDiffUtil(private val newList: List<Wishlist>, private val oldList: List<Wishlist>) : DiffUtil.Callback() {

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val newWishlist = newList[newItemPosition]
		val oldWishlist = oldList[oldItemPosition]
		// Wishlists match when both are empty and have the same name, or when both are non-empty
		// with equal item counts. Names are compared in both cases.
		return (newWishlist.name == oldWishlist.name && newWishlist.items.isEmpty() && oldWishlist.items.isEmpty()) ||
				(newWishlist.name == oldWishlist.name && !newWishlist.items.isEmpty() && !oldWishlist.items.isEmpty() && newWishlist.items.count() == oldWishlist.items.count())
	}

	override fun getOldListSize(): Int {
		return oldList.size
	}

	override fun getNewListSize(): Int {
		return newList.size
	}

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		// Contents match when the name and the items are equal.
		val newWishlist = newList[newItemPosition]
		val oldWishlist = oldList[oldItemPosition]
		return newWishlist.name == oldWishlist.name && newWishlist.items == oldWishlist.items
	}
}
