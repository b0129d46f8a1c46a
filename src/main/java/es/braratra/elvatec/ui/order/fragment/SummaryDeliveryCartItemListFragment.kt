/*
 * Shows the shopping cart items whose ids were passed in the arguments. The adapter is created
 * along with the fragment. It is fed again from the cart repository's LiveData each time a
 * successful cart arrives, so the list follows later cart changes.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.modelbinder.cart_item_bo.CartItemBODetailAdapter
import es.braratra.elvatec.ui.base.BaseFragment

/**
 * The items of one delivery of the order summary: the cart's lines whose ids are given.
 */
class SummaryDeliveryCartItemListFragment : BaseFragment() {

    /**
     * Created once with the fragment, so a recreated view reuses the same adapter.
     */
    private val adapter = CartItemBODetailAdapter(emptyList())

    override fun getLayoutResource(): Int = R.layout.fragment_summary_delivery_cart_item_list

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        val list: RecyclerView = root.findViewById(R.id.summary_delivery__list__items)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Ids are compared as strings, so each item's id is turned into a string before the
        // lookup; when no ids are given, nothing matches.
        val ids = arguments?.getStringArrayList(KEY_CART_ITEM_IDS).orEmpty().toSet()
        DIManager.getAppComponent().cartRepository.getShoppingCart().observe(viewLifecycleOwner, Observer { resource ->
            val cart = resource?.takeIf { it.status == Status.SUCCESS }?.data ?: return@Observer
            // Items with no id never match.
            adapter.setData(cart.items.orEmpty().filter { it.id?.toString() in ids })
        })
    }

    companion object {
        private const val KEY_CART_ITEM_IDS = "KEY_CART_ITEM_IDS"

        @JvmStatic
        fun newInstance(cartItemIds: ArrayList<String>) = SummaryDeliveryCartItemListFragment().apply {
            arguments = Bundle().apply { putStringArrayList(KEY_CART_ITEM_IDS, cartItemIds) }
        }
    }
}
