/*
 * Shows one of the user's gift-list events, keyed by the list name in the fragment arguments. Two
 * LiveData from the activity-scoped GiftlistEventDetailViewModel feed it. The event detail fills
 * the header, PIN, total and free contributions. The product items rebuild
 * GiftlistEventProductsAdapter and reset edit mode. Edit toggles selection mode on that adapter,
 * and save sends the unchecked products, with the adapter's edited quantities, through
 * updateItems. Share hands a Wishlist built from the event to the activity-scoped
 * ShareComponentViewModel, and its panel calls back into shareOptions.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.activity.CreateGiftlistEventActivity
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistShareActivity
import es.braratra.android.project.features.wishlist.ui.adapter.GiftlistEventFreeContributionAdapter
import es.braratra.android.project.features.wishlist.ui.adapter.GiftlistEventProductsAdapter
import es.braratra.android.project.features.wishlist.ui.viewmodel.GiftlistEventDetailViewModel
import es.braratra.android.project.features.wishlist.ui.viewmodel.ShareComponentViewModel
import es.braratra.android.project.features.wishlist.vo.GiftlistEventItemVO
import es.braratra.android.project.model.wishlist.GiftlistEvent
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.widget.GiftListShareComponent
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ViewUtils

/**
 * The event of one of the user's gift lists: its data and PIN, its products with the gifts made
 * of each, the free contributions and the totals. In edit mode the user changes the quantities
 * asked for, checks products to take out, and saves the list. Share opens the share panel.
 */
class GiftlistEventDetailFragment : BaseFragment() {

    @BindView(R.id.giftlist_detail__label__name)
    lateinit var nameLabel: TextView

    @BindView(R.id.giftlist_detail__label__date)
    lateinit var dateLabel: TextView

    @BindView(R.id.giftlist_detail__label__pin)
    lateinit var pinLabel: TextView

    @BindView(R.id.giftlist_detail__label__description)
    lateinit var descriptionLabel: TextView

    @BindView(R.id.giftlist_detail__label__total)
    lateinit var totalLabel: TextView

    @BindView(R.id.giftlist_detail__list__products)
    lateinit var productsList: RecyclerView

    @BindView(R.id.giftlist_detail__list__free_contributions)
    lateinit var freeContributionsList: RecyclerView

    @BindView(R.id.giftlist_detail__container__free_contributions)
    lateinit var freeContributionsContainer: View

    @BindView(R.id.giftlist_detail__btn__edit)
    lateinit var editButton: TextView

    @BindView(R.id.giftlist_detail__btn__save)
    lateinit var saveButton: View

    @BindView(R.id.giftlist_detail__component__share)
    lateinit var shareComponent: GiftListShareComponent

    private lateinit var viewModel: GiftlistEventDetailViewModel
    /**
     * Null until the first product result arrives; setEditMode and onSaveClick both allow for
     * that.
     */
    private var adapter: GiftlistEventProductsAdapter? = null
    /**
     * Holds the same item objects the adapter shows; onSaveClick filters them and sets quantities
     * on them in place.
     */
    private var products: List<GiftlistEventItemVO> = emptyList()
    private var editMode = false
    private var wishlistName: String = ""

    override fun getLayoutResource(): Int = R.layout.fragment_giftlist_event_detail

    override fun initializeView(savedInstanceState: Bundle?) {
        // A missing argument becomes an empty name, which is still requested.
        wishlistName = arguments?.getString(KEY_WISHLIST_NAME).orEmpty()
        // shareOptions is a property set at construction, so it exists here even though it is
        // declared further down.
        shareComponent.setOptionSelected(shareOptions)
        productsList.layoutManager = LinearLayoutManager(context)
        freeContributionsList.layoutManager = LinearLayoutManager(context)
        // No adapter exists yet, so only the button text and the save button's visibility change.
        setEditMode(false)

        // Scoped to the activity, so the view model and its LiveData outlive this fragment and can
        // be shared with other fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(GiftlistEventDetailViewModel::class.java)
        viewModel.getEventDetailLiveData().observe(this, Observer { result ->
            when (result?.status) {
                AsyncResult.Status.LOADING -> setLoading(true)
                // Success on the detail does not clear the loading state; the products observer's
                // result or a detail error turns it off.
                AsyncResult.Status.SUCCESS -> result.data?.let { showEvent(it) }
                AsyncResult.Status.ERROR -> {
                    setLoading(false)
                    showErrorMessage(null)
                }
                else -> Unit
            }
        })
        viewModel.getProductItemsLiveData().observe(this, Observer { result ->
            when (result?.status) {
                AsyncResult.Status.LOADING -> setLoading(true)
                AsyncResult.Status.SUCCESS -> {
                    setLoading(false)
                    // Null data becomes an empty list.
                    products = result.data.orEmpty()
                    adapter = GiftlistEventProductsAdapter(products, this)
                    productsList.adapter = adapter
                    // A fresh adapter starts out of selection mode, so edit mode is reset to match
                    // and unsaved edits are dropped.
                    setEditMode(false)
                }
                else -> setLoading(false)
            }
        })
        viewModel.requestDetail(wishlistName)
    }

