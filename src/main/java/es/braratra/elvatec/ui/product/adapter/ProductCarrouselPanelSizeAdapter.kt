/*
 * Shows product bundle images in a horizontal carousel and tracks which one is focused and which
 * ones the user has added. In INTERACTIVE mode, tapping a row's fade overlay focuses it and tells
 * the listener. Tapping its select icon adds or removes the focused product and reports that too.
 * The focused row loses its fade, and the selected icon follows selectedProductList.
 * Complete-purchase mode marks every product as selected. continueCompletePurchaseAction then
 * walks the products one by one through the same focus-and-toggle path.
 */
package es.braratra.elvatec.ui.product.adapter

import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.widget.PanelSizeSelectorComponentView
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.ViewUtils

import elvatec.sdos.es.imageloader.extensions.loadImage

class ProductCarrouselPanelSizeAdapter(
    data: List<ProductBundleBO>,
    val listener: PanelSizeSelectorComponentView.ProductCarrouselPanelSizeListener,
    val mode: Mode = Mode.INTERACTIVE
) : RecyclerBaseAdapter<ProductBundleBO, ProductCarrouselPanelSizeAdapter.ProductCarrouselPanelSizeViewHolder>(data) {

    /**
     * Snapshot copied at construction; every index lookup in the view holder reads this list, so
     * positions only mean something against it.
     */
    var dataProductList: List<ProductBundleBO> = data.toList()
    /**
     * Products the user has added. Lookups use contains, so an item counts as selected by
     * equality, not by position.
     */
    private val selectedProductList: MutableList<ProductBundleBO> = mutableListOf()
    /**
     * Previously focused row, kept so its fade can be redrawn when focus moves; -1 means none yet.
     */
    private var lastPositionSelected: Int = -1
    /**
     * Focused row index, or -1 when nothing is focused; every other row shows the fade overlay.
     */
    private var currentPositionSelected = -1
    /**
     * Row width in pixels; 0 leaves the layout's own size untouched.
     */
    private var width = 0
    /**
     * Next index that continueCompletePurchaseAction hands to selectProductByIndex.
     */
    var completePurchaseCurrentIndex = 0
    var isCompletePurchase = false
        get() = field
        set(value) {
            // Only a real change updates the list, so setting true twice does not add the products
            // a second time.
            if (field != value) {
                field = value
                notifyPurchaseModeChanged(isCompletePurchase)
            }
        }


    init {
        // Row width is a fraction of the screen width, when one is configured
        val typedValue = TypedValue()
        ResourceUtil.getValue(R.dimen.screen_percentage_product_carrousel_panel_row_width, typedValue, true)
        val percentage = typedValue.float
        if (percentage > 0) {
            // With a 1080 px screen and 0.4, rows are 432 px wide; a zero or negative value keeps
            // width at 0.
            width = (ScreenUtils.width() * percentage).toInt()
        }
    }

    private fun notifyPurchaseModeChanged(isCompletePurchase: Boolean) {
        if (isCompletePurchase) {
            // Entering the mode marks every product as selected; leaving it drops all selections,
            // including ones made by hand.
            selectedProductList.addAll(dataProductList)
        } else {
            selectedProductList.clear()
        }
        // Full refresh because every row's icon may change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ProductCarrouselPanelSizeAdapter.ProductCarrouselPanelSizeViewHolder {
        val holder = ProductCarrouselPanelSizeViewHolder(layoutInflater.inflate(R.layout.row_product_carrousel_size_panel, parent, false))
        if (width > 0) {
            holder.rootView.layoutParams?.width = width

            val typedValue = TypedValue()
            ResourceUtil.getValue(R.dimen.image_ratio, typedValue, true)
            val ratio = typedValue.float
            // Height follows the image ratio: 432 px wide at a ratio of 0.75 gives 576 px tall.
            holder.rootView.layoutParams?.height = (width / ratio).toInt()
        }
        return holder
    }

    override fun bindViewHolder(holder: ProductCarrouselPanelSizeViewHolder, item: ProductBundleBO, position: Int) {
        val selected = selectedProductList.contains(item)
        val imageUrl = DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(item, XMediaLocation.RELATED_PRODUCT, null, holder.image)
        holder.image.loadImage(Uri.parse(imageUrl))
        holder.imageSelect.visibility = if (mode == Mode.INTERACTIVE) View.VISIBLE else View.GONE
        if (mode == Mode.INTERACTIVE) {
            // In complete-purchase mode every icon shows as on, whatever the list holds.
            holder.imageSelect.setImageDrawable(ResourceUtil.getDrawable(if (selected || isCompletePurchase) R.drawable.ic__wishlist__selection_on else R.drawable.ic__wishlist__selection_off))
        }
        // The fade covers every row except the focused one and is hidden in visualization-only
        // mode; with focus at -1, all rows are faded.
        ViewUtils.setVisible(mode == Mode.INTERACTIVE && position != currentPositionSelected, holder.imageFade)
    }

    inner class ProductCarrouselPanelSizeViewHolder(itemView: View) : BaseViewHolder<ProductBundleBO>(itemView) {
        @BindView(R.id.row_carrousel_panel__view__root)
        lateinit var rootView: View

        @BindView(R.id.row_carrousel_panel__image)
        lateinit var image: ImageView

        @BindView(R.id.row_carrousel_panel__image__fade)
        lateinit var imageFade: View

        @BindView(R.id.row_carrousel_panel__image__select)
        lateinit var imageSelect: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.row_carrousel_panel__image__fade)
        fun onProductSelected() {
            if (mode == Mode.INTERACTIVE) {
                currentPositionSelected = adapterPosition
                selectProduct()
            }
        }

        /**
         * Focuses the row at index and then toggles it, as a tap on the fade followed by a tap on
         * the icon would; index must lie within dataProductList.
         */
        fun selectProductByIndex(index: Int) {
            currentPositionSelected = index
            selectProduct()
            onAddOrRemoveProduct()
        }

        /**
         * Tells the listener about the focus, then redraws the new and previous rows so the fade
         * moves. In complete-purchase mode it turns that mode off instead, which clears all
         * selections and redraws everything.
         */
        private fun selectProduct() {
            listener.onCarrouselProductFocused(dataProductList[currentPositionSelected])
            if (!isCompletePurchase) {
                notifyItemChanged(currentPositionSelected)
                if (lastPositionSelected != -1) notifyItemChanged(lastPositionSelected)
            } else {
                isCompletePurchase = false
            }
            lastPositionSelected = currentPositionSelected
        }

        @OnClick(R.id.row_carrousel_panel__image__select)
        fun onAddOrRemoveProduct() {
            // Nothing happens until a row is focused.
            if (currentPositionSelected == -1) return
            val product = dataProductList[currentPositionSelected]
            toggleSelectedItem(product)
            listener.onCarrouselProductSelected(product)
        }

        private fun toggleSelectedItem(currentItem: ProductBundleBO) {
            val toggledPosition = currentPositionSelected
            if (selectedProductList.contains(currentItem)) {
                selectedProductList.remove(currentItem)
                // Removing a product also drops focus, so every row shows the fade again.
                currentPositionSelected = -1
            } else {
                selectedProductList.add(currentItem)
            }
            // The position is saved before the branch because removal resets
            // currentPositionSelected to -1.
            notifyItemChanged(toggledPosition)
        }
    }

    fun continueCompletePurchaseAction(viewholder: ProductCarrouselPanelSizeViewHolder?) {
        // The index advances even when viewholder is null, so that product is passed over without
        // being selected.
        viewholder?.selectProductByIndex(completePurchaseCurrentIndex)
        completePurchaseCurrentIndex++
    }

    /**
     * VISUALIZATION_ONLY hides the select icon and fade, and taps on the fade are ignored.
     */
    enum class Mode {
        INTERACTIVE, VISUALIZATION_ONLY
    }
}
