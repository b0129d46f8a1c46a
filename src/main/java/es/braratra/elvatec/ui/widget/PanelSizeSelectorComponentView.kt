/*
 * Drives a product-detail panel where the user picks sizes and quantities for a single product or
 * a bundle of products, then hands the choice to a purchase listener. After construction the host
 * must call init with a size adapter and the product; this wires the size list to
 * sizeQuantityChangeInterface and, for bundles, builds a carousel whose taps and focus changes
 * reach productCarrouselPanelInterface. Those callbacks edit currentSelectedProductList, a map
 * from bundle product to chosen size and quantity, recompute currentPurchaseMode and refresh the
 * add-to-cart text. The mode setter redraws the controls on each change, and
 * addToCartSelectedProducts branches on the same mode to build the map sent to
 * productCarrouselPanelSizeListener.
 */
package es.braratra.elvatec.ui.widget

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.product.adapter.AdvanceProductSizeAdapter
import es.braratra.elvatec.ui.product.adapter.ProductCarrouselPanelSizeAdapter
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.kotlin.getFirstProductSize
import es.braratra.elvatec.util.kotlin.getMonoSizeProductBundleTotalPriceFormatted
import es.braratra.elvatec.util.kotlin.getMultiSizeProductBundleTotalPriceFormatted
import es.braratra.elvatec.util.kotlin.isMonoSizeProduct
import es.braratra.elvatec.util.kotlin.isMonoSizeProductList

/**
 * Compound view inflated from detail_size_selector_panel_layout; its bound views only exist after
 * the init block, and the sizeAdapter property only after init(...) has run.
 */
class PanelSizeSelectorComponentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Selects button text, enabled state and quantity-stepper visibility, and what a tap on
     * add-to-cart sends. COMPLETE modes buy every carousel product at one shared quantity,
     * SELECTION modes buy only the carousel items the user toggled, and REGULAR_MODE_PURCHASE is
     * the reset value that leaves the controls untouched.
     */
    enum class PurchaseModeEnum {
        REGULAR_MODE_PURCHASE,
        MONOSIZE_BUNDLE_COMPLETE_PURCHASE,
        MONOSIZE_BUNDLE_SELECTION_PURCHASE,
        MULTISIZED_BUNDLE_COMPLETE_PURCHASE,
        MULTISIZED_BUNDLE_SELECTION_PURCHASE,
        MULTISIZE_SET_BUNDLE_PURCHASE
    }

    @BindView(R.id.product_detail_panel__list__products)
    lateinit var carrouselRecyclerView: RecyclerView

    @BindView(R.id.product_detail_panel__label__size_selector_title)
    lateinit var sizeSelectorTitleLabel: TextView

    @BindView(R.id.product_detail_panel__container__quantity)
    lateinit var quantityContainer: View

    @BindView(R.id.quantity__container__root)
    lateinit var quantityContainerRoot: View

    @BindView(R.id.quantity__view__subtract)
    lateinit var quantityViewSubtract: View

    @BindView(R.id.quantity__view__add)
    lateinit var quantityViewAdd: View

    @BindView(R.id.quantity__label__amount)
    lateinit var quantityLabelAmount: TextView

    @BindView(R.id.product_detail__btn__add_to_cart)
    lateinit var addToCartButton: TextView

    @BindView(R.id.product_detail_panel__label__how_many_units)
    lateinit var howManyUnitsLabel: TextView

    @BindView(R.id.wishlistRowSelectorContainerChecked)
    lateinit var wishlistRowSelectorContainerChecked: View

    @BindView(R.id.product_detail_sizes)
    lateinit var sizesRecyclerView: RecyclerView

    @BindView(R.id.product_detail_sizes__container__select_size)
    lateinit var selectSizeLabelContainer: LinearLayout

    @BindView(R.id.product_detail__btn__size_guide_alternative)
    lateinit var sizeGuideLabel: TextView

    @BindView(R.id.product_detail_sizes_container)
    lateinit var rootContainer: ViewGroup

    /**
     * Pixel offset passed to scrollToPositionWithOffset while the step-by-step purchase walks the
     * carousel.
     */
    var SCROLL_OFFSET = 200

    private var carrouselPanelAdapter: ProductCarrouselPanelSizeAdapter? = null
    private var monoSizeProductList: Boolean = false
    private var targetProduct: ProductBundleBO? = null
    var formatManager: FormatManager
    lateinit var sizeAdapter: AdvanceProductSizeAdapter
    /**
     * Together with the running flag this tracks the step-by-step multi-size purchase; both are
     * cleared only by init(...).
     */
    private var isDynamicPurchaseModeFinished: Boolean = false
    private var isDynamicPurchaseModeRunning: Boolean = false
    /**
     * Shared quantity used by the complete-purchase prices and by the mono-size add-all map; it is
     * reset to 1 whenever a COMPLETE or set-bundle mode is applied.
     */
    private var currentCompletePurchaseQuantity: Int = 1
    /**
     * The setter ignores an unchanged value and refuses every change while the step-by-step
     * purchase runs, so carousel taps during that walk cannot switch the mode.
     */
    var currentPurchaseMode: PurchaseModeEnum = PurchaseModeEnum.REGULAR_MODE_PURCHASE
        set(value) {
            if (value != field && !isDynamicPurchaseModeRunning) {
                field = value
                initViewsAccordingToCurrentPurchaseMode()
            }
        }
    var productCarrouselPanelSizeListener: ProductCarrouselPanelBundleBuyListener? = null
    /**
     * Live selection state: key is a carousel product, value is its size (may be null) and
     * quantity. The map itself is passed to the purchase listener, not a copy.
     */
    var currentSelectedProductList: HashMap<ProductBundleBO, Pair<SizeBO?, Long>> = hashMapOf()
    /**
     * Last product the carousel focused; size-quantity changes are stored under it unless the
     * target is a multi-size set bundle.
     */
    var currentFocusedProduct: ProductBundleBO? = null

    init {
        // Inflation must come before ButterKnife.bind, which looks up the annotated views inside
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.detail_size_selector_panel_layout, this)
        formatManager = DIManager.getAppComponent().getFormatManager()
        ButterKnife.bind(this)
    }

    /**
     * Decrement and increment are unbounded here; the new value is shown and priced exactly as
     * computed.
     */
    @OnClick(R.id.quantity__view__subtract)
    fun substractQuantity() {
        setCurrentCompletePurchaseQuantity(currentCompletePurchaseQuantity - 1)
    }

    @OnClick(R.id.quantity__view__add)
    fun addQuantity() {
        setCurrentCompletePurchaseQuantity(currentCompletePurchaseQuantity + 1)
    }

    /**
     * Stores the count, shows it and refreshes the button; e.g. tapping add at 2 stores 3 and the
     * add-all text is recomputed for 3 units.
     */
    private fun setCurrentCompletePurchaseQuantity(value: Int) {
        this.currentCompletePurchaseQuantity = value
        this.quantityLabelAmount.setText("$value")
        updateCurrentPurchasePrice()
    }

    /**
     * Recomputed after each carousel toggle: an empty map means COMPLETE, anything else SELECTION,
     * split by the monoSizeProductList flag set in the other overload. E.g. first tap on a
     * multi-size bundle adds one entry and the mode becomes MULTISIZED_BUNDLE_SELECTION_PURCHASE,
     * hiding the stepper; removing that entry returns to MULTISIZED_BUNDLE_COMPLETE_PURCHASE. This
     * overload never yields the set-bundle mode.
     */
    private fun updateCurrentPurchaseMode() {
        currentPurchaseMode =
                if (monoSizeProductList) { // Monosize bundle
                    if (currentSelectedProductList.isNotEmpty())
                        PurchaseModeEnum.MONOSIZE_BUNDLE_SELECTION_PURCHASE
                    else
                        PurchaseModeEnum.MONOSIZE_BUNDLE_COMPLETE_PURCHASE
                } else { // Multisized bundle
                    if (currentSelectedProductList.isNotEmpty())
                        PurchaseModeEnum.MULTISIZED_BUNDLE_SELECTION_PURCHASE
                    else
                        PurchaseModeEnum.MULTISIZED_BUNDLE_COMPLETE_PURCHASE
                }
    }

    /**
     * Init all values
     */
    fun init(sizeAdapter: AdvanceProductSizeAdapter, targetProduct: ProductBundleBO?) {
        val isBundleVisible = targetProduct?.isBundle == true
        val isMultisizeSetBundle = targetProduct?.isMultisizeSetBundle == true
        // Carousel and quantity stepper exist only for bundles; a plain product shows just the
        // size list.
        ViewUtils.setVisible(isBundleVisible, carrouselRecyclerView, quantityContainer)

        // Evaluated only; the result is not used
        if ((sizesRecyclerView.visibility == View.VISIBLE) == isBundleVisible && isMultisizeSetBundle) {
            targetProduct?.hasMoreThanOneBundleSize()
        }
        // The select-size label shows for plain products and multi-size set bundles, and is hidden
        // for other bundles where sizes are picked per carousel item.
        selectSizeLabelContainer.visibility = if (isMultisizeSetBundle || !isBundleVisible) View.VISIBLE else View.GONE
        sizeGuideLabel.visibility = if (isMultisizeSetBundle) View.GONE else View.VISIBLE
        targetProduct?.let {
            sizeSelectorTitleLabel.text = getSizeSelectorTitleText(it)
            sizeSelectorTitleLabel.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        howManyUnitsLabel.visibility = if (isMultisizeSetBundle) View.GONE else View.VISIBLE
        // State is reset before the adapters are built so that the mode chosen in
        // updateCurrentPurchaseMode(targetProduct) differs from REGULAR_MODE_PURCHASE and the
        // setter redraws the controls.
        currentSelectedProductList.clear()
        currentPurchaseMode = PurchaseModeEnum.REGULAR_MODE_PURCHASE
        isDynamicPurchaseModeFinished = false
        isDynamicPurchaseModeRunning = false

        this.targetProduct = targetProduct
        // Runs for every product so that sizeAdapter is set before any callback or
        // getTotalPurchaseItemsQuantity reads it.
        initSizeAdapter(sizeAdapter)
        targetProduct?.also {
            if (it.isBundle) {
                initCarrouselProductAdapter(it)
                if (it.isMultisizeSetBundle) {
                    // drawSizeAdapter additionally hands the add-to-cart button to the adapter;
                    // interactive bundles skip it and only refill the list on focus.
                    drawSizeAdapter(sizeAdapter)
                }
            } else {
                drawSizeAdapter(sizeAdapter)
            }
        }
        // Set last, so the visibility changes above are not animated but later ones are.
        rootContainer.layoutTransition = LayoutTransition()
    }

    /**
     * Multi-size set bundles ask to pick a set size when more than one exists, otherwise how many
     * sets; the first two strings are upper-cased with the default locale, the third is used as
     * stored.
     */
    private fun getSizeSelectorTitleText(product: ProductBundleBO) = when {
        product.isMultisizeSetBundle && product.hasMoreThanOneBundleSize() -> context.resources.getString(R.string.select_set_size).toUpperCase()
        product.isMultisizeSetBundle -> context.resources.getString(R.string.how_many_sets).toUpperCase()
        else -> context.resources.getString(R.string.select_size_caps)
    }

    /**
     * With selections, sums their quantities, e.g. entries of 2 and 3 give 5; with none, falls
     * back to the size adapter's own quantity.
     */
    fun getTotalPurchaseItemsQuantity(): Int {
        return if (currentSelectedProductList.isNotEmpty()) {
            currentSelectedProductList.entries.sumBy {
                it.value.second.toInt()
            }
        } else {
            sizeAdapter.selectedQuantity
        }
    }

    /**
     * The callback object is a property initialised after the init block, so this must only run
     * from init(...), never during construction, or it would receive null.
     */
    private fun initSizeAdapter(sizeAdapter: AdvanceProductSizeAdapter) {
        this.sizeAdapter = sizeAdapter.apply {
            setSizeQuantityCallback(sizeQuantityChangeInterface)
        }
        sizesRecyclerView.adapter = sizeAdapter
    }

    private fun initCarrouselProductAdapter(targetProduct: ProductBundleBO) {
        // set visualization mode depending of whether current product is multisize bundle
        val mode = if (targetProduct.isMultisizeSetBundle) ProductCarrouselPanelSizeAdapter.Mode.VISUALIZATION_ONLY else ProductCarrouselPanelSizeAdapter.Mode.INTERACTIVE
        if (targetProduct.isMultisizeSetBundle) {
            // Only ConstraintLayout params are changed; with any other parent the width stays as
            // inflated.
            carrouselRecyclerView.layoutParams.also {
                (it as? ConstraintLayout.LayoutParams)?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        val productBundleList = targetProduct.getProductBundles()
        carrouselPanelAdapter = ProductCarrouselPanelSizeAdapter(productBundleList, productCarrouselPanelInterface, mode)

        carrouselRecyclerView.adapter = carrouselPanelAdapter

        // Setting the initial mode after the adapter exists lets the setter push
        // isCompletePurchase into it.
        updateCurrentPurchaseMode(targetProduct)
        updateCurrentPurchasePrice()
    }

    /**
     * Only bundles change the mode: an all-mono-size list gives MONOSIZE_BUNDLE_COMPLETE_PURCHASE,
     * else set bundles get MULTISIZE_SET_BUNDLE_PURCHASE and others
     * MULTISIZED_BUNDLE_COMPLETE_PURCHASE. The mono-size flag is cached for later recomputations.
     */
    private fun updateCurrentPurchaseMode(targetProduct: ProductBundleBO) {
        if (targetProduct.isBundle) {
            monoSizeProductList = targetProduct.isMonoSizeProductList()

            currentPurchaseMode = if (monoSizeProductList) {
                PurchaseModeEnum.MONOSIZE_BUNDLE_COMPLETE_PURCHASE
            } else {
                if (targetProduct.isMultisizeSetBundle) {
                    PurchaseModeEnum.MULTISIZE_SET_BUNDLE_PURCHASE
                } else {
                    PurchaseModeEnum.MULTISIZED_BUNDLE_COMPLETE_PURCHASE
                }
            }
        }
    }

    private val productCarrouselPanelInterface = object : ProductCarrouselPanelSizeListener {
        // Toggle first, because the mode depends on whether the map is empty, and refresh the
        // price after the mode so the text matches it.
        override fun onCarrouselProductSelected(selectedProduct: ProductBundleBO) {
            updatePanelFromCarrouselProductSelection(selectedProduct)
            updateCurrentPurchaseMode()
            updateCurrentPurchasePrice()
        }

        // Loads the focused product's sizes, restores its stored quantity (1 if unselected) and
        // shows sizes only for a selected product that has any.
        override fun onCarrouselProductFocused(focusedProduct: ProductBundleBO) {
            currentFocusedProduct = focusedProduct
            val productColor = focusedProduct.getCurrentColor()
            val sizes = productColor?.sizes
            sizeAdapter.resetCurrentDataSizeList(sizes)

            sizeAdapter.setSelectedQuantity(currentSelectedProductList[focusedProduct]?.second?.toInt() ?: 1)

            updateCurrentPurchasePrice()

            val shouldSizesBeVisible = currentSelectedProductList.containsKey(focusedProduct) && sizes.isNullOrEmpty().not()
            ViewUtils.setVisible(shouldSizesBeVisible, sizesRecyclerView)
        }

        // Toggles membership: a second tap removes the product and hides the sizes. A new entry
        // gets quantity 1 and either the product's first size or whatever selectedSize the adapter
        // reports after its list was reset.
        private fun updatePanelFromCarrouselProductSelection(selectedProduct: ProductBundleBO) {
            if (currentSelectedProductList.containsKey(selectedProduct)) {
                ViewUtils.setVisible(false, sizesRecyclerView)
                currentSelectedProductList.remove(selectedProduct)

            } else {
                val productColor = selectedProduct.getCurrentColor()
                val sizes = productColor?.sizes
                ViewUtils.setVisible(sizes.isNullOrEmpty().not(), sizesRecyclerView)
                sizeAdapter.resetCurrentDataSizeList(sizes)
                if (selectedProduct.isMonoSizeProduct()) {
                    currentSelectedProductList[selectedProduct] = Pair(selectedProduct.getFirstProductSize(), 1L)
                } else {
                    currentSelectedProductList[selectedProduct] = Pair(sizeAdapter.selectedSize, 1L)
                }
            }
        }
    }

    /**
     * Applies the new mode to the controls; REGULAR_MODE_PURCHASE changes nothing. In selection
     * modes the button is enabled only while something is selected.
     */
    private fun initViewsAccordingToCurrentPurchaseMode() {
        when (currentPurchaseMode) {
            PurchaseModeEnum.MONOSIZE_BUNDLE_SELECTION_PURCHASE,
            PurchaseModeEnum.MULTISIZED_BUNDLE_SELECTION_PURCHASE -> {
                ViewUtils.setVisible(false, quantityContainer)
                addToCartButton.isEnabled = currentSelectedProductList.isNotEmpty()
                carrouselPanelAdapter?.isCompletePurchase = false
                updateCurrentPurchasePrice()
            }
            PurchaseModeEnum.MONOSIZE_BUNDLE_COMPLETE_PURCHASE,
            PurchaseModeEnum.MULTISIZED_BUNDLE_COMPLETE_PURCHASE -> {
                setCurrentCompletePurchaseQuantity(1)
                ViewUtils.setVisible(true, quantityContainer)
                addToCartButton.isEnabled = true
                carrouselPanelAdapter?.isCompletePurchase = true
                updateCurrentPurchasePrice()
            }
            PurchaseModeEnum.MULTISIZE_SET_BUNDLE_PURCHASE -> {
                setCurrentCompletePurchaseQuantity(1)
                // Set bundles keep the stepper hidden; their quantity comes from the size adapter
                // instead.
                quantityContainer.visibility = View.GONE
                addToCartButton.isEnabled = true
                carrouselPanelAdapter?.isCompletePurchase = true
                updateCurrentPurchasePrice()
            }
            else -> {
            }
        }
    }

    private val sizeQuantityChangeInterface = object : AdvanceProductSizeAdapter.SizeQuantityInterface {
        // Writes the chosen size and quantity under the target for set bundles, otherwise under
        // the focused product; with neither the change is dropped. E.g. size M at quantity 2 on a
        // set bundle gives a single entry target to (M, 2).
        override fun onSizeQuantityChanged(size: SizeBO, quantity: Long) {
            val position = targetProduct?.takeIf { it.isMultisizeSetBundle } ?: currentFocusedProduct
            position?.also {
                currentSelectedProductList[it] = Pair(size, quantity)
                updateCurrentPurchasePrice()
            }
        }
    }

    /**
     * REGULAR_MODE_PURCHASE matches no branch, so the button text is left as it was.
     */
    private fun updateCurrentPurchasePrice() {
        when {
            currentPurchaseMode == PurchaseModeEnum.MONOSIZE_BUNDLE_SELECTION_PURCHASE ||
                    currentPurchaseMode == PurchaseModeEnum.MULTISIZED_BUNDLE_SELECTION_PURCHASE -> {
                val price = formatManager.getFormattedPrice(getCurrentPurchasePrice())
                addToCartButton.text = "${resources.getString(R.string.add)} $price"
            }
            currentPurchaseMode == PurchaseModeEnum.MULTISIZE_SET_BUNDLE_PURCHASE -> {
                val price = formatManager.getFormattedPrice(getCurrentPurchasePrice())
                addToCartButton.text = "${resources.getString(R.string.add_set)} $price"
            }
            currentPurchaseMode == PurchaseModeEnum.MONOSIZE_BUNDLE_COMPLETE_PURCHASE -> {
                addToCartButton.text = "${resources.getString(R.string.add_all)} ${targetProduct.getMonoSizeProductBundleTotalPriceFormatted(currentCompletePurchaseQuantity)}"
            }
            currentPurchaseMode == PurchaseModeEnum.MULTISIZED_BUNDLE_COMPLETE_PURCHASE -> {
                // While the step-by-step walk runs, the button shows the price of what has been
                // collected so far instead of the bundle total.
                if (isDynamicPurchaseModeRunning) {
                    val price = formatManager.getFormattedPrice(getCurrentPurchasePrice())
                    addToCartButton.text = "${resources.getString(R.string.continue_)} $price"
                } else {
                    addToCartButton.text = "${resources.getString(R.string.add_all)} ${targetProduct.getMultiSizeProductBundleTotalPriceFormatted(currentCompletePurchaseQuantity)}"
                }
            }
        }
    }

    /**
     * Sums quantity times size price, with a missing size or price counting as 0; e.g. (price
     * 1995, qty 2) and (price 1000, qty 1) give 4990. The Long product is narrowed with toInt.
     */
    private fun getCurrentPurchasePrice(): Int {
        return currentSelectedProductList.entries.sumBy {
            (it.value.second * (it.value.first?.price?.toInt() ?: 0)).toInt()
        }
    }

    /**
     * A null adapter leaves the size list and button untouched.
     */
    private fun drawSizeAdapter(sizeAdapter: AdvanceProductSizeAdapter?) {
        sizeAdapter?.let { adapter ->
            adapter.setAddToCartButton(addToCartButton)
            sizesRecyclerView.adapter = adapter
        }
    }

    /***
     * Add all running carrousel products to cart
     *
     * This action change depending of the mode selected:
     *  > Mono size bundle:
     *      - Mono size bundle complete purchase mode, add all running products with first
     *          size and selected quantity
     *      - Selection purchase, add to cart all products in the selected list
     *  > Multi size bundle:
     *      - Multi size bundle complete purchase mode, run the dynamic purchase action step
     *          by step and add the selected list once it has finished
     *      - Selection purchase, add to cart all products in the selected list
     *  > Multi size set bundle: add the bundle with the selected size and quantity
     */
    fun addToCartSelectedProducts() {
        when (currentPurchaseMode) {
            // Mono size bundle
            PurchaseModeEnum.MONOSIZE_BUNDLE_COMPLETE_PURCHASE -> {
                // Fills the shared map with every product's first size at the stepper quantity
                // before sending it.
                productCarrouselPanelSizeListener?.onSelectedProductsPurchase(getAllProductsWithFirstSizeAndCurrentQuantity())
            }
            // Selection purchase (mono and multi size bundles)
            PurchaseModeEnum.MONOSIZE_BUNDLE_SELECTION_PURCHASE,
            PurchaseModeEnum.MULTISIZED_BUNDLE_SELECTION_PURCHASE -> {
                // An empty selection sends nothing.
                if (currentSelectedProductList.isNotEmpty()) {
                    productCarrouselPanelSizeListener?.onSelectedProductsPurchase(currentSelectedProductList)
                }
            }
            PurchaseModeEnum.MULTISIZED_BUNDLE_COMPLETE_PURCHASE -> {
                // The first tap starts the walk, and each later tap advances one carousel item
                // until the finished flag is set; only the tap after that sends the collected map.
                if (isDynamicPurchaseModeRunning && isDynamicPurchaseModeFinished) {
                    if (isDynamicPurchaseModeFinished) {
                        productCarrouselPanelSizeListener?.onSelectedProductsPurchase(currentSelectedProductList)
                    }
                } else {
                    isDynamicPurchaseModeRunning = true
                    quantityContainer.visibility = View.GONE
                    continueWithDynamicPurchaseAction()
                    val price = formatManager.getFormattedPrice(getCurrentPurchasePrice())
                    addToCartButton.text = "${resources.getString(R.string.continue_)} $price"
                }
            }
            PurchaseModeEnum.MULTISIZE_SET_BUNDLE_PURCHASE -> {
                addMultisizeSetBundleProducts()
            }
            else -> {
            }
        }
    }

    /**
     * Make dynamic size product adder action for all bundle products with variants
     */
    private fun continueWithDynamicPurchaseAction() {
        // Advances the walk at the adapter's current index. When the next position has no view
        // holder the walk is flagged finished, so the next tap purchases; e.g. with 3 items, at
        // index 2 position 3 has none. With no holder at the current index, both flags are set at
        // once.
        carrouselPanelAdapter?.also {
            val currentIndex = it.completePurchaseCurrentIndex
            val viewHolder = carrouselRecyclerView.findViewHolderForAdapterPosition(currentIndex)
            viewHolder?.let { vh ->
                val carrouselViewHolder = vh as? ProductCarrouselPanelSizeAdapter.ProductCarrouselPanelSizeViewHolder

                val nextSiblingVh = carrouselRecyclerView.findViewHolderForAdapterPosition(currentIndex + 1)
                isDynamicPurchaseModeFinished = nextSiblingVh == null

                it.continueCompletePurchaseAction(carrouselViewHolder)
                // The cast throws ClassCastException if the carousel uses anything other than a
                // LinearLayoutManager.
                val layoutManager = carrouselRecyclerView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(currentIndex, SCROLL_OFFSET)
            }
                ?: apply {
                    isDynamicPurchaseModeRunning = true
                    isDynamicPurchaseModeFinished = true
                }
        }
    }

    /**
     * Mutates and returns the shared selection map; products with no first size are skipped, and
     * entries already present for other products stay in it.
     */
    private fun getAllProductsWithFirstSizeAndCurrentQuantity(): HashMap<ProductBundleBO, Pair<SizeBO?, Long>> {
        targetProduct?.productBundles?.forEach {
            it.getFirstProductSize()?.also { firstSizeBO ->
                currentSelectedProductList[it] = Pair(firstSizeBO, currentCompletePurchaseQuantity.toLong())
            }
        }
        return currentSelectedProductList
    }

    private fun addMultisizeSetBundleProducts() {
        productCarrouselPanelSizeListener?.let {
            getMultisizeSetBundleProductsToAdd()?.also { multisizeSetBundleProductsToAdd ->
                it.onSelectedProductsPurchase(multisizeSetBundleProductsToAdd)
            }
        }
    }

    /**
     * Ignores the selection map and builds one entry from the size adapter, e.g. target to (M, 2);
     * returns null without a selected size or target, so nothing is sent.
     */
    private fun getMultisizeSetBundleProductsToAdd(): Map<ProductBundleBO, Pair<SizeBO, Long>>? {
        val selectedSize = sizeAdapter.selectedSize
        val targetProduct = this.targetProduct
        return if (selectedSize != null && targetProduct != null) {
            val quantity = sizeAdapter.selectedQuantity.toLong()
            mapOf((targetProduct to Pair(selectedSize, quantity)))
        } else {
            null
        }
    }

    /**
     * === LISTENER ===
     */
    interface ProductCarrouselPanelSizeListener {
        fun onCarrouselProductSelected(selectedProduct: ProductBundleBO)
        fun onCarrouselProductFocused(focusedProduct: ProductBundleBO)
    }

    /**
     * Receives the final product-to-size-and-quantity map from every purchase path.
     */
    interface ProductCarrouselPanelBundleBuyListener {
        fun onSelectedProductsPurchase(selectedProducts: Map<ProductBundleBO, Pair<SizeBO?, Long>>)
    }
}
