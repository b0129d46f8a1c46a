/*
 * Lists the cart items with a check box each and returns the checked skus to the calling activity.
 * The selection starts from the skus in the arguments and is kept in a set that the row check
 * boxes add to and remove from. It survives rebinding, because each row reads its state from that
 * set. The accept button sets the result with the set as a long array and closes the activity.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.cart.adapter.CartRowView
import es.braratra.elvatec.ui.order.activity.GiftListActivity
import es.braratra.elvatec.util.canUse

/**
 * The items of the cart to choose which are gift packed; OK answers the skus chosen (extra
 * GIFTLIST_DATA_SKU) to the gift options screen.
 */
class OrderGiftListFragment : BaseFragment() {

    /**
     * Insertion ordered and free of duplicates; the result array follows the order in which skus
     * were first added.
     */
    private val selected = LinkedHashSet<Long>()
    private val adapter = ItemsAdapter()

    override fun getLayoutResource(): Int = R.layout.fragment_order_gift_list

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        // Skus given by the caller start checked even if the cart no longer holds them, and they
        // stay in the result unless unchecked.
        arguments?.getLongArray(GiftListActivity.GIFTLIST_DATA_SKU)?.let { selected.addAll(it.toList()) }
        val list: RecyclerView = root.findViewById(R.id.order_gift_list__list__items)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        root.findViewById<View>(R.id.order_gift_list__button__accept).setOnClickListener { accept() }
        DIManager.getAppComponent().cartRepository.getShoppingCart().observe(viewLifecycleOwner, Observer { resource ->
            val cart = resource?.takeIf { it.status == Status.SUCCESS }?.data ?: return@Observer
            // Each successful cart load replaces the list and rebinds all rows, while the
            // selection is kept.
            adapter.items = cart.items.orEmpty()
            adapter.notifyDataSetChanged()
        })
    }

    private fun accept() {
        val activity = activity
        if (activity.canUse()) {
            // OK with the skus in set order; for example, checking 5 and then 2 gives [5, 2].
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(GiftListActivity.GIFTLIST_DATA_SKU, selected.toLongArray()))
            activity.finish()
        }
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.ViewHolder>() {

        var items: List<CartItemBO> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_indom_cart_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.row.bind(item)
            // The old listener is removed before setting the state; otherwise a recycled row would
            // change the selection of the item it showed before.
            holder.check.setOnCheckedChangeListener(null)
            holder.check.isChecked = item.sku in selected
            holder.check.setOnCheckedChangeListener { _, checked ->
                item.sku?.let { if (checked) selected.add(it) else selected.remove(it) }
            }
            // Tapping anywhere on the row toggles the box, which goes through the listener above.
            holder.itemView.setOnClickListener { holder.check.toggle() }
        }

        override fun getItemCount(): Int = items.size

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val check: CheckBox = view.findViewById(R.id.row_indom_cart__check__selected)
            val row: CartRowView = view.findViewById(R.id.row_indom_cart__view__item)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(selectedSkus: LongArray?) = OrderGiftListFragment().apply {
            arguments = Bundle().apply { putLongArray(GiftListActivity.GIFTLIST_DATA_SKU, selectedSkus) }
        }
    }
}
