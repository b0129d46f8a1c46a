/*
 * Shows the cart items whose references match a list of out-of-stock references passed in the
 * fragment arguments, under a description message. initializeView reads the arguments into fields,
 * gets CartViewModel and observes the shopping cart. The view model must be set before the lazy
 * adapter is first used, because the adapter takes it as a constructor argument. Each cart
 * emission updates loading, filters items by reference prefix, marks the matches OUT_OF_STOCK and
 * gives them to the adapter; either dialog button closes the screen by back navigation.
 */
package es.braratra.elvatec.ui.cart.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.StockStatus
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.cart.adapter.CartAdapter
import es.braratra.elvatec.ui.cart.viewmodel.CartViewModel
import es.braratra.elvatec.util.ResourceUtil

class OutOfStockProductListFragment : BaseFragment() {

    @BindView(R.id.out_of_stock__list__products)
    lateinit var recyclerView : RecyclerView

    @BindView(R.id.out_of_stock__label__info)
    lateinit var stockDescriptionMessageLabel : TextView

    private val cartAdapter by lazy {
        CartAdapter(this.activity, emptyList(), cartViewModel, null, false, false, false, false, true)
    }

    private val shoppingCartObserver = Observer<Resource<ShopCartBO>> { resource ->
        resource?.let {
            // Loading is updated on every emission. If no items match, the adapter keeps whatever
            // it showed before.
            setLoading(it.status == Status.LOADING)
            resource.data?.let { cartData ->
                cartData.items?.let { itemList ->
                    val listWithOutOfStockItems = getOutOfStockItemFromProductReferenceList(itemList)
                    if (listWithOutOfStockItems.isNotEmpty()) {
                        listWithOutOfStockItems.forEach {
                            // These are the cart's own item objects, so their availability changes
                            // for any other holder of the same cart data.
                            it.availability = StockStatus.OUT_OF_STOCK
                        }
                        cartAdapter.setCartData(listWithOutOfStockItems)
                    }
                }
            }
        }
    }

    private fun getOutOfStockItemFromProductReferenceList(items : List<CartItemBO>) : List<CartItemBO> {
        // Matching compares prefixes: each argument is cut at its first comma and each item
        // reference at its first hyphen. Example: argument "12345,678" gives "12345", item
        // reference "12345-001" gives "12345", so that item is kept. The argument list is split
        // again for every item.
        return items.filter { item ->
            outOfStockReferenceProductList
                    .map { it.split(OUT_OF_STOCK_REFERENCE_DELIMITER).firstOrNull() }
                    .contains(item.reference.split(ITEM_REFERENCE_DELIMITER).firstOrNull())
        }
    }

    override fun getLayoutResource() = R.layout.fragment_out_of_product_list

    override fun initializeView(state: Bundle?) {
        outOfStockReferenceProductList =
                arguments?.getStringArrayList(PRODUCTS_OUT_OF_STOCK_REFERENCE_LIST_KEY).orEmpty()
        stockDescriptionMessageLabel.text =
                arguments?.getString(DESC_MESSAGE_KEY) ?: ResourceUtil.getString(R.string.sorrynoitems)
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel::class.java)
        cartViewModel.getShoppingCart().observe(this, shoppingCartObserver)
        // This is the first access to cartAdapter, so it is created here, after cartViewModel has
        // been assigned.
        recyclerView.adapter = cartAdapter
    }

    @OnClick(R.id.close_dialog_button, R.id.dialog_accept_button)
    fun onAcceptButtonClick() {
        activity?.onBackPressed()
    }

    /**
     * Both are assigned in initializeView before observation starts, so the observer never reads
     * them uninitialized.
     */
    private lateinit var cartViewModel: CartViewModel
    private lateinit var outOfStockReferenceProductList: List<String>

    companion object {

        const val ITEM_REFERENCE_DELIMITER = "-"

        const val OUT_OF_STOCK_REFERENCE_DELIMITER = ","

        private const val PRODUCTS_OUT_OF_STOCK_REFERENCE_LIST_KEY = "PRODUCTS_OUT_OF_STOCK_REFERENCE_LIST"
        private const val DESC_MESSAGE_KEY = "DESCRIPTION_MESSAGE"

        /**
         * Used to show a modal with all out of stock items
         *
         * @param outOfStockProductReferenceList product references of out of stock elements in the following format "references,sizeSku"
         *
         * @param descriptionMessage description displayed in the window
         */
        fun newInstance(
                outOfStockProductReferenceList: List<String>,
                descriptionMessage: String
        ): OutOfStockProductListFragment =
                OutOfStockProductListFragment().apply {
                    Bundle().also {
                        // Bundle stores string lists only as ArrayList, so the given list is
                        // copied into one.
                        it.putStringArrayList(PRODUCTS_OUT_OF_STOCK_REFERENCE_LIST_KEY, ArrayList<String>().apply {
                            addAll(outOfStockProductReferenceList)
                        })
                        it.putString(DESC_MESSAGE_KEY, descriptionMessage)
                        this.arguments = it
                    }
                }

    }


}
