/*
 * Binds the wish cart's items into rows and passes every button tap to its listener, which also
 * reports edit mode at bind time. The adapter keeps its own mutable copy of the items, and setData
 * swaps that content either with a full refresh or with a computed diff so the rows animate.
 * Whether the size line can show depends on shouldSelectSizeOnAddToCart, which is fixed for the
 * adapter's life.
 */
package es.braratra.elvatec.ui.wishCart.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.cart.adapter.CartDiffCallback
import es.braratra.elvatec.util.ResourceUtil
import elvatec.sdos.es.imageloader.extensions.loadImage

/**
 * The wish cart's items: image, name, size and price, with buttons to add the item to the cart,
 * share it and (in edit mode) delete it.
 */
class WishCartAdapter(
    private val activity: Activity,
    items: List<CartItemBO>,
    private val listener: WishCartAdapterListener,
    private val shouldSelectSizeOnAddToCart: Boolean
) : RecyclerView.Adapter<WishCartAdapter.ViewHolder>() {

    /**
     * Copied from the constructor argument, so later changes to the caller's list do not reach the
     * rows.
     */
    private val items: MutableList<CartItemBO> = items.toMutableList()

    /** The items shown. */
    val currentList: List<CartItemBO>
        get() = items

    /**
     * Returns the adapter's own list, the same one currentList exposes, which setData empties and
     * refills in place.
     */
    fun getData(): List<CartItemBO> = items

    /**
     * Shows these items; with force every row is bound again (the edit mode changed), with
     * animate the changes are animated row by row.
     */
    @JvmOverloads
    fun setData(newItems: List<CartItemBO>, animate: Boolean = false, force: Boolean = false) {
        // The caller's list is copied first, so the diff and the stored items come from the same
        // snapshot.
        val copy = newItems.toList()
        if (animate && !force) {
            // The diff is taken against a snapshot of the old items before they are replaced, and
            // it is dispatched only after the swap, so the notifications describe the list the
            // adapter now holds. force wins over animate, because an edit-mode change alters every
            // row even when the items compare equal.
            val diff = DiffUtil.calculateDiff(CartDiffCallback(copy, items.toList()))
            items.clear()
            items.addAll(copy)
            diff.dispatchUpdatesTo(this)
        } else {
            items.clear()
            items.addAll(copy)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_wishcart, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.titleLabel.text = item.name
        holder.sizeLabel.text = item.size?.let { ResourceUtil.getString(R.string.cart_product_size_formatted, it) }
        // The size line is hidden when the item has no size or when the size is chosen on adding
        // to the cart.
        holder.sizeLabel.visibility = if (item.size.isNullOrEmpty() || shouldSelectSizeOnAddToCart) View.GONE else View.VISIBLE
        holder.priceLabel.text = DIManager.getAppComponent().formatManager.getFormattedPrice(item.price)
        holder.imageView.loadImage(DIManager.getAppComponent().multimediaManager.getCartItemImage(item, holder.imageView))
        // Edit mode is read on every bind, so rows follow a change only after a full rebind
        // (setData with force). In edit mode the delete button takes the place of the add-to-cart
        // button.
        val editMode = listener.isInEditMode()
        holder.deleteButton.visibility = if (editMode) View.VISIBLE else View.GONE
        holder.addToCartButton.visibility = if (editMode) View.GONE else View.VISIBLE
        // The click listeners capture the item bound here, and a recycled row gets new ones when
        // it is bound again.
        holder.addToCartButton.setOnClickListener { listener.onAddWishCartItemToCart(item) }
        holder.shareButton.setOnClickListener { listener.shareWishCartItem(item) }
        holder.deleteButton.setOnClickListener { listener.deleteWishCartItem(item) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.row_wishcart__img__product)
        val titleLabel: TextView = view.findViewById(R.id.row_wishcart__label__title)
        val sizeLabel: TextView = view.findViewById(R.id.row_wishcart__label__size)
        val priceLabel: TextView = view.findViewById(R.id.row_wishcart__label__price)
        val addToCartButton: View = view.findViewById(R.id.row_wishcart__view__swipe_cart)
        val shareButton: View = view.findViewById(R.id.row_wishcart__container__share_item)
        val deleteButton: View = view.findViewById(R.id.row_wishcart__container__delete_item)
    }

    interface WishCartAdapterListener {
        fun shareWishCartItem(cartItem: CartItemBO)
        fun isInEditMode(): Boolean
        fun onAddWishCartItemToCart(cartItem: CartItemBO)
        fun deleteWishCartItem(cartItem: CartItemBO)
        fun addAllItemsToWishList(list: List<CartItemBO>)
        fun addItemToWishList(itemBO: CartItemBO)
    }
}
