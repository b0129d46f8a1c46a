/*
 * A product size picker widget: it shows the product's name and price, a horizontally snapping
 * size carousel, and action buttons whose visibility depends on the stock of the size at the
 * centre. setUpProduct stores the colours and sizes, builds the size adapter and centres a size.
 * Settling a scroll, tapping a size in the adapter, or opening the size-type list all lead to
 * onSizeSelected, which sets the buttons and prices. Two recyclers share this logic but only one
 * is visible at a time; getSizeList and scrollToPosition work on whichever one is showing.
 * setUpProduct must run before any size is selected, because onSizeSelected reads colorsList.
 */
package es.braratra.elvatec.ui.widget.colorSizeSelectorView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.isVisible
import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.checkIndex
import es.braratra.elvatec.inditexextensions.view.isANumber
import es.braratra.elvatec.inditexextensions.view.strikeText
import es.braratra.elvatec.ui.product.view.adapter.OffsetItemDecoration
import es.braratra.elvatec.ui.widget.PriceView
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.kotlin.getRoundedPriceDiscount

/**
 * Implements the adapter's listener so that taps on a size cell arrive in onSizeClick(position).
 */
class SizePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), es.braratra.elvatec.ui.widget.colorSizeSelectorView.SizePickerAdapter.SizePickerAdapterListener {

    @BindView(R.id.size_picker__label__title)
    lateinit var nameLabel: TextView
    @BindView(R.id.size_picker__btn__wishlist)
    lateinit var wishListBtn: ImageButton

    @BindView(R.id.size_picker__label__price_old)
    lateinit var oldPriceLabel: TextView
    @BindView(R.id.size_picker__label__discount)
    lateinit var discountLabel: TextView
    @BindView(R.id.size_picker__label__price)
    lateinit var priceView: PriceView
    @BindView(R.id.size_picker__label__italian_measure)
    lateinit var italianMeasureLabel: TextView

    @BindView(R.id.size_picker__recycler__size)
    lateinit var recyclerSize: RecyclerView
    @BindView(R.id.size_picker__recycler__size_type)
    lateinit var recyclerSizeType: RecyclerView

    @BindView(R.id.size_picker__btn__size_guide)
    lateinit var sizeGuideBtn: Button
    @BindView(R.id.size_picker__btn__shared)
    lateinit var shareBtn: ImageButton
    @BindView(R.id.size_picker__btn__select_size_type)
    lateinit var sizeTypeBtn: Button
    @BindView(R.id.size_picker__btn__more_colors)
    lateinit var moreColorBtn: Button
    @BindView(R.id.size_picker__label__btn_more_colors)
    lateinit var moreColorsLabel: TextView


    @BindView(R.id.size_picker__btn__add)
    lateinit var addBtn: Button
    @BindView(R.id.size_picker__label__btn_add)
    lateinit var addLabel: TextView

    @BindView(R.id.size_picker__btn__notify)
    lateinit var notifyBtn: Button
    @BindView(R.id.size_picker__label__btn_notify)
    lateinit var notifyLabel: TextView

    @BindView(R.id.size_picker__btn__similar)
    lateinit var similarBtn: Button
    @BindView(R.id.size_picker__label__btn_similar)
    lateinit var similarLabel: TextView

    /**
     * Holds the size last passed to onSizeSelected; the add, notify and size-type buttons act on
     * it.
     */
    private var sizeSelected: SizeBO? = null
    /**
     * Adapter position last applied when a size-recycler scroll settled; -1 means none, so the
     * next settle always applies.
     */
    private var prevCenterSizePos: Int = -1
    /**
     * Assigned only in setColors; onSizeSelected reads it to look for the same size in other
     * colours.
     */
    private lateinit var colorsList: List<ColorBO>
    private var sizesList: List<SizeBO>? = null
    /**
     * Read by setUpPrices, so it only takes effect on the next price update.
     */
    private var showDiscount: Boolean = false

    private var listener: SizePickerListener? = null

