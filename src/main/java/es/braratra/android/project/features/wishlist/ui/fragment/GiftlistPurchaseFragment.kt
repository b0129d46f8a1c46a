/*
 * Shows a gift list opened with a PIN and shared token, lets the buyer check products and pick a
 * free contribution, and keeps a running total. initializeView attaches observers to the view
 * model's two LiveData streams and then asks for the list. The list result fills the header and
 * the units asked per sku. The product result builds the adapter, whose selection callback
 * replaces selectedItems. The selection and the seekbar listener both call updateTotal, and
 * onContinueClick packs the same state into a parcelable for CheckoutGiftlistActivity.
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
import butterknife.OnClick
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.activity.CheckoutGiftlistActivity
import es.braratra.android.project.features.wishlist.ui.adapter.GiftlistPurchaseItemsAdapter
import es.braratra.android.project.features.wishlist.ui.viewmodel.GiftlistPurchaseViewModel
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutItemVO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.widget.FreeContributionView
import es.braratra.elvatec.util.ViewUtils

/**
 * Buying from someone's gift list: the list opened with its shared token and PIN shows its
 * products; the buyer checks the ones to give, may add a free contribution, and goes to the
 * gift-list checkout with them.
 */
class GiftlistPurchaseFragment : BaseFragment() {

    @BindView(R.id.giftlist_purchase__label__name)
    lateinit var nameLabel: TextView

    @BindView(R.id.giftlist_purchase__label__owner)
    lateinit var ownerLabel: TextView

    @BindView(R.id.giftlist_purchase__list__products)
    lateinit var productsList: RecyclerView

    @BindView(R.id.giftlist_purchase__view__free_contribution)
    lateinit var freeContributionView: FreeContributionView

    @BindView(R.id.giftlist_purchase__label__total)
    lateinit var totalLabel: TextView

    @BindView(R.id.giftlist_purchase__label__error)
    lateinit var errorLabel: TextView

    private lateinit var viewModel: GiftlistPurchaseViewModel
    private var adapter: GiftlistPurchaseItemsAdapter? = null
    /**
     * The adapter callback replaces the whole list each time the checked items change;
     * productAmount and onContinueClick read it.
     */
    private var selectedItems: List<CartItemBO> = emptyList()
    /**
     * Set by the free contribution listener and stays 0 until the buyer moves it.
     */
    private var freeAmount = 0
    /** The units of each size (sku) that the list asks for: the most a buyer can give. */
    private var unitsAskedFor: Map<Long, Long> = emptyMap()

    override fun getLayoutResource(): Int = R.layout.fragment_giftlist_purchase

    override fun initializeView(savedInstanceState: Bundle?) {
        // Missing arguments become empty strings here, while onContinueClick reads the same keys
        // again without that default.
        val pin = arguments?.getString(KEY_PIN).orEmpty()
        val sharedToken = arguments?.getString(KEY_SHARED_TOKEN).orEmpty()
        productsList.layoutManager = LinearLayoutManager(context)
        ViewUtils.setVisible(false, errorLabel)

        viewModel = ViewModelProviders.of(this).get(GiftlistPurchaseViewModel::class.java)
        // Both observers are attached before getGiftlistEvent starts the request below.
        viewModel.getGiftlistDetailLiveData().observe(this, giftlistObserver)
        viewModel.productItemsLiveData.observe(this, productsObserver)
        setupFreeAmounts()
        updateTotal()
        viewModel.getGiftlistEvent(pin, sharedToken)
    }

    /**
     * The free contribution goes from nothing up to the largest amount the configuration offers,
     * in steps of its smallest one.
     */
    private fun setupFreeAmounts() {
        // A missing configuration or values list gives an empty list, so max and step both fall to
        // 0. For values 500, 1000 and 2000, max is 2000 and step is 500. Both are set before
        // setupSeekbar is called.
        val amounts = viewModel.getFreeContributionConfiguration()?.values.orEmpty()
        freeContributionView.max = amounts.maxOrNull() ?: 0
        freeContributionView.step = amounts.minOrNull() ?: 0
        freeContributionView.setupSeekbar()
        freeContributionView.priceSelectedListener = { amount ->
            freeAmount = amount
            updateTotal()
        }
    }

