/*
 * Shows a read-only checkout summary of giftlist products. newInstance stores a
 * GiftlistCheckoutDataVO in the arguments bundle, and initializeView reads it back, fills the
 * article count and free-amount row, and asks CheckoutGiftlistProductsViewModel for the products.
 * Results come through productItemsLiveData: LOADING turns on the busy state, SUCCESS fills the
 * list, and ERROR leaves the screen through back navigation, as missing arguments also do.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.adapter.GiftlistPurchaseItemsAdapter
import es.braratra.android.project.features.wishlist.ui.viewmodel.CheckoutGiftlistProductsViewModel
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.formatPrice

class CheckoutGiftlistProductsFragment : BaseFragment(), BaseContract.View {

    @BindView(R.id.giftlist_checkout_products__list__articles)
    lateinit var articlesList: RecyclerView

    @BindView(R.id.giftlist_checkout_products__label__articles)
    lateinit var articlesLabel: TextView

    @BindView(R.id.giftlist_checkout_products__container__free_amount)
    lateinit var freeAmountContainer: View

    @BindView(R.id.row_giftlist_product__label__price)
    lateinit var freeAmountLabel: TextView

    override fun initializeView(savedInstanceState: Bundle?) {
        val checkoutData = arguments?.getParcelable<GiftlistCheckoutDataVO>(KEY_CHECKOUT_DATA)

        // Nothing can be shown without checkout data, so the screen backs out instead of rendering
        // empty labels.
        if (checkoutData == null) {
            activity?.onBackPressed()
        } else {
            val productsNum = checkoutData.productsNum

            // productsNum both selects the plural form and fills the format argument, so 3 gives
            // the plural text with 3 and 1 the singular with 1.
            articlesLabel.text = resources.getQuantityString(R.plurals.purchase_article_count_formatted, productsNum, productsNum)
            articlesList.layoutManager = LinearLayoutManager(context)

            // This first visibility holds only until success, which re-decides it from freeAmount;
            // with no items and freeAmount 0 the row shows at first and hides after success.
            freeAmountContainer.setVisible(checkoutData.items.isEmpty())
            freeAmountLabel.text = checkoutData.freeAmount.formatPrice()

            // The view model is scoped to this fragment, so a request already running is kept
            // across configuration changes.
            val viewModel: CheckoutGiftlistProductsViewModel = ViewModelProviders.of(this).get(CheckoutGiftlistProductsViewModel::class.java)
            viewModel.requestProducts(checkoutData)

            // The request is sent before observing; LiveData hands the latest value to an observer
            // once it becomes active, so a result set in between is still delivered.
            viewModel.productItemsLiveData.observe(this, Observer { result ->
                when (result.status) {
                    // A SUCCESS result with null data does nothing, so the loading state set
                    // earlier stays on.
                    AsyncResult.Status.SUCCESS -> result.data?.let { success(it, checkoutData) }
                    AsyncResult.Status.ERROR   -> activity?.onBackPressed()
                    AsyncResult.Status.LOADING -> setLoading(true)
                }
            })
        }
    }

    private fun success(data: List<CartItemBO>, checkoutData: GiftlistCheckoutDataVO) {
        setLoading(false)

        // Any non-zero freeAmount shows the row, whatever the item count.
        freeAmountContainer.setVisible(checkoutData.freeAmount != 0)
        // Each success builds a new adapter that replaces the previous one, with a click callback
        // that does nothing.
        val adapter = GiftlistPurchaseItemsAdapter(data, false) {}
        articlesList.adapter = adapter
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_checkout_giftlist_products
    }

    companion object {
        /**
         * The same key is used by newInstance to write the data and by initializeView to read it,
         * so both must stay in step.
         */
        private const val KEY_CHECKOUT_DATA = "CHECKOUT_DATA"

        @JvmStatic
        fun newInstance(checkoutData: GiftlistCheckoutDataVO): CheckoutGiftlistProductsFragment {
            return CheckoutGiftlistProductsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CHECKOUT_DATA, checkoutData)
                }
            }
        }
    }
}
