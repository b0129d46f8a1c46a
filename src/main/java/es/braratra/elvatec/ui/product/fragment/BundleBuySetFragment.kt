/*
 * Lets the user build a bundle purchase by picking products, sizes and quantities, then adding
 * them to the cart or the wishlist. initializeView takes the activity-scoped BundleBuySetViewModel
 * and registers observers. From then on the viewmodel's LiveData fills the adapter, the labels and
 * the button states, while adapter and size-dialog callbacks push selections back into the
 * viewmodel. One NumberPicker edits either the global quantity or one item's quantity, depending
 * on mCurrentQuantityEditItem. mViewModel and currentProductBundle are lateinit, so actions that
 * read them only work after initializeView has run and mBundleObserver has received a bundle.
 */
package es.braratra.elvatec.ui.product.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.dto.BundleBuySetParams
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.cart.activity.CartActivity
import es.braratra.elvatec.ui.dialog.SizeChooserDialog
import es.braratra.elvatec.ui.product.activity.NotifyProductStockActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.adapter.BundleBuySetAdapter
import es.braratra.elvatec.ui.product.adapter.BundleBuySetAdapter.SelectableProduct
import es.braratra.elvatec.ui.product.callback.LoadingCartCallback
import es.braratra.elvatec.ui.product.viewmodel.BundleBuySetAnalyticsViewModel
import es.braratra.elvatec.ui.product.viewmodel.BundleBuySetViewModel
import es.braratra.elvatec.ui.product.viewmodel.BundleBuySetViewModel.BundleBuySetViewData
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.CompatWrapper
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.SizeUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.ResourceObserver

