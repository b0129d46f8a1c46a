/*
 * Shows a list of wishlists as fixed-width rows, each with a name, a product count and a collage,
 * and reports row taps to a listener. Callers fill it through initialize, or through
 * applyDiffUtils, which diffs the new list against the held one with
 * WishlistSelectorAdapterDiffUtil, dispatches the changes and then also calls
 * notifyDataSetChanged. The current selected sku is passed to each collage on bind.
 */
package es.braratra.elvatec.ui.wishCart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.widget.WishlistCollageComponent
import es.braratra.elvatec.util.ScreenUtils

class WishlistSelectorAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	companion object {
		/**
		 * Computed once for all rows; a screen width of 1080 gives 1080 / 3.8 = 284.
		 */
		val rowWidth = (ScreenUtils.width() / 3.8).toInt()
	}

	/**
	 * Read inside the row click handler, so initialize must run before any tap or the access
	 * throws.
	 */
	lateinit var listener: WishlistSelectorAdapter.WishlistAdapterListener
	val multimediaManager = DIManager.getAppComponent().multimediaManager

	interface WishlistAdapterListener {
		fun onWishlistClick(wishlist: Wishlist)
	}

	private var data: MutableList<Wishlist> = mutableListOf()
	/**
	 * A null argument to initialize or applyDiffUtils keeps the previous value rather than
	 * clearing it.
	 */
	var currentSelectedSku: Long? = null

	fun initialize(data: List<Wishlist>?, currentSelectedSku: Long? = null, listener: WishlistSelectorAdapter.WishlistAdapterListener) {
		this.listener = listener
		if (currentSelectedSku != null) {
			this.currentSelectedSku = currentSelectedSku
		}
		// Null data keeps the current list and skips the refresh.
		if (data != null) {
			this.data = data.toMutableList()
			notifyDataSetChanged()
		}

	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(R.layout.row_wishlist_component_selector, parent, false)
		val viewHolder = WishlistSelectorListVH(view)
		// Overrides the inflated width so every row uses the shared rowWidth.
		viewHolder.itemView.layoutParams.width = rowWidth
		return viewHolder
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = holder as WishlistSelectorListVH
		if (!data.isNullOrEmpty()) {
			val item = data[position]

			vh.setName(item.name)
			val nProducts = item.items.size
			vh.setAmount(nProducts)
			vh.collageView?.init(item, currentSelectedSku)
			vh.setOnClickListener(View.OnClickListener {
				// Reads the position at tap time so a moved row reports its current item, and
				// ignores taps while the row has no position.
				val clickedPosition = vh.adapterPosition
				if (clickedPosition != RecyclerView.NO_POSITION) {
					listener.onWishlistClick(data[clickedPosition])
				}
			})
		}
	}

	override fun getItemCount(): Int {
		return data.count()
	}

	fun applyDiffUtils(newData: List<Wishlist>, currentSelectedSku: Long?) {
		if (currentSelectedSku != null) {
			this.currentSelectedSku = currentSelectedSku
		}
		// The callback holds this same data list as its old list, so the diff must be computed
		// before the list is cleared.
		val result = DiffUtil.calculateDiff(WishlistSelectorAdapterDiffUtil(newData, data))
		data.clear()
		data.addAll(newData.toMutableList())
		result.dispatchUpdatesTo(this)
		this.notifyDataSetChanged()
	}

	inner class WishlistSelectorListVH(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
		
		@JvmField
		@BindView(R.id.wishlistRowSelectorLabelName)
		var name: TextView? = null

		@JvmField
		@BindView(R.id.wishlistRowSelectorLabelDescription)
		var desc: TextView? = null

		@JvmField
		@BindView(R.id.wishlistRowSelectorComponentCollage)
		var collageView: WishlistCollageComponent? = null

		/**
		 * Views not found in the row stay null, which is why the setters use safe calls.
		 */
		init {
			ButterKnife.bind(this, rootView)

		}

		fun setName(name: String) {
			this.name?.text = name
		}

		fun setAmount(amount: Int?) {
			if (amount != null) {
				desc?.text = desc?.context?.getString(R.string.number_products, amount)
			}
		}

		fun setOnClickListener(onClickListener: View.OnClickListener) {
			rootView.setOnClickListener(onClickListener)
		}
	
	}
}
