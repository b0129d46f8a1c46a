/*
 * Loads a shared wishlist by the token in the arguments and shows its products in a checkable
 * list, then adds either the whole wishlist or the checked items to the cart. One label serves
 * both the not-found error and the added-to-cart confirmation. Each add click observes the
 * LiveData returned by the view model with the same addToCartObserver, which drives the loading
 * state and the messages.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import es.braratra.android.project.features.wishlist.ui.adapter.GiftlistPurchaseItemsAdapter
import es.braratra.android.project.features.wishlist.ui.viewmodel.WishlistSharedTokenViewModel
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * Someone's wishlist opened from its shared link: its products, which the user adds to the cart,
 * all of them or the checked ones.
 */
class WishlistSharedTokenFragment : BaseFragment() {

    @BindView(R.id.wishlist_shared__list__products)
    lateinit var productsList: RecyclerView

    @BindView(R.id.wishlist_shared__label__message)
    lateinit var messageLabel: TextView

    private lateinit var viewModel: WishlistSharedTokenViewModel
    private var adapter: GiftlistPurchaseItemsAdapter? = null

    override fun getLayoutResource(): Int = R.layout.fragment_wishlist_shared_token

    override fun initializeView(savedInstanceState: Bundle?) {
        productsList.layoutManager = LinearLayoutManager(context)
        ViewUtils.setVisible(false, messageLabel)
        viewModel = ViewModelProviders.of(this).get(WishlistSharedTokenViewModel::class.java)
        viewModel.wishlistItemsLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.LOADING -> setLoading(true)
                Status.SUCCESS -> {
                    setLoading(false)
                    // The selection callback is empty because the checked items are read from the
                    // adapter only when the add-selected button is pressed.
                    adapter = GiftlistPurchaseItemsAdapter(resource.data.orEmpty(), true) {}
                    productsList.adapter = adapter
                }
                Status.ERROR -> {
                    setLoading(false)
                    // A failed load shows the not-found text whatever the cause.
                    showMessage(R.string.wishlist_shared__not_found)
                }
                else -> Unit
            }
        })
        // Without a token no request is made, and the list stays empty with no message.
        arguments?.getString(KEY_SHARED_TOKEN)?.let { viewModel.requestWishlist(it) }
    }

    @OnClick(R.id.wishlist_shared__btn__add_all)
    fun onAddAllClick() {
        // Adds the whole wishlist, whatever is checked in the list.
        viewModel.addAllWishlistToCart().observe(this, addToCartObserver)
    }

    @OnClick(R.id.wishlist_shared__btn__add_selected)
    fun onAddSelectedClick() {
        // With no adapter yet or nothing checked, the click does nothing and shows no message.
        val selected = adapter?.selectedItems.orEmpty()
        if (selected.isNotEmpty()) {
            viewModel.addItemsToCart(selected).observe(this, addToCartObserver)
        }
    }

    private val addToCartObserver = Observer<Resource<Boolean>> { resource ->
        when (resource?.status) {
            Status.LOADING -> setLoading(true)
            Status.SUCCESS -> {
                setLoading(false)
                showMessage(R.string.wishlist_shared__added_to_cart)
            }
            Status.ERROR -> {
                setLoading(false)
                // The error description may be null; showErrorMessage receives it as it is.
                showErrorMessage(resource.error?.description)
            }
            else -> Unit
        }
    }

    private fun showMessage(text: Int) {
        messageLabel.setText(text)
        // Once shown, the label stays visible with the latest text; nothing here hides it again.
        ViewUtils.setVisible(true, messageLabel)
    }

    companion object {
        private const val KEY_SHARED_TOKEN = "KEY_SHARED_TOKEN"

        @JvmStatic
        fun newInstance(sharedToken: String?): WishlistSharedTokenFragment =
            WishlistSharedTokenFragment().apply {
                arguments = Bundle().apply { putString(KEY_SHARED_TOKEN, sharedToken) }
            }
    }
}
