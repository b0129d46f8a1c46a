/*
 * Lists cart items with their Indom errors, lets the user select some and deletes the selected
 * items through IndomCartViewModel. Cart updates come from two LiveData sources, the consolidated
 * cart and the gift-options update. Both feed one observer, which tags each item with its own
 * Indom error and may reorder the list. It then hands the list and the cart to the adapter and
 * shows the cart-level error message.
 */
package es.braratra.elvatec.ui.cart.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.StockStatus
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.logic.IndomErrorChecker
import es.braratra.elvatec.data.logic.IndomErrorFactory
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.cart.adapter.IndomCartAdapter
import es.braratra.elvatec.ui.cart.viewmodel.IndomCartViewModel
import es.braratra.elvatec.ui.order.viewmodel.GiftOptionsViewModel
import es.braratra.elvatec.ui.widget.DividerItemDecoration
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.ResourceObserver

class IndomErrorCartFragment : BaseFragment() {

    @BindView(R.id.indom_error_cart__label__warning_message)
    lateinit var warningMessageLabel : TextView

    @BindView(R.id.indom_error_cart__list__products)
    lateinit var cartItemsRecycler : RecyclerView

    @BindView(R.id.indom_error_cart__button__remove_items)
    lateinit var deleteItemsButton : TextView

    private lateinit var indomCartViewModel : IndomCartViewModel
    private lateinit var giftOptionsViewModel : GiftOptionsViewModel

    /**
     * Built lazily on first access, from setupRecycler. The selection callback enables the remove
     * button only while at least one item is selected, so it relies on the views already being
     * bound.
     */
    val adapter : IndomCartAdapter by lazy {
        IndomCartAdapter(
                mutableListOf(),
                onItemSelected = { selectedItems ->
                    deleteItemsButton.isEnabled = selectedItems.isNotEmpty()
                }
        )
    }

    /**
     * Both LiveData sources share this observer, so the list shows whichever source emitted last.
     * A null payload leaves the screen unchanged.
     */
    private val shopCartObserver = object : ResourceObserver<ShopCartBO>(this){

        override fun success(responsePayload: ShopCartBO?) {
            responsePayload?.let { shopCart ->
                val dataForAdapter = prepareDataForAdapter(shopCart)
                adapter.updateData(dataForAdapter)
                adapter.updateShopCart(shopCart)
                checkIndomError(shopCart)
            }
        }
    }

    override fun getLayoutResource() = R.layout.fragment_indom_error_cart

    override fun initializeView(state: Bundle?) {
        setupViewModel()
        setupRecycler()
    }

    private fun setupRecycler() {
        cartItemsRecycler.layoutManager = LinearLayoutManager(context)
        cartItemsRecycler.addItemDecoration(DividerItemDecoration(cartItemsRecycler.context, R.drawable.shape_divider_gray))
        cartItemsRecycler.adapter = adapter
    }

    private fun setupViewModel() {
        indomCartViewModel =
                ViewModelProviders.of(this).get(IndomCartViewModel::class.java)
        giftOptionsViewModel =
                ViewModelProviders.of(this).get(GiftOptionsViewModel::class.java)

        // The consolidated cart and the gift-options update arrive in the same observer, so a
        // gift-option change redraws the list with the same ordering and error handling.
        indomCartViewModel.getConsolidatedShoppingCart().observe(this, shopCartObserver)
        giftOptionsViewModel.getUpdateGiftOptionsLiveData().observe(this, shopCartObserver)
    }

    private fun checkIndomError(shopCart: ShopCartBO?) {
        if (shopCart != null) {
            val indomErrorChecker = IndomErrorChecker(shopCart.indomError)

            // The label is written only when an error exists; otherwise it keeps its previous
            // text.
            if (indomErrorChecker.hasIndomError()) {
                warningMessageLabel.text = indomErrorChecker.errorMessage
                indomCartViewModel.trackOnServerError(indomErrorChecker.errorCode, indomErrorChecker.errorMessage)
            }
        }
    }

    private fun prepareDataForAdapter(shopCart: ShopCartBO): List<CartItemBO> {
        // toList copies only the list, not the items, so the loop below sets indomError on the
        // cart's own item objects.
        val originalItems = shopCart.items.toList()
        // Assign each item the Indom error that applies to it.
        originalItems.forEach {
            it.indomError = IndomErrorFactory.getIndomError(it, shopCart.indomError)
        }

        return if (ResourceUtil.getBoolean(R.bool.should_order_shopcart_by_out_of_stock)) {
            // Example: A (error, in stock), B (no error, out of stock) and C (no error, in stock).
            // The first sort gives A, C, B; the second gives B, C, A.
            originalItems.orderByIndomError().orderByOutOfStock()
        } else {
            originalItems
        }
    }

    /**
     * sortedBy is stable and false sorts before true, so the matching items sort to the end and
     * asReversed brings them to the front. The reversal also flips the order left by any earlier
     * sort within each group.
     */
    private fun List<CartItemBO>.orderByOutOfStock(): List<CartItemBO> {
        return this.sortedBy { it.availability == StockStatus.OUT_OF_STOCK }
                .asReversed()
    }

    private fun List<CartItemBO>.orderByIndomError(): List<CartItemBO> {
        return this.sortedBy { it.indomError != null }
                .asReversed()
    }

    @OnClick(R.id.indom_error_cart__button__remove_items)
    fun onRemoveItemsButtonClicked() {
        // Passes whatever the adapter currently holds as selected; the button is only enabled
        // while that selection is non-empty.
        val selectedItems = this.adapter.getSelectedItems()
        indomCartViewModel.deleteCartItems(selectedItems)
    }

    companion object {

        @JvmStatic
        fun newInstance() = IndomErrorCartFragment()
    }

}
