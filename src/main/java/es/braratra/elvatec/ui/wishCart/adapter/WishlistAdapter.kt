/*
 * Shows the wishlists given to updateData plus one trailing row for creating a list, so the row
 * count is the list count plus one. The selected names come from the WishlistTabsViewModel's
 * LiveData, which is observed once per view model, and every change rebinds all rows. In selection
 * mode a tap toggles the list's name through that same view model; otherwise the tap goes to the
 * listener.
 */
package es.braratra.elvatec.ui.wishCart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.widget.WishlistCollageComponent
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistTabsViewModel
import es.braratra.elvatec.util.ViewUtils

/**
 * The user's wishlists (or gift lists) as rows with their collage, name and product count, and a
 * last "new list" row. In selection mode a tap toggles the list's name in the view model's
 * selection instead of opening it.
 */
class WishlistAdapter(private val listener: WishlistAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: List<Wishlist> = emptyList()
    private var selectedNames: List<String> = emptyList()
    private var viewModel: WishlistTabsViewModel? = null
    private var isSelectionModeEnabled = false

    /** The selection lives in the view model; the rows follow it. */
    fun initializeSelectionListener(owner: LifecycleOwner, viewModel: WishlistTabsViewModel) {
        // Compared by identity, so calling again with the same view model adds no second observer.
        if (this.viewModel !== viewModel) {
            this.viewModel = viewModel
            viewModel.getSelectedItems().observe(owner, Observer {
                // A null value counts as no selection.
                selectedNames = it ?: emptyList()
                notifyDataSetChanged()
            })
        }
    }

    fun updateData(wishlists: List<Wishlist>) {
        data = wishlists
        notifyDataSetChanged()
    }

    fun selectionModeEnabled(enabled: Boolean) {
        // Rows are rebound only when the mode actually changes.
        if (enabled != isSelectionModeEnabled) {
            isSelectionModeEnabled = enabled
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = data.size + 1

    /**
     * The position equal to data.size is the new-list row: with three lists there are four rows,
     * and position 3 creates a list.
     */
    override fun getItemViewType(position: Int) = if (position < data.size) TYPE_WISHLIST else TYPE_NEW_LIST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_WISHLIST) {
            WishlistViewHolder(inflater.inflate(R.layout.row_wishlist, parent, false))
        } else {
            NewListViewHolder(inflater.inflate(R.layout.row_wishlist_new, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WishlistViewHolder -> holder.bind(data[position])
            is NewListViewHolder -> holder.itemView.setOnClickListener { listener.onAddNewListClick(holder.adapterPosition) }
        }
    }

    /**
     * An inner class, so each row reads the adapter's current selection, mode and view model both
     * when bound and when tapped.
     */
    inner class WishlistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val collage: WishlistCollageComponent? = itemView.findViewById(R.id.row_wishlist__view__collage)
        private val name: TextView? = itemView.findViewById(R.id.row_wishlist__label__name)
        private val description: TextView? = itemView.findViewById(R.id.row_wishlist__label__description)
        private val select: ImageView? = itemView.findViewById(R.id.row_wishlist__img__select)

        fun bind(wishlist: Wishlist) {
            name?.text = wishlist.name
            description?.text = itemView.context.getString(R.string.number_products, wishlist.items.size)
            collage?.init(wishlist)
            // Selection goes by name, so two lists with the same name are selected together.
            val selected = selectedNames.contains(wishlist.name)
            select?.setImageResource(if (selected) R.drawable.ic_check_filter else R.drawable.ic_check_filter_off)
            ViewUtils.setVisible(isSelectionModeEnabled, select)
            itemView.isSelected = selected
            itemView.setOnClickListener {
                if (isSelectionModeEnabled) {
                    // Until initializeSelectionListener has supplied a view model, a tap in
                    // selection mode does nothing.
                    viewModel?.toggleSelectedItem(wishlist.name)
                } else {
                    listener.onWishlistClick(wishlist)
                }
            }
        }
    }

    class NewListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TYPE_WISHLIST = 0
        private const val TYPE_NEW_LIST = 1
    }
}