class BundleBuySetFragment : BaseFragment(), NumberPicker.OnValueChangeListener,
    BundleBuySetAdapter.BundleBuySetAdapterListener, SizeChooserDialog.SizesSelectorDialogListener,
    BottomSizeSelectorDialog.SizesSelectorDialogListener {

    /**
     * Enabled only while the view data reports at least one selected item, and hidden by
     * changeSummaryView when the summary mode is shown.
     */
    @BindView(R.id.bundle_buy_set__btn__continue)
    @kotlin.jvm.JvmField
    var mBtnContinue: TextView? = null

    /**
     * Made visible after a successful add to cart and opens the cart when clicked; whether it is
     * shown also decides the add button's colours in setupAddButtonStyle.
     */
    @BindView(R.id.bundle_buy_set__btn__buy)
    @kotlin.jvm.JvmField
    var buyButton: TextView? = null

    /**
     * Enabled when at least one item is selected; shouldShowAddButton decides its visibility and
     * setupAddButtonStyle sets its text, background and text colour.
     */
    @BindView(R.id.bundle_buy_set__btn__add_to_cart)
    @kotlin.jvm.JvmField
    var addButton: TextView? = null

    /**
     * Shown only when both the add and buy buttons are on screen (see
     * shouldShowSpaceBetweenButtons).
     */
    @BindView(R.id.bundle_buy_set__space)
    @kotlin.jvm.JvmField
    var spaceBetweenButtons: View? = null

    @BindView(R.id.bundle_buy_set__container__actions)
    @kotlin.jvm.JvmField
    var mContainerActions: View? = null

    /**
     * One picker shared by global and per-item quantity editing; initializeView limits it to
     * 1..99.
     */
    @BindView(R.id.bundle_buy_set__picker__quantity_selector)
    @kotlin.jvm.JvmField
    var mPickerQuantitySelector: NumberPicker? = null

    @BindView(R.id.bundle_buy_set__container__quantity_label)
    @kotlin.jvm.JvmField
    var mContainerQuantityLabel: View? = null

    /**
     * Holds the picker; stays hidden until the quantity label or an item's picker request opens
     * it, and the exit helper hides it again.
     */
    @BindView(R.id.bundle_buy_set__container__quantity_selector)
    @kotlin.jvm.JvmField
    var mContainerQuantitySelector: View? = null

    @BindView(R.id.bundle_buy_set__label__title)
    @kotlin.jvm.JvmField
    var mLabelTitle: TextView? = null

    @BindView(R.id.bundle_buy_set__label__quantity)
    @kotlin.jvm.JvmField
    var mLabelQuantity: TextView? = null

    /**
     * Declared non-null because initializeView uses it directly to set the layout manager.
     */
    @BindView(R.id.bundle_buy_set__list__products)
    lateinit var mListProducts: RecyclerView

    @BindView(R.id.bundle_buy_set__label__amount_of_select_product)
    @kotlin.jvm.JvmField
    var amountOfSelectedProductsLabel: TextView? = null

    @BindView(R.id.bundle_buy_set__label__total__bundle_price)
    @kotlin.jvm.JvmField
    var totalBundlePriceLabel: TextView? = null

    @BindView(R.id.bundle_buy_set__label__subtotal_and_amount_of_products)
    @kotlin.jvm.JvmField
    var subtotalAndAmountOfProductsLabel: TextView? = null

    /**
     * Shown while an add to cart is LOADING and hidden on SUCCESS or ERROR; wishlist loading goes
     * through setLoading instead.
     */
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    @kotlin.jvm.JvmField
    var loadingView: View? = null

    /**
     * Created by whichever of productListLiveData or boxLiveData delivers first, so it is null
     * until then and every use of it is null-safe.
     */
    private var adapter: BundleBuySetAdapter? = null
    /**
     * Assigned in initializeView only when the fragment has an activity; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: BundleBuySetViewModel

    /**
     * Null means the picker edits the global quantity; otherwise it holds the product id whose own
     * quantity is being edited. startIndividualPicker sets it, and the quantity label click and
     * the exit helper clear it.
     */
    private var mCurrentQuantityEditItem: Long? = null
    /**
     * Optional host callback set through setLoadingCartInterface; without it, add-to-cart errors
     * open a dialog and the delayed success message is skipped.
     */
    private var loadingCartCallback: LoadingCartCallback? = null
    /**
     * Becomes true after the first successful add to cart; from then on the add button only shows
     * while something is selected.
     */
    private var userAlreadyHasAddedItems: Boolean = false
    /**
     * Product waiting for a size before it goes to the wishlist; onSizeSelected consumes it and
     * onClickOnSizeSelector clears it.
     */
    private var addToWishlistSelectedProduct : SelectableProduct? = null

    /**
     * Read once when the fragment is constructed; it chooses BottomSizeSelectorDialog over
     * SizeChooserDialog and turns on automatic size prompting in onChangeSelectedProduct.
     */
    private val sizeSelectorUseBottomDialog : Boolean = ResourceUtil.getBoolean(R.bool.bundle_buy_set__size_selector__use_bottom_dialog)

    /**
     * Analytics
     */
    private val analyticsBundleBuySetViewModel: BundleBuySetAnalyticsViewModel? by lazy {
        // Scoped to the activity, so it is shared with other fragments of that activity. lazy
        // caches the first result, so if it is first read while detached it stays null for good.
        if (activity != null) ViewModelProviders.of(activity!!)[BundleBuySetAnalyticsViewModel::class.java] else null
    }

    /**
     * These three values come from the arguments written by newInstance and are read on first
     * access.
     */
    private val categoryFullPath: String? by lazy { arguments?.getString(ANALYTICS_CATEGORY_PATH) }

    private val searchTerm: String? by lazy { arguments?.getString(SEARCH_TERM) }

    /**
     * Null when there are no arguments; initializeView falls back to false.
     */
    private val isLookBook: Boolean? by lazy { arguments?.getBoolean(IS_LOOKBOOK) }

    /*
    ================
    LIFECYCLE METHODS
    ================
     */

    override fun getLayoutResource(): Int {
        return R.layout.fragment_bundle_buy_set
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        mListProducts.layoutManager = LinearLayoutManager(context)

        // Without an activity no viewmodel is obtained and no observers are registered.
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            mViewModel = ViewModelProviders.of(fragmentActivity).get(BundleBuySetViewModel::class.java)
            setupObservers()
        }
        // getProcedenceKey casts the argument to a non-null type, so the fragment must be created
        // through newInstance before this runs.
        analyticsBundleBuySetViewModel?.initializeViewModel(getProcedenceKey(), categoryFullPath, searchTerm, isLookBook ?: false)
        mListProducts.isNestedScrollingEnabled = true

        // Recolours the picker divider through reflection; see changeDividerColor.
        changeDividerColor(
            mPickerQuantitySelector,
            ResourceUtil.getColor(R.color.number_picker__separator)
        )

        mPickerQuantitySelector?.minValue = MIN_VALUE_QUANTITY_PICKER
        mPickerQuantitySelector?.maxValue = MAX_VALUE_QUANTITY_PICKER
        mPickerQuantitySelector?.setOnValueChangedListener(this)

        // The picker starts hidden and is only opened on request.
        mContainerQuantitySelector?.isVisible = false
        // Starts with the same no-selection text that setupAmountOfSelectedProductsInBundleLabel
        // uses for zero items.
        amountOfSelectedProductsLabel?.text = CompatWrapper.fromHtml(
            ResourceUtil.getString(R.string.total_price_bold)
        )
    }

    private fun setupObservers() {

        // Forwards successful add-to-cart parameters to analytics only; see addItemToCartObserver.
        mViewModel.bundleBuySetParamsLiveData.observe(this, addItemToCartObserver)

        mViewModel.productListLiveData.observe(this, object :
            ResourceObserver<List<ProductBundleBO>>(this) {
            // The first list builds the adapter and attaches it, and setData then refreshes it on
            // this and every later emission.
            override fun success(data: List<ProductBundleBO>?) {
                if (adapter == null) {
                    (this@BundleBuySetFragment).adapter =
                        BundleBuySetAdapter(
                            data,
                            this@BundleBuySetFragment.activity,
                            this@BundleBuySetFragment
                        )
                    mListProducts.adapter = adapter
                }
                adapter?.setData(data)
            }
        })

        // Switches the picker to per-item mode for the emitted product id. It starts from that
        // item's stored quantity, or 1 when there is none: with id 42 and quantities {42: 3} it
        // shows 3, and with an empty map it shows 1.
        mViewModel.startIndividualPicker.observe(this, Observer { id ->
            this@BundleBuySetFragment.mCurrentQuantityEditItem = id
            mPickerQuantitySelector?.value =
                    mViewModel.individualQuantity.value?.let { it[id] } ?: 1
            mContainerQuantitySelector?.isVisible = true
        })

        mViewModel.globalQuantity.observe(this, Observer { globalQuantity ->
            if (globalQuantity != null) {
                mLabelQuantity?.text = globalQuantity.toString()
            }
        })

        // The box product may arrive before the product list, so an adapter with an empty list is
        // created to hold it.
        mViewModel.boxLiveData.observe(this, Observer { element ->
            if (adapter == null) {
                (this@BundleBuySetFragment).adapter =
                    BundleBuySetAdapter(
                        java.util.ArrayList(),
                        this@BundleBuySetFragment.activity,
                        this@BundleBuySetFragment
                    )
                mListProducts.adapter = adapter
            }
            adapter?.setBoxProduct(element)
        })

        // Every view-data update refreshes the button enablement, the count label, the price
        // labels and the add button style together.
        mViewModel.bundleBuySetViewDataLiveData.observe(this, Observer { bundleBuyViewData: BundleBuySetViewData? ->
            if (bundleBuyViewData != null) {
                mBtnContinue?.isEnabled = bundleBuyViewData.selectedItems > 0
                addButton?.isEnabled = bundleBuyViewData.selectedItems > 0
                setupAmountOfSelectedProductsInBundleLabel(bundleBuyViewData)
                setupTotalBundlePriceLabel(bundleBuyViewData)
                setupAddButtonStyle(bundleBuyViewData)
            }
        })

        // Supplies currentProductBundle, which the buy, add-to-cart and summary actions depend on.
        mViewModel.currentProductLiveData.observe(this, mBundleObserver)
    }

    override fun onResume() {
        super.onResume()
        analyticsBundleBuySetViewModel?.onResume()
    }

    /**
     * Picker changes go to the global quantity unless an item is being edited, in which case they
     * go to that item. For example, with mCurrentQuantityEditItem = 7 and newVal = 2, only item 7
     * changes to 2.
     */
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (mCurrentQuantityEditItem == null) {
            mViewModel.updateGlobalQuantity(newVal, adapter)
        } else {
            mViewModel.updateIndividualQuantity(mCurrentQuantityEditItem!!, newVal, adapter)
        }
    }

    override fun onGoToProductDetail(selectableProduct : SelectableProduct?, safeAdapterPosition: Int) {
        // Navigation happens only when the resource flag allows it and a product was passed; the
        // adapter position tells the detail screen which bundle item to show.
        if (ResourceUtil.getBoolean(R.bool.should_go_to_product_detail_when_click_on_bundle)
            && selectableProduct != null
        ) {
            analyticsBundleBuySetViewModel?.onBundleBuySetProductClicked(selectableProduct.productBundle, categoryFullPath)
            context?.let {
                ProductDetailActivity.startInBundleMode(it, mViewModel.getCurrentBundleId(), null,
                    safeAdapterPosition, getProcedenceKey(), getProcedence(), categoryFullPath)
            }
        }
    }

    override fun onChangeSelectedProduct(selectedProducts: List<SelectableProduct>) {
        //Show add button after user operation
        ViewUtils.setVisible(shouldShowAddButton(selectedProducts.size), addButton)
        ViewUtils.setVisible(shouldShowSpaceBetweenButtons(), spaceBetweenButtons)

        // Selections are forwarded only once the adapter exists.
        if (adapter != null) {
            mViewModel.onChangeSelectedItem(selectedProducts)
        }

        // With the bottom dialog, the size chooser opens automatically for the first selected
        // product that has no size yet, one product per change.
        if (sizeSelectorUseBottomDialog){
            selectedProducts.firstOrNull { it.selectedSize == null }?.let {
                onClickOnSizeSelector(it)
            }
        }
    }

    override fun onAddToWishlist(selectableProduct: SelectableProduct) {
        // With a size already chosen, the product goes straight to the wishlist. Otherwise the
        // size chooser opens and the product is remembered afterwards, because
        // onClickOnSizeSelector clears the pending product.
        selectableProduct.selectedSize?.let {
            addToWishlist(it, selectableProduct)
        } ?: kotlin.run {
            onClickOnSizeSelector(selectableProduct)
            addToWishlistSelectedProduct = selectableProduct
        }
    }

    override fun onClickOnSizeSelector(selectableProduct: SelectableProduct) {
        // Clears any pending wishlist product so that a plain size pick is not treated as a
        // wishlist request.
        addToWishlistSelectedProduct = null
        val productBundle = selectableProduct.productBundle
        val currentColor = productBundle.currentColor
        val sizeList = currentColor?.sizes ?: emptyList()
        val productBundleId = productBundle.realProductId

        // The bottom dialog is built only when the current colour has an id, so otherwise nothing
        // is shown. Both branches require realProductId to be non-null.
        val dialogFragment: BottomSheetDialogFragment? = if (sizeSelectorUseBottomDialog){
            currentColor?.id?.let {
                BottomSizeSelectorDialog.newInstance(
                    sizeList,
                    productId = productBundleId!!,
                    section = productBundle.section,
                    colorId = it,
                    checkStock = true,
                    sizeSelected = selectableProduct.selectedSize
                )
            }
        } else {
            SizeChooserDialog.newInstance(sizeList, productBundleId!!)
        }

        // Shown in the child fragment manager under SIZE_CHOOSER_TAG.
        dialogFragment?.show(childFragmentManager, SIZE_CHOOSER_TAG)
    }

    override fun onSizeSelected(size: SizeBO, currentProductId: Long?) {
        // If a product is pending for the wishlist, let returns Unit, so apply runs and clears the
        // pending product and run is skipped. If nothing is pending, let yields null and run logs
        // analytics and applies the size to the adapter (a missing id becomes 0 for analytics and
        // -1 for the adapter).
        addToWishlistSelectedProduct?.let { addToWishlist(size, it) }?.apply { addToWishlistSelectedProduct = null } ?: run {
            analyticsBundleBuySetViewModel?.onBundleSetSizeSelected(adapter?.getSelectedProduct(currentProductId ?: 0), size)
            adapter?.selectSizeForProduct(size, currentProductId ?: -1)
        }
    }

    /**
     * Bottom-dialog variant: a null size unselects the product instead of sizing it.
     */
    override fun onSizeSelected(productId: Long, size: SizeBO?, adapterPosition: Int) {
        if (size != null) {
            onSizeSelected(size, productId)
        } else {
            adapter?.unselectProduct(productId)
        }
    }

    override fun onSizeSelectedIsComingSoonOrBackSoon(size: SizeBO, currentProductId: Long?) {
        notifyProductStock(size, currentProductId)
    }

    override fun onAddToWishlistSelected(size: SizeBO, currentProductId: Long?) {
        val sessionData = DIManager.getAppComponent().sessionData
        // When multiple wishlists are enabled, a logged-out user is sent to login and nothing is
        // added.
        if (ResourceUtil.getBoolean(R.bool.uses_multiple_wishlist) && !sessionData.isUserLogged) {
            goToLogin()
        } else {
            addToWishlist(
                size,
                adapter?.getProductById(currentProductId ?: -1)
            )
        }
    }

    override fun onShowSizeGuideClicked() {
        analyticsBundleBuySetViewModel?.onSizeGuideSelected()
    }

    override fun onShowTrueFitSizeGuideClicked() {
        analyticsBundleBuySetViewModel?.onSizeGuideTrueFitSelected()
    }

    /*
    ====================
    ACTION FUNCTIONS
    ====================
     */
    /**
     * Go to add all the products in the cart
     */
    @OnClick(R.id.bundle_buy_set__btn__add_to_cart)
    @Optional
    fun onAddToCartClick() {
        // With size validation on, items are added only when every selected product has valid size
        // data. Otherwise the list scrolls to the first product without a size and size errors are
        // shown; a negative index does nothing.
        if (ResourceUtil.getBoolean(R.bool.should_validate_sizes_data_in_bundle)) {
            adapter?.let {
                if (mViewModel.sizeDataAreValid(it)) {
                    addItemsToCart()
                } else {
                    val productIndex = it.indexOfFirstProductWithoutSize
                    if (productIndex >= 0) {
                        // Bring the first product without a size into view
                        mListProducts.post { mListProducts.smoothScrollToPosition(productIndex) }
                        showSizeNotValidErrors()
                    }
                }
            }
        } else {
            // When sizese are not neccessary
            addItemsToCart()
        }
    }

    @Optional
    @OnClick(R.id.bundle_buy_set__btn__buy)
    fun onBuyButtonClick() {
        goToCart()
        analyticsBundleBuySetViewModel?.onBundleSetProcessOrderClicked(currentProductBundle)
    }

    /**
     * Open normal quantity picker
     */
    @Optional
    @OnClick(R.id.bundle_buy_set__container__quantity_label)
    fun onContainerQuantityLabelClick() {
        // Returns the picker to global mode; globalQuantity must already hold a value because of
        // the non-null assertion.
        mCurrentQuantityEditItem = null
        mPickerQuantitySelector?.value = mViewModel.globalQuantity.value!!
        mContainerQuantitySelector?.visibility = View.VISIBLE
    }

    @Optional
    @OnClick(R.id.bundle_buy_set__helper__quantity_selector_exit)
    fun onHelperQuantitySelectorExit() {

        // Hiding the picker also drops per-item mode so the next change goes to the global
        // quantity.
        mContainerQuantitySelector?.visibility = View.GONE
        mCurrentQuantityEditItem = null
    }

    /**
     * CHANGE MODE TO SUMMARY
     */
    @Optional
    @OnClick(R.id.bundle_buy_set__btn__continue)
    fun onContinueClick() {
        // true switches to the summary mode and false back to editing; see changeSummaryView.
        changeSummaryView(true)
    }

    /**
     * CHANGE MODE TO EDITION
     */
    @Optional
    @OnClick(R.id.bundle_buy_set__container__edit)
    fun onEditClick() {
        changeSummaryView(false)
        trackEventSetEdition()
    }

    /**
     * A missing argument becomes the text "null", because toString on a null String? returns
     * "null".
     */
    private fun getProcedence(): String {
        return arguments?.getString(PROCEDENCE_VALUE).toString()
    }

    private fun getProcedenceKey(): ProcedenceAnalyticList{
        return arguments?.getSerializable(PROCEDENCE_KEY) as ProcedenceAnalyticList
    }

    /**
     * Argument keys used by newInstance and read back by the lazy properties and getters.
     */
    companion object {


        private const val PROCEDENCE_VALUE = "PROCEDENCE_VALUE"
        private const val PROCEDENCE_KEY = "PROCEDENCE_KEY"
        private const val ANALYTICS_CATEGORY_PATH = "ANALYTICS_CATEGORY_PATH"
        const val  SIZE_CHOOSER_TAG = "BundleBuySetFragment.size_chooser_dialog"
        private const val SEARCH_TERM = "SEARCH_TERM"
        private const val IS_LOOKBOOK = "IS_LOOKBOOK"
        /**
         * Range of the quantity picker.
         */
        private const val MIN_VALUE_QUANTITY_PICKER = 1
        private const val MAX_VALUE_QUANTITY_PICKER = 99
        /**
         * Delay in milliseconds before the host callback shows the success message.
         */
        private const val DURATION_ADD_TO_CART = 1000L

        /**
         * Every argument the fragment reads later is stored here; building the fragment any other
         * way breaks getProcedenceKey.
         */
        fun newInstance(procedence: String, procedenceKey: ProcedenceAnalyticList, categoryPath : String? = null, searchTerm : String? = null, isLookBook: Boolean = false): BundleBuySetFragment {
            val args = Bundle()
            args.putString(PROCEDENCE_VALUE, procedence)
            args.putSerializable(PROCEDENCE_KEY, procedenceKey)
            args.putString(ANALYTICS_CATEGORY_PATH, categoryPath)
            args.putString(SEARCH_TERM, searchTerm)
            args.putBoolean(IS_LOOKBOOK, isLookBook)

            val fragment = BundleBuySetFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each call observes a new LiveData with this fragment as owner and maps LOADING, SUCCESS and
     * ERROR to their handlers; other statuses and null results are ignored.
     */
    private fun addItemsToCart() {
        adapter?.let { adapter ->
            mViewModel.addItemsToCarts(adapter, currentProductBundle)
                .observe(this, Observer<Resource<Any>> { result ->
                    if (result != null) {
                        when (result.status) {
                            Status.SUCCESS -> manageOnSuccessAddToCart()
                            Status.ERROR -> manageOnErrorAddToCart(result)
                            Status.LOADING -> manageOnLoadingAddToCart()
                            else -> {
                            }
                        }
                    }
                })
        }
    }

    private fun manageOnLoadingAddToCart() {
        ViewUtils.setVisible(true, loadingView)
        loadingCartCallback?.showAnimatedLoadingView()
    }

    /**
     * The error goes to the host callback when one is set, and otherwise to an OK dialog.
     */
    private fun manageOnErrorAddToCart(resource: Resource<*>) {
        ViewUtils.setVisible(false, loadingView)
        if (loadingCartCallback != null) {
            loadingCartCallback!!.hideLoadingAndShowError(resource.error)
        } else {
            showError(resource.error)
        }
    }

    private fun manageOnSuccessAddToCart() {
        ViewUtils.setVisible(false, loadingView)
        // Counted before cleanSelectedItems may run below, so the success message reports the
        // number of items that were added.
        val selectedItems = adapter?.getSelectedProductsSize() ?: 0

        if (loadingCartCallback != null) {
            // Copied to a local so the delayed runnable uses the callback present now, not
            // whatever the field holds a second later.
            val callback = loadingCartCallback!!
            LooperUtils.runOnUiDelayed(
                Runnable { callback.hideLoadingAndShowSuccess(selectedItems) },
                DURATION_ADD_TO_CART
            )
        }

        // Clearing selections depends on a resource flag.
        if (adapter != null && ResourceUtil.getBoolean(R.bool.should_clean_selected_items_after_the_buy)) {
            adapter?.cleanSelectedItems()
        }

        // After a purchase the buy button appears; the add button and spacer appear only if the
        // resource flag allows it.
        ViewUtils.setVisible(true, buyButton)
        ViewUtils.setVisible(
            ResourceUtil.getBoolean(R.bool.should_show_add_to_basket_after_the_buy),
            addButton,
            spaceBetweenButtons
        );
        userAlreadyHasAddedItems = true
    }

    /**
     * Null errors are dropped silently.
     */
    private fun showError(useCaseErrorBO: UseCaseErrorBO?) {
        if (useCaseErrorBO != null) {
            DialogUtils.createOkDialog(this.activity, useCaseErrorBO.description, true, null)
                .show()
        }
    }

    /**
     * Set by mBundleObserver; read by the buy, add-to-cart and summary actions, which fail if no
     * bundle has arrived yet.
     */
    lateinit var currentProductBundle: ProductBundleBO

    private val mBundleObserver = Observer<ProductBundleBO> { productBundleBO ->
        if (productBundleBO != null) {
            setupTotalBundlePriceLabel(productBundleBO)
            // Stamps the bundle with the procedence argument before it is stored and reported to
            // analytics.
            productBundleBO.micrositeProcedenceName = getProcedence()
            currentProductBundle = productBundleBO
            analyticsBundleBuySetViewModel?.onProductBundleReceived(productBundleBO)
        }
    }

    /* *****************************************************************************
	 *
	 * HELPERS
	 *
	 ******************************************************************************/

    private fun changeSummaryView(flag: Boolean) {
        // flag true shows the summary title, hides the quantity label and continue button, shows
        // the action buttons and switches the adapter to summary mode.
        mLabelTitle?.setText(if (flag) R.string.buy_set__set_selected else R.string.buy_set__add_label)
        ViewUtils.setVisible(!flag, mContainerQuantityLabel, mBtnContinue)
        ViewUtils.setVisible(flag, mContainerActions)
        ViewUtils.setVisible(!flag, mContainerQuantityLabel)
        adapter?.changeSummaryViewMode(flag)

        // Tracks the confirmation screen on every toggle, in either direction.
        trackScreenConfirmationSetPurchase(currentProductBundle)
    }

    /*
    ============
    ANALYTICS
    ============
     */
    private fun trackScreenConfirmationSetPurchase(product: ProductBundleBO?) {
        AnalyticsHelper.trackScreenConfirmationSetPurchase(product)
    }

    private fun changeDividerColor(picker: NumberPicker?, color: Int) {
        // Writes NumberPicker's private selection-divider field; any failure is logged and the
        // default divider stays.
        try {
            val selectionDivider =
                NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            selectionDivider.isAccessible = true
            selectionDivider.set(picker, ColorDrawable(color))
        } catch (e: Exception) {
            AppUtils.log(e)
        }

    }

    /**
     * Lets the host show loading, success and error feedback for add to cart.
     */
    fun setLoadingCartInterface(loadingCartCallback: LoadingCartCallback) {
        this.loadingCartCallback = loadingCartCallback
    }

    private fun setupTotalBundlePriceLabel(bundleBuyViewData: BundleBuySetViewData) {
        totalBundlePriceLabel?.text = bundleBuyViewData.totalPrice

        val formatString = ResourceUtil.getString(R.string.subtotal_and_amount_of_products)
        // The format receives the selected count first and the total price text second, so 3 items
        // give arguments (3, totalPrice).
        val subtotalAndAmountOfProductsLabelString = String.format(
            formatString,
            bundleBuyViewData.selectedItems,
            bundleBuyViewData.totalPrice
        )
        subtotalAndAmountOfProductsLabel?.text = subtotalAndAmountOfProductsLabelString
    }

    /**
     * Overload used when a bundle arrives. It sets only the total from the bundle's formatted
     * price, so the total label keeps whichever of the two observers wrote last.
     */
    private fun setupTotalBundlePriceLabel(productBO: ProductBundleBO) {
        totalBundlePriceLabel?.let {
            val prices = ProductUtils.getPrices(productBO, productBO.isBundle())
            val formatManager = DIManager.getAppComponent().formatManager
            it.text = formatManager.getFormattedPrice(prices.price)
        }
    }

    private fun setupAmountOfSelectedProductsInBundleLabel(bundleBuyViewData: BundleBuySetViewData) {
        val amountOfProductsIncluded: String
        // Picks the plural form by count, so 1 and 2 items can use different wording; zero falls
        // back to the bold total text.
        if (bundleBuyViewData.selectedItems > 0) {
            val quantityStringFormat = resources.getQuantityString(
                R.plurals.total_price_bundle_pack,
                bundleBuyViewData.selectedItems
            )
            amountOfProductsIncluded = String.format(
                quantityStringFormat,
                bundleBuyViewData.selectedItems
            )
        } else {
            amountOfProductsIncluded = ResourceUtil.getString(R.string.total_price_bold)
        }
        amountOfSelectedProductsLabel?.text = CompatWrapper.fromHtml(amountOfProductsIncluded)
    }

    private fun setupAddButtonStyle(bundleBuyViewData: BundleBuySetViewData) {
        // Styling applies only when size validation is on and the adapter exists.
        if (ResourceUtil.getBoolean(R.bool.should_validate_sizes_data_in_bundle)) {
            adapter?.let {
                var buttonText = ResourceUtil.getString(R.string.bundle_not_validated)
                // Text is black while the buy button is shown and white otherwise; the background
                // is accent while it is hidden and bordered otherwise. A missing activity gives
                // colour 0.
                val textColor = if (buyButton != null && buyButton!!.isShown()) R.color.black else R.color.white
                var buttonTextColor = activity?.let {  ContextCompat.getColor(it, textColor) } ?: 0
                var buttonBackground = if (buyButton != null && !buyButton!!.isShown())
                    R.drawable.selector_accent_background else R.drawable.bg_border_black

                // The valid branch gives the same colour and background as the defaults, so
                // validity changes only the text: add_all for more than one item, add for one.
                if (mViewModel.sizeDataAreValid(it)) {
                    buttonTextColor =  activity?.let {  ContextCompat.getColor(it, textColor) } ?: 0
                    if (buyButton != null && !buyButton!!.isShown()) {
                        buttonBackground = R.drawable.selector_accent_background
                    }
                    if (bundleBuyViewData.selectedItems > 1) {
                        buttonText = ResourceUtil.getString(R.string.add_all)
                    } else {
                        buttonText = ResourceUtil.getString(R.string.add)
                    }
                }
                changeAddButtonStyle(buttonText, buttonBackground, buttonTextColor)
            }
        }
    }

    private fun changeAddButtonStyle(
        buttonText: String,
        buttonBackground: Int,
        buttonTextColor: Int
    ) {
        addButton?.let {
            it.text = buttonText
            it.setBackgroundResource(buttonBackground)
            it.setTextColor(buttonTextColor)
        }
    }

    private fun goToCart() {
        CartActivity.startActivity(activity, true)
    }

    private fun showSizeNotValidErrors() {
        val invalidProducts = mViewModel.validateProductSizes(adapter)
        adapter?.showSizeErrors(invalidProducts)
    }

    /**
     * Before the first add it is always true; afterwards it needs at least one selection. For
     * example, 0 selected after a purchase hides the button, and 1 selected shows it.
     */
    private fun shouldShowAddButton(selectedItemsSize: Int) =
        !userAlreadyHasAddedItems || selectedItemsSize >= 1 && userAlreadyHasAddedItems

    /**
     * isShown is true only if the view and all its ancestors are visible.
     */
    private fun shouldShowSpaceBetweenButtons() =  addButton?.isShown == true && buyButton?.isShown == true

    private fun notifyProductStock(size: SizeBO, productId: Long?) {
        // An unknown id gives null product fields, which are passed on as nulls.
        val selectedProduct = adapter?.getProductById(productId ?: -1)
        NotifyProductStockActivity.startActivity(
            activity,
            selectedProduct?.productBundle?.categoryId,
            selectedProduct?.productBundle?.id,
            size.sku,
            size.isComingSoon,
            size.isBackSoon,
            SizeUtils.convertSizes(size.name),
            selectedProduct?.productBundle?.displayReference,
            selectedProduct?.productBundle?.currentColorId,
            selectedProduct?.productBundle?.productReference
        )
    }

    /**
     * The wishlist result is observed with addWishlistObserver, which drives the loading state and
     * the error dialog.
     */
    private fun addToWishlist(size: SizeBO, selectableProduct: SelectableProduct?) {
        mViewModel.addItemToWishlist(
            size, null,
            selectableProduct?.productBundle?.mocacoText,
            selectableProduct?.productBundle?.realProductId
        ).observe(this, addWishlistObserver)
    }

    private fun goToLogin() = DIManager.getAppComponent().navigationManager
        .goToLoginHome(activity, NavigationFrom.WISHLIST, true)

    /**
     * Loading shows only while the status is LOADING; an ERROR with an error object opens a
     * dialog.
     */
    private val addWishlistObserver = Observer<Resource<*>> { addWishlistResource ->
        if (addWishlistResource != null) {
            setLoading(addWishlistResource.status === Status.LOADING)
            if (addWishlistResource.status === Status.ERROR && addWishlistResource.error != null) showError(
                addWishlistResource.error
            )
        }
    }

    private fun trackEventSetEdition() {
        AnalyticsHelper.onEditSetClicked()
    }

    /**
     * Only SUCCESS results reach analytics, with the bundle and cart list taken from the result
     * data.
     */
    private val  addItemToCartObserver =  Observer<Resource<BundleBuySetParams>> { resource ->
        resource?.let {
            if (Status.SUCCESS == it.status) {
                analyticsBundleBuySetViewModel?.onAddItemToCartReceived(resource.data?.productBundle, resource.data?.cartList)
            }
        }
    }
}