    private fun showEvent(event: GiftlistEvent) {
        val formatManager = DIManager.getAppComponent().formatManager
        nameLabel.text = event.name
        // A null event date shows empty text, and the day/month/year pattern is fixed.
        dateLabel.text = event.eventDate?.let { DateUtils.getGlobalDateFormat("dd/MM/yyyy").format(it) }.orEmpty()
        pinLabel.text = getString(R.string.giftlist_detail__pin_reminder, event.pin)
        descriptionLabel.text = event.description
        totalLabel.text = formatManager.getFormattedPrice(event.totalAmount)
        // The container hides when the event has no free contributions, but the adapter is set
        // either way.
        ViewUtils.setVisible(event.inputs.isNotEmpty(), freeContributionsContainer)
        freeContributionsList.adapter = GiftlistEventFreeContributionAdapter(event.inputs)
    }

    private fun setEditMode(enabled: Boolean) {
        editMode = enabled
        adapter?.setSelectionModeEnabled(enabled)
        // The edit button reads as cancel while editing.
        editButton.setText(if (enabled) R.string.cancel else R.string.edit)
        ViewUtils.setVisible(enabled, saveButton)
    }

    @OnClick(R.id.giftlist_detail__btn__edit)
    fun onEditClick() {
        setEditMode(!editMode)
    }

    /**
     * Keeps the products not checked, each with its edited quantity, and saves the list.
     */
    @OnClick(R.id.giftlist_detail__btn__save)
    fun onSaveClick() {
        // A save before the products have loaded does nothing.
        val currentAdapter = adapter ?: return
        val quantities = currentAdapter.itemsQuantityMap
        // The checked entries are catentry IDs to take out; a null selection takes out nothing.
        val removed = currentAdapter.selectedItems.value.orEmpty()
        // For example, products 10, 11 and 12 with 11 checked keep 10 and 12.
        val items = products.filter { it.giftlistEventItem.catentryId !in removed }
        // Quantities are written into the kept objects in place, so products holds the edited
        // values before the update finishes. For example, a map of {10 to 3} sets product 10 to 3
        // and leaves 12 as it was.
        items.forEach { vo -> quantities[vo.giftlistEventItem.catentryId]?.let { vo.giftlistEventItem.quantity = it } }
        viewModel.updateItems(items)
    }

    /**
     * Opens the share panel on the list (its link and PIN): the link is copied, or the list is
     * shared by e-mail on its own screen.
     */
    @OnClick(R.id.giftlist_detail__btn__share)
    fun onShareClick() {
        // With no detail value yet, or null data, sharing does nothing.
        val event = viewModel.getEventDetailLiveData().value?.data ?: return
        // The wishlist carries no items, only the name, shared token, GIFTLIST type and PIN given
        // here.
        ViewModelProviders.of(requireActivity()).get(ShareComponentViewModel::class.java).open(Wishlist(items = emptyList(),
            name = event.name, sharedToken = event.token, wishlistType = WishlistType.GIFTLIST, pin = event.pin))
    }

    private val shareOptions = object : GiftListShareComponent.OptionSelectInterface {
        override fun onCopyLink(giftListUrl: String) {
            // With no context or no clipboard service, nothing is copied and no toast is shown.
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.giftlist_detail__share), giftListUrl))
            Toast.makeText(context, R.string.gift_list_share__link_copied, Toast.LENGTH_SHORT).show()
        }

        override fun onEmailShare(wishList: Wishlist) {
            // Only the list name is passed to the share screen.
            activity?.let { GiftlistShareActivity.startActivity(it, wishList.name) }
        }
    }

    @OnClick(R.id.giftlist_detail__btn__edit_event)
    fun onEditEventClick() {
        // Opens event editing for the same list name this screen was opened with.
        activity?.let { CreateGiftlistEventActivity.startActivity(it, wishlistName) }
    }

    companion object {
        private const val KEY_WISHLIST_NAME = "KEY_WISHLIST_NAME"

        @JvmStatic
        fun newInstance(wishlistName: String?): GiftlistEventDetailFragment =
            GiftlistEventDetailFragment().apply {
                // A null name is stored as null and read back as an empty string in
                // initializeView.
                arguments = Bundle().apply { putString(KEY_WISHLIST_NAME, wishlistName) }
            }
    }
}