    /**
     * When a scroll stops, takes the cell under the horizontal centre at the top edge (width 1080
     * gives x = 540) as the chosen size. It ignores the event if no cell is there or the position
     * has not changed.
     */
    private val scrollSizeListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE)
                return
            val sizeCenterView = recyclerView.findChildViewUnder(recyclerView.width / 2f, 0f)
            val sizeCenteredPos = if (sizeCenterView != null) {
                recyclerView.getChildAdapterPosition(sizeCenterView)
            } else {
                RecyclerView.NO_POSITION
            }
            if (sizeCenteredPos == RecyclerView.NO_POSITION || prevCenterSizePos == sizeCenteredPos) {
                return
            }
            (recyclerView.adapter as? SizePickerAdapter)?.selectPosition(sizeCenteredPos)
            val sizeSelected = getSizeList()?.let {
                it[sizeCenteredPos]
            }
            sizeSelected?.let {
                onSizeSelected(sizeSelected)
                prevCenterSizePos = sizeCenteredPos
            }
        }
    }

    /**
     * Same as scrollSizeListener, but for the size-type recycler, with its own last-position
     * tracker.
     */
    private val scrollSizeTypeListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE)
                return
            val sizeCenterView = recyclerView.findChildViewUnder(recyclerView.width / 2f, 0f)
            val sizeCenteredPos = if (sizeCenterView != null) {
                recyclerView.getChildAdapterPosition(sizeCenterView)
            } else {
                RecyclerView.NO_POSITION
            }
            if (sizeCenteredPos == RecyclerView.NO_POSITION || prevCenterSizeTypePos == sizeCenteredPos) {
                return
            }
            (recyclerView.adapter as? SizePickerAdapter)?.selectPosition(sizeCenteredPos)
            val sizeSelected = getSizeList()?.let {
                it[sizeCenteredPos]
            }
            sizeSelected?.let {
                onSizeSelected(sizeSelected)
                prevCenterSizeTypePos = sizeCenteredPos
            }
        }
    }

    /**
     * The name is always set. If either colour or size list is null or empty, the method returns
     * and the current picker stays as it is.
     */
    fun setUpProduct(product: ProductBundleBO) {
        nameLabel.text = product.detailName

        val colors = product.productDetail?.colors
        val sizes = product.currentColor?.sizes
        if (colors.isNullOrEmpty() || sizes.isNullOrEmpty())
            return

        // Clearing both trackers makes the next settled scroll select a size again, even at the
        // same index as before.
        prevCenterSizePos = -1
        prevCenterSizeTypePos = -1
        setColors(colors, sizes)
        // setColors has normally already stored the centred size in sizeSelected, so the first
        // size is only a fallback.
        setUpPrices(sizeSelected ?: sizes.first())
    }

    fun setListener(listener: SizePickerListener) {
        this.listener = listener
    }

    /**
     * Re-enables the wishlist button that onWishListClick disabled while the request was pending.
     */
    fun setWishListSelected(selected: Boolean) {
        wishListBtn.isSelected = selected
        wishListBtn.isEnabled = true
    }

    /**
     * Goes back to the plain size list and centres a size. It selects that size and records its
     * position, so the scroll-settle that follows does not select it a second time.
     */
    fun resetVisibility() {
        recyclerSizeType.setVisible(false)
        recyclerSize.setVisible(true)
        val posCenterSize = scrollToCenter()
        getSizeList()?.let { onSizeSelected(it[posCenterSize]) }
        (recyclerSize.adapter as? SizePickerAdapter)?.selectPosition(posCenterSize)
        prevCenterSizePos = posCenterSize
    }

    /**
     * Only stores the flag; the discount label changes on the next setUpPrices call.
     */
    fun showDiscount(show: Boolean) {
        showDiscount = show
    }

    private fun setColors(colorsList: List<ColorBO>, sizesList: List<SizeBO>) {

        this.colorsList = colorsList
        this.sizesList = sizesList

        setUpSizePicker(sizesList)
    }

    // Centers the middle size, or a neighbour / the first size with stock when it has none
    fun scrollToCenter(): Int {
        val positionToCenter: Int = getSizeList()?.let {
            if (it.isEmpty()) {
                return 0
            }
            val anyAvailable = it.any { elem -> elem.hasStock() }
            var initialToPrev = it.size / 2

            if (it[initialToPrev].hasStock()) {
                return@let initialToPrev
            }

            if (checkIndex(it, initialToPrev + 1) && it[initialToPrev + 1].hasStock()) {
                return@let ++initialToPrev
            }

            if (checkIndex(it, initialToPrev - 1) && it[initialToPrev - 1].hasStock()) {
                return@let --initialToPrev
            }

            return@let if (anyAvailable) {
                val firstAvailable = it.first { element -> element.hasStock() }
                return@let it.indexOf(firstAvailable)
            } else {
                initialToPrev
            }
        } ?: return 0



        scrollToPosition(positionToCenter)
        return positionToCenter
    }

    /**
     * Marks the position as selected in the visible adapter, then smooth-scrolls to it. The
     * recycler's scroll listener reacts once the scroll stops.
     */
    private fun scrollToPosition(position: Int) {
        if (recyclerSize.isVisible) {
            (recyclerSize.adapter as? SizePickerAdapter)?.selectPosition(position)
            recyclerSize.smoothScrollToPosition(position)
        } else {
            (recyclerSizeType.adapter as? SizePickerAdapter)?.selectPosition(position)
            recyclerSizeType.smoothScrollToPosition(position)
        }
    }

    /**
     * prevCenterSizePos is not updated here, so the scroll listener may call onSizeSelected again
     * for this position once the scroll settles.
     */
    override fun onSizeClick(position: Int) {
        getSizeList()?.let {
            onSizeSelected(it[position])
            scrollToPosition(position)
        }
    }

    /**
     * Returns the data of the visible recycler's adapter, or null if that adapter is missing or
     * not a SizePickerAdapter.
     */
    private fun getSizeList(): List<SizeBO>? {
        return if (recyclerSize.isVisible) {
            (recyclerSize.adapter as? SizePickerAdapter)?.data
        } else {
            (recyclerSizeType.adapter as? SizePickerAdapter)?.data
        }
    }

    /**
     * Creates a new adapter on each call. The false flag is the opposite of the one used for the
     * size-type adapter.
     */
    private fun setUpSizePicker(sizesList: List<SizeBO>) {
        recyclerSizeType.setVisible(false)
        recyclerSize.setVisible(true)
        recyclerSize.adapter = SizePickerAdapter(sizesList, false, this)

        resetVisibility()
    }

    internal fun onSizeSelected(size: SizeBO) {
        sizeSelected = size

        // True only when this size has no stock, there is more than one colour, and a size with
        // the same name has stock in any colour.
        val isOnlyOnOtherColors = !size.hasStock() && sizeSelected?.let {
            val listWithSameSize = colorsList.takeIf { it.size > 1 }?.flatMap { it.sizes }?.filter { availableSize -> availableSize.name == size.name && availableSize.hasStock()}

            return@let !listWithSameSize.isNullOrEmpty()
        } ?: false


        // An out-of-stock size shows notify (back soon or coming soon) or similar, never both. A
        // size in stock shows the size-type button when it has other size types and the type list
        // is hidden, and the add button otherwise. Example: a size in stock with other types,
        // while recyclerSize is visible, shows sizeTypeBtn and hides addBtn.
        val showNotify = !size.hasStock() && (size.isBackSoon || size.isComingSoon)
        val showSimilar = !size.hasStock() && !size.isBackSoon && !size.isComingSoon
        val showAddLabel = size.hasStock() && size.hasLowStock()
        val showSizeType = size.hasOtherSizeTypes() && !recyclerSizeType.isVisible

        ViewUtils.setVisible(isOnlyOnOtherColors, moreColorBtn)
        ViewUtils.setInvisible(!isOnlyOnOtherColors, moreColorsLabel)
        ViewUtils.setInvisible(!showAddLabel, addLabel)
        ViewUtils.setVisible(showNotify, notifyBtn)
        ViewUtils.setInvisible(!showNotify, notifyLabel)
        ViewUtils.setVisible(showSimilar, similarBtn)
        ViewUtils.setInvisible(!showSimilar, similarLabel)
        ViewUtils.setVisible(showSizeType && !showSimilar && !showNotify, sizeTypeBtn)
        ViewUtils.setVisible(!showSizeType && !showSimilar && !showNotify, addBtn)

        setUpPrices(size)

        notifyLabel.text = if (size.isComingSoon) ResourceUtil.getString(R.string.coming_soon) else ResourceUtil.getString(R.string.back_soon)
    }

    /**
     * Does nothing unless the price is numeric. The price is an integer that formatManager
     * converts.
     */
    private fun setUpPrices(sizeBO: SizeBO) {
        if (sizeBO.price.isANumber()) {
            val formatManager = DIManager.getAppComponent().formatManager
            val priceValue = formatManager.getFloatPrice(sizeBO.price.toInt())
            val finalPriceValue = sizeBO.oldPrice
            // No old price: hide the old-price and discount labels and show the price in black.
            if (finalPriceValue.isNullOrEmpty()) {
                ViewUtils.setVisible(false, oldPriceLabel)
                ViewUtils.setVisible(false, discountLabel)
                priceView.setColor(ResourceUtil.getColor(R.color.black))
            } else if (finalPriceValue.isANumber()) {
                ViewUtils.setVisible(true, oldPriceLabel)
                val formattedOldPrice = formatManager.getFormattedPrice(finalPriceValue.toInt())
                priceView.setColor(ResourceUtil.getColor(R.color.discount_price))
                oldPriceLabel.text = formattedOldPrice

                // The discount label is filled and shown only when the result is positive and
                // showDiscount is set. Otherwise it keeps its earlier text and visibility. A
                // non-numeric, non-empty old price leaves both labels as they were.
                val discount = 100 - getRoundedPriceDiscount(priceValue, formatManager.getFloatPrice(finalPriceValue.toInt()))
                if (discount > 0) {
                    discountLabel.text = ResourceUtil.getString(R.string.product_list__discount_amount, discount)
                    ViewUtils.setVisible(showDiscount, discountLabel)
                }
            }
            priceView.setPrice(priceValue)
        }
    }

    @OnClick(R.id.size_picker__btn__more_colors)
    fun onShowOtherColors() {
        listener?.onShowOtherColors()
    }

    @OnClick(R.id.size_picker__btn__size_guide)
    fun onSizeGuideClick() {
        listener?.onSizeGuideClick()
    }

    @OnClick(R.id.size_picker__btn__similar)
    fun onShowSimilar() {
        listener?.onShowSimilar()
    }

    /**
     * The button stays disabled until setWishListSelected is called.
     */
    @OnClick(R.id.size_picker__btn__wishlist)
    fun onWishListClick() {
        listener?.onWishListClick()
        wishListBtn.isEnabled = false
    }

    @OnClick(R.id.size_picker__btn__shared)
    fun onShareBtnClick() {
        listener?.onShareClick()
    }

    /**
     * The add and notify buttons share this handler; it does nothing when no size is selected.
     */
    @OnClick(R.id.size_picker__btn__add, R.id.size_picker__btn__notify)
    fun onSizeClick() {
        sizeSelected?.let {
            listener?.onSizeClick(it)
        }
    }

    //region SIZE LENGHT SPECIFIC CODE
    private var prevCenterSizeTypePos: Int = -1
    /**
     * Shows the selected size's associated size types, sorted by sizeType in descending order, in
     * place of the size list. While this list is visible, onSizeSelected shows the add button
     * instead of the size-type button.
     */
    @OnClick(R.id.size_picker__btn__select_size_type)
    fun onSizeTypeClick() {
        sizeSelected?.associatedAsListOfSizeTypes?.let { sizes ->
            val sortedSizes = sizes.sortedBy { it.sizeType }.reversed()
            recyclerSizeType.adapter = SizePickerAdapter(sortedSizes, true, this)
            recyclerSizeType.setVisible(true)
            recyclerSize.setVisible(false)


            // Posted so that centring runs after the new adapter is attached and laid out.
            // scrollToCenter reads the visible recycler through getSizeList.
            recyclerSizeType.post {
                val posCenterSize = scrollToCenter()
                prevCenterSizeTypePos = posCenterSize
                if (checkIndex(sortedSizes, posCenterSize)) {
                    onSizeSelected(sortedSizes[posCenterSize])
                }
                (recyclerSizeType.adapter as? SizePickerAdapter)?.selectPosition(posCenterSize)
            }
        }
    }

    //endregion

    init {
        // The layout must be inflated before ButterKnife binds the views it contains.
        View.inflate(context, R.layout.view_size_picker, this)
        ButterKnife.bind(this)
        oldPriceLabel.strikeText(true)
        italianMeasureLabel.visibility = if (CountryUtils.isItaly()) View.VISIBLE else View.GONE
        recyclerSize.layoutManager = ScaleLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recyclerSize.addOnScrollListener(scrollSizeListener)
        // Snapping keeps a cell under the centre when a scroll stops, which the scroll listener
        // depends on.
        LinearSnapHelper().attachToRecyclerView(recyclerSize)

        recyclerSize.apply {
            // Side padding is half of the screen width minus one cell width, so that the first and
            // last cells can reach the centre. Example: a width of 1080 and a cell of 240 give 420
            // on each side.
            val padding = (ScreenUtils.width() - ResourceUtil.getDimensionPixelOffset(R.dimen.normal_size_width)).toFloat() / 2f
            addItemDecoration(OffsetItemDecoration(padding.toInt()))
        }

        recyclerSizeType.addOnScrollListener(scrollSizeTypeListener)
        LinearSnapHelper().attachToRecyclerView(recyclerSizeType)

        recyclerSizeType.apply {
            val padding = (ScreenUtils.width() - ResourceUtil.getDimensionPixelOffset(R.dimen.lenght_size_width)).toFloat() / 2f
            addItemDecoration(OffsetItemDecoration(padding.toInt()))
        }
    }

    /**
     * Receives this widget's user actions; onSizeClick is passed the size currently selected.
     */
    interface SizePickerListener {
        fun onShowOtherColors()

        fun onSizeGuideClick()

        fun onSizeClick(size: SizeBO)

        fun onShowSimilar()

        fun onWishListClick()

        fun onShareClick()
    }
}
