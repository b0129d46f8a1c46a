/*
 * Shows the user's gift lists in a grid and lets a logged-in user switch into an edit mode to
 * select, delete or share them. It also opens the screens for creating, viewing, searching and
 * reading about gift lists. Each resume asks the view model for wishlists, and wishlistObserver
 * then drives the loading state, the empty view and the list. Selections made in the adapter go
 * back through the view model's selected-items LiveData to onSelectedItemsNumChange, which enables
 * or disables the action buttons. The edit-mode flag is shared by the menu item, the three action
 * buttons and the parent's bottom bar.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.setVisible
import com.quaravo.ecommerce.uterque.R
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.activity.CreateGiftlistEventActivity
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistEventDetailActivity
import es.braratra.android.project.features.wishlist.ui.viewmodel.ShareComponentViewModel
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.info.activity.InfoSpotActivity
import es.braratra.elvatec.ui.wishCart.adapter.WishlistAdapter
import es.braratra.elvatec.ui.wishCart.adapter.WishlistAdapterListener
import es.braratra.elvatec.ui.wishCart.fragment.GiftWishListFragment
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistTabsViewModel
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class GiftlistFragment: BaseFragment(), BaseContract.View, WishlistAdapterListener {

    @BindView(R.id.wishlist__btn__create)
    lateinit var createBtn: ImageView

    @BindView(R.id.wishlist__btn__delete)
    lateinit var deleteBtn: ImageView

    @BindView(R.id.wishlist__btn__share)
    lateinit var shareBtn: ImageView

    @BindView(R.id.wishlist__container__empty)
    lateinit var emptyContainer: View

    @BindView(R.id.fragment_multiple_wishlist__recycler)
    lateinit var recyclerView: RecyclerView

    /**
     * Scoped to this fragment, while shareComponentViewModel is scoped to the hosting activity, so
     * the share component can be reached by other fragments of that activity.
     */
    private lateinit var viewModel: WishlistTabsViewModel
    lateinit var shareComponentViewModel: ShareComponentViewModel

    private var adapter: WishlistAdapter? = null
    /**
     * Changed only inside onEditModeChange, and only while a user is logged in.
     */
    private var isOnEditMode = false
    /**
     * Stays null unless the brand check in onCreateOptionsMenu passes, so the safe calls that set
     * its title do nothing otherwise.
     */
    private var editOption: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (BrandsUtils.isZaraHome()) {
            inflater.inflate(R.menu.menu_edit, menu)
            editOption = menu.findItem(R.id.menu_edit)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Any tap on the edit item flips edit mode and returns true to consume the event.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.menu_edit) {
            onEditModeChange(!isOnEditMode)

            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun getLayoutResource() = R.layout.fragment_giftlist

    /**
     * The view model must be assigned before setupWishlistRecycler, because the adapter's
     * selection listener is given that view model. The first onEditModeChange(false) hides the
     * action buttons and clears any leftover selection.
     */
    override fun initializeView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(WishlistTabsViewModel::class.java)
        shareComponentViewModel = ViewModelProviders.of(activity as FragmentActivity).get(ShareComponentViewModel::class.java)

        viewModel.wishlists.observe(this, wishlistObserver)
        setupWishlistRecycler()
        onEditModeChange(false)

        // The position argument 0 is ignored by onAddNewListClick.
        createBtn.setOnClickListener { onAddNewListClick(0) }
        deleteBtn.setOnClickListener { deleteSelectedWishlist() }
        shareBtn.setOnClickListener { openShare() }
        viewModel.getSelectedItems().observe(this, Observer { onSelectedItemsNumChange(it) })
    }

    /**
     * The selected ids are captured when the button is tapped, so the dialog's confirm action
     * deletes that snapshot. For example, with 3 selected, the plural message is used and the
     * positive button text is formatted with 3.
     */
    private fun deleteSelectedWishlist() {
        if (viewModel.getSelectedItems().value != null) {
            val wishlistToDelete: List<String> = viewModel.getSelectedItems().value!!
            val message = if (wishlistToDelete.size > 1) getString(R.string.do_you_want_to_delete_these_wishlists) else getString(R.string.do_you_want_to_delete_this_wishlist)
            val positiveButtonText = if (wishlistToDelete.size > 1) getString(R.string.delete_wishlists, wishlistToDelete.size) else getString(R.string.delete_wishlist)
            DialogUtils.createAcceptAndCancelDialog(context, message, false, positiveButtonText,
                    View.OnClickListener {
                        viewModel.deleteSelectedWishlists(wishlistToDelete)
                    }, R.string.cancel).show()
        }
    }

    /**
     * The default empty list gives a one-column grid. Two columns are used only when there are
     * items and the irregular-view flag is false. The adapter is created once and reused, while
     * the layout manager and data are replaced on every call.
     */
    private fun setupWishlistRecycler(wishlistItems: List<Wishlist> = emptyList()) {
        recyclerView.layoutManager = if (wishlistItems.isNotEmpty() && !ResourceUtil.getBoolean(R.bool.should_use_irregular_wishlist_view)) {
            GridLayoutManager(activity, 2)
        } else {
            GridLayoutManager(activity, 1)
        }
        if (adapter == null) {
            adapter = WishlistAdapter(this)
        }
        recyclerView.adapter = adapter

        adapter?.initializeSelectionListener(this, viewModel )
        adapter?.updateData(wishlistItems)
    }

    /**
     * Does nothing for a logged-out user, so edit mode stays off. The parent's bottom bar is shown
     * only outside edit mode, and the cast fails if the parent is not a GiftWishListFragment.
     * Leaving edit mode clears the selection, and the selected-items observer then resets the
     * button states.
     */
    private fun onEditModeChange(activeEditMode: Boolean) {
        if (DIManager.getAppComponent().sessionData.isUserLogged) {
            isOnEditMode = activeEditMode
            editOption?.setTitle(if (isOnEditMode) R.string.cancel else R.string.edit)
            createBtn.setVisible(isOnEditMode)
            deleteBtn.setVisible(isOnEditMode)
            shareBtn.setVisible(isOnEditMode)

            (parentFragment as GiftWishListFragment).getBottomBarView().setVisible(!isOnEditMode)
            if (!activeEditMode) {
                viewModel.clearSelectedItems()
            }
            adapter?.selectionModeEnabled(activeEditMode)
        }
    }

    /**
     * With an empty list, delete is disabled with its off icon and create is enabled with its on
     * icon. Share depends only on what the view model's isShareEnabled returns.
     */
    private fun onSelectedItemsNumChange(it: List<String>) {
        val hasSelected = it.isNotEmpty()
        val isShareEnabled = viewModel.isShareEnabled(it)

        shareBtn.isEnabled = isShareEnabled
        shareBtn.setImageResource(if (isShareEnabled) R.drawable.ic__wishlist__share_on else R.drawable.ic__wishlist__share_off)
        deleteBtn.isEnabled = hasSelected
        deleteBtn.setImageResource(if (hasSelected) R.drawable.ic__wishlist__delete_on else R.drawable.ic__wishlist__delete_off)
        createBtn.isEnabled = !hasSelected
        createBtn.setImageResource(if (hasSelected) R.drawable.ic__wishlist__create_off else R.drawable.ic__wishlist__create_on)
    }

    /**
     * Share opens only when the view model supplies a wishlist.
     */
    private fun openShare() {
        viewModel.getShareWishlist()?.let {
            shareComponentViewModel.open(it)
        }
    }

    /**
     * A null result is ignored, and the loading state is updated on every emission. The empty view
     * is shown when no entry has the GIFTLIST type. For example, two wishlists of other types show
     * the empty view and give the recycler an empty, one-column list. Both success and error leave
     * edit mode.
     */
    private val wishlistObserver = Observer<AsyncResult<List<Wishlist>>?> { result ->
        result?.also {
            setLoading(AsyncResult.Status.LOADING == it.status)
            when {
                AsyncResult.Status.SUCCESS == it.status && it.data != null -> {
                    emptyContainer.setVisible(it.data.none { list -> list.wishlistType == WishlistType.GIFTLIST })
                    showWishlist(it)
                    onEditModeChange(false)
                }
                AsyncResult.Status.ERROR == it.status -> {
                    ViewUtils.setVisible(true, emptyContainer)
                    onEditModeChange(false)
                }
            }
        }
    }

    private fun showWishlist(listResource: AsyncResult<List<Wishlist>>) {
        // Uses the same type filter as the empty-view test, so the grid and the empty view agree.
        var giftlistResult = listResource.data?.filter { list ->  list.wishlistType == WishlistType.GIFTLIST }
        giftlistResult?.let { setupWishlistRecycler(it) }
    }

    override fun onResume() {
        super.onResume()

        // Requested on every resume, so lists created or deleted in other activities appear once
        // the user comes back.
        viewModel.requestWishlists()
    }

    /**
     * Navigate to see GiftlistEventDetail when
     * user click on a wishlist item of the
     * recyclerview.
     */
    override fun onWishlistClick(wishlist: Wishlist) {
        // The detail screen is opened by the wishlist's name, and only while ViewUtils.canUse
        // accepts the activity.
        activity?.let {
            if (ViewUtils.canUse(it)) {
                GiftlistEventDetailActivity.startActivity(it, wishlist.name)
            }
        }
    }

    /**
     * Navigate to CreateGiftlistEvent.
     */
    override fun onAddNewListClick(position: Int) {
        activity?.let {
            CreateGiftlistEventActivity.startActivity(it)
        }
    }

    /**
     * Bound by ButterKnife; it does the same as onAddNewListClick.
     */
    @OnClick(R.id.linear_container_giftlist_btn_create)
    fun goToCreateList() {
        activity?.let {
            CreateGiftlistEventActivity.startActivity(it)
        }
    }

    @OnClick(R.id.linear_container_giftlist_btn_search, R.id.image_view_giftlist_ic_search)
    fun goToSearchGiftList() {
        DIManager.getAppComponent().navigationManager.goToSearchGiftList(activity)
    }

    @OnClick(R.id.linear_container_button_info, R.id.quaravo_button_giftlist_information)
    fun goToGiftListInfo() {
        // The canUse check comes before the non-null assertion on activity.
        if (ViewUtils.canUse(activity)) {
            InfoSpotActivity.startActivity(activity!!, null, ResourceUtil.getString(R.string.mspot__giftlist_info), 1, false)
        }
    }

    /**
     * newInstance passes no arguments, so the fragment needs no bundle.
     */
    companion object {

        @JvmStatic
        fun newInstance(): GiftlistFragment {
            return GiftlistFragment()
        }
    }
}