    /**
     * A line without a price counts as 0 and one without a quantity as one unit: price 1500 with
     * quantity 2 plus price 999 with no quantity gives 3000 + 999 = 3999.
     */
    private fun productAmount(): Int = selectedItems.sumOf { (it.price ?: 0) * (it.quantity ?: 1L).toInt() }

    private fun updateTotal() {
        totalLabel.text = DIManager.getAppComponent().formatManager.getFormattedPrice(productAmount() + freeAmount)
    }

    @OnClick(R.id.giftlist_purchase__btn__continue)
    fun onContinueClick() {
        // Continuing needs at least one checked line or a non-zero free contribution; otherwise
        // the error label explains why and nothing starts.
        if (selectedItems.isEmpty() && freeAmount == 0) {
            errorLabel.setText(R.string.giftlist_purchase__nothing_selected)
            ViewUtils.setVisible(true, errorLabel)
            return
        }
        ViewUtils.setVisible(false, errorLabel)
        // Each line keeps the same defaults as productAmount (quantity 1, price 0). productsNum
        // counts units, not lines, so two lines of 2 and 1 units give 3.
        val checkoutData = GiftlistCheckoutDataVO(
            sharedToken = arguments?.getString(KEY_SHARED_TOKEN),
            pin = arguments?.getString(KEY_PIN),
            items = selectedItems.map { GiftlistCheckoutItemVO(it.sku, it.quantity ?: 1L, it.parentId, it.price ?: 0) },
            productsNum = selectedItems.sumOf { (it.quantity ?: 1L).toInt() },
            productAmount = productAmount(),
            freeAmount = freeAmount
        )
        // Nothing starts when the fragment is no longer attached to an activity.
        activity?.let { CheckoutGiftlistActivity.startActivity(it, checkoutData) }
    }

    private val giftlistObserver = Observer<AsyncResult<Wishlist>> { result ->
        when (result?.status) {
            AsyncResult.Status.LOADING -> setLoading(true)
            AsyncResult.Status.SUCCESS -> result.data?.let { wishlist ->
                unitsAskedFor = wishlist.items.associate { it.catentryId to it.quantity }
                nameLabel.text = wishlist.name
                // Null name parts are dropped before joining, so an owner with only a first name
                // shows it alone, with no trailing space.
                ownerLabel.text = listOfNotNull(wishlist.userName, wishlist.userLastName).joinToString(" ")
            }
            AsyncResult.Status.ERROR -> {
                setLoading(false)
                // Any failure to open the list is shown as a wrong PIN.
                errorLabel.setText(R.string.giftlist_purchase__wrong_pin)
                ViewUtils.setVisible(true, errorLabel)
            }
            else -> Unit
        }
    }

    private val productsObserver = Observer<AsyncResult<List<CartItemBO>?>> { result ->
        when (result?.status) {
            AsyncResult.Status.LOADING -> setLoading(true)
            AsyncResult.Status.SUCCESS -> {
                setLoading(false)
                // A new adapter is built for each successful result. The third argument gives the
                // adapter the units asked for an item's sku, or null when the list asks for none.
                adapter = GiftlistPurchaseItemsAdapter(result.data.orEmpty(), true, { item -> unitsAskedFor[item.sku] }) {
                    selectedItems = it
                    updateTotal()
                }
                productsList.adapter = adapter
            }
            else -> setLoading(false)
        }
    }

    companion object {
        private const val KEY_PIN = "KEY_PIN"
        private const val KEY_SHARED_TOKEN = "KEY_SHARED_TOKEN"

        @JvmStatic
        fun newInstance(pin: String?, sharedToken: String?): GiftlistPurchaseFragment =
            GiftlistPurchaseFragment().apply {
                // Both values may be null; initializeView and onContinueClick read them back under
                // the same keys.
                arguments = Bundle().apply {
                    putString(KEY_PIN, pin)
                    putString(KEY_SHARED_TOKEN, sharedToken)
                }
            }
    }
}
