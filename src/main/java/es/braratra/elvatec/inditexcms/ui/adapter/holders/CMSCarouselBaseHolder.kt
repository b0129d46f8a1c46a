/*
 * Binds a carousel CMS widget into a RecyclerView row. bindWidget checks the data and the widget
 * type, then initializeRecycler sizes the items, picks a horizontal linear or a vertical grid
 * layout, replaces the decoration and installs the subclass's adapter. In single-row PAGER mode a
 * snap helper's listener calls onSnapPositionChange, which updates either a "n/total" text
 * indicator or a row of dot ImageViews built by drawPagerIndicator. A separate scroll listener
 * reports the visible range to the holder listener. Tinting, drawable choice and scroll reports
 * read currentWidget, so it must hold a carousel widget before these run.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.entities.CMSUnitMeasurement
import es.braratra.elvatec.inditexcms.entities.bo.CMSBaseWidgetCarouselBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSBaseWidgetCarouselBO.PagerStyle
import es.braratra.elvatec.inditexcms.entities.bo.CMSBaseWidgetCarouselBO.ScrollMode
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.elvatec.inditexcms.ui.adapter.item_decorator.HorizontalSpaceItemDecoration
import es.braratra.elvatec.inditexcms.ui.adapter.item_decorator.VerticalSpaceItemDecoration
import es.braratra.elvatec.inditexcms.ui.widget.CMSPagerSnapHelper
import es.braratra.elvatec.inditexcms.util.CMSSnapOnScrollListener
import es.braratra.elvatec.inditexcms.util.getDefaultPagerIndicatorColor

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * The row layout is inflated into parent without attaching it, and the recycler sizes passed here
 * drive item width and dot count.
 */
abstract class CMSCarouselBaseHolder(
    @LayoutRes layout: Int,
    parent: ViewGroup,
    recyclerWidth: Int,
    recyclerHeight: Int,
    protected val listener: CMSBaseHolder.CMSBaseHolderListener? = null
) : CMSBaseHolder(
    LayoutInflater.from(parent.context).inflate(layout, parent, false),
    recyclerWidth,
    recyclerHeight
), CMSSnapOnScrollListener.OnSnapPositionChangeListener {

    /**
     * Read once per bind; null or empty hides the whole container.
     */
    abstract val dataList: List<*>?
    abstract val recyclerView: RecyclerView

    /**
     * When null, all indicator work is skipped; its first child decides between text mode and dot
     * mode.
     */
    abstract val viewToAddPagerIndicator: ViewGroup?

    abstract fun getAdapter(finalData: List<*>, columnSize: Int, viewAllCategoryId: String?): RecyclerView.Adapter<*>?

    open override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        val dataList = this.dataList
        val mainContainer = viewToApplyBackgroundWidget
        // The listener is called before the type and emptiness checks, so it also hears about
        // widgets that end up hidden or skipped.
        listener?.onCarouselBound(dataList)
        // Without a container or a carousel widget, binding stops and leaves visibility as it was.
        if (mainContainer == null || widget !is CMSBaseWidgetCarouselBO) return
        if (dataList == null || dataList.isEmpty()) {
            mainContainer.visibility = View.GONE
            return
        }
        // Set explicitly because a recycled holder may still be GONE from an earlier empty bind.
        mainContainer.visibility = View.VISIBLE
        initializeRecycler(context, dataList, widget, mainContainer)
    }

    private fun initializeRecycler(context: Context, dataList: List<*>, widget: CMSBaseWidgetCarouselBO, mainContainer: View) {
        var dataList = dataList
        val resources = context.resources
        val recyclerView = this.recyclerView
        val columnSize: Int
        val recyclerWidth: Int = recyclerWidth
        var itemWidth = 0
        val itemDecoration: RecyclerView.ItemDecoration
        if (widget.numberOfRows > 1) {
            // Multi-row grids use at least 3 columns, e.g. numberOfColumns 2.5 floors to 2 and is
            // raised to 3, and 2 rows then cap the list at 6 items; itemWidth stays 0 in this
            // branch.
            columnSize = max(3, floor(widget.numberOfColumns).toInt())
            dataList = dataList.subList(0, min(dataList.size, widget.numberOfRows * columnSize))
            recyclerView.setNestedScrollingEnabled(false)
            itemDecoration = VerticalSpaceItemDecoration(context, resources.getDimension(R.dimen.small).toInt())
        } else {
            // Columns are clamped between 1 and the list size, e.g. 2.5 columns over 5 items gives
            // 2, 0.5 floors to 0 and becomes 1, and 4 columns over 3 items gives 3.
            columnSize = max(1, min(dataList.size, floor(widget.numberOfColumns).toInt()))
            // Without slider, only as many elements as visible columns are loaded
            if (!widget.allowSlider && dataList.size > columnSize) {
                dataList = dataList.subList(0, columnSize)
            }
            // Snapping and the snap listener are attached only in PAGER mode, once per list (a
            // holder bound again keeps them). The snap listener drives onSnapPositionChange.
            if (widget.scrollMode === ScrollMode.PAGER && recyclerView.onFlingListener == null) {
                val snapHelper = CMSPagerSnapHelper()
                snapHelper.attachToRecyclerView(recyclerView)
                recyclerView.addOnScrollListener(
                    CMSSnapOnScrollListener(
                        snapHelper,
                        CMSSnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                        this@CMSCarouselBaseHolder
                    )
                )
            }
            // Removing before adding keeps a rebound holder from registering the same listener
            // twice and reporting each change twice.
            recyclerView.removeOnScrollListener(onRecyclerScrollListener)
            recyclerView.addOnScrollListener(onRecyclerScrollListener)
            // Uses the size after trimming, so the indicator matches what the adapter shows.
            setupPagerIndicator(widget, dataList.size)

            var horizontalSeparation = resources.getDimensionPixelOffset(R.dimen.separation_horizontal_products)
            val spaceBetweenElements = widget.spaceBetweenElements
            if (null != spaceBetweenElements) {
                val separationUnitMeasurement = CMSUnitMeasurement(context, spaceBetweenElements)
                // A percent value is resolved against recyclerWidth; otherwise the measurement's
                // value is truncated to whole pixels.
                horizontalSeparation = if (separationUnitMeasurement.isPercent) separationUnitMeasurement.getValueFromPercent(recyclerWidth, recyclerWidth) else separationUnitMeasurement.value.toInt()
            }

            var start = 0
            val offset = widget.initialOffset
            if (offset != null) {
                val offsetUnitMeasurement = CMSUnitMeasurement(context, offset)
                // The initial offset is resolved the same way and handed to the decoration as its
                // start spacing.
                start = if (offsetUnitMeasurement.isPercent) offsetUnitMeasurement.getValueFromPercent(recyclerWidth, recyclerWidth) else offsetUnitMeasurement.value.toInt()
            }
            itemDecoration = HorizontalSpaceItemDecoration(horizontalSeparation, start)

            val paddingHorizontal = mainContainer.paddingLeft + mainContainer.paddingRight
            // Each gap counts the separation twice, e.g. 3 columns with 8 px give (3 - 1) * 8 * 2
            // = 32 px.
            val separationHorizontal = if (columnSize == 1) 0 else (columnSize - 1) * horizontalSeparation * 2

            val params = mainContainer.layoutParams
            var marginHorizontal = 0
            if (params is ViewGroup.MarginLayoutParams) {
                marginHorizontal = params.rightMargin + params.leftMargin
            }
            // Divides by the unfloored column count, e.g. width 1080, padding 32, no margins, 2.5
            // columns (2 full, one 8 px gap worth 16) give (1080 - 32 - 16) / 2.5 = 412 px.
            itemWidth = ((recyclerWidth - paddingHorizontal - marginHorizontal - separationHorizontal) / widget.numberOfColumns).toInt()
        }

        // A new layout manager is set on every bind, so a rebound holder starts from the new
        // layout.
        recyclerView.layoutManager = getLayoutManager(widget, mainContainer, columnSize)
        // A holder bound again replaces its list's decoration rather than adding a second one
        while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        recyclerView.addItemDecoration(itemDecoration)
        // The adapter gets the trimmed list and, as its second argument, itemWidth (0 for grids).
        recyclerView.setAdapter(getAdapter(dataList, itemWidth, widget.viewAllCategoryId))
    }

    /* BEGIN CAROUSEL PAGER LOGIC */
    private val onRecyclerScrollListener = object : RecyclerView.OnScrollListener() {
        // On each scroll state change, reports the first and last visible positions (-1 if the
        // layout manager isn't linear) with the holder's untrimmed dataList; currentWidget must be
        // non-null here.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val firstVisiblePosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?: (recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() ?: -1
            val lastVisiblePosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                    ?: (recyclerView.layoutManager as? GridLayoutManager)?.findLastVisibleItemPosition() ?: -1
            listener?.onCarouselChangeVisiblePositions(firstVisiblePosition, lastVisiblePosition, newState, dataList, currentWidget!!.id)
        }
    }

    /**
     * The indicator is visible only in PAGER mode and hidden otherwise; with no indicator
     * container nothing happens.
     */
    private fun setupPagerIndicator(widget: CMSBaseWidgetCarouselBO, numItems: Int) {
        viewToAddPagerIndicator?.let { indicatorView ->
            if (widget.scrollMode === ScrollMode.PAGER) {
                indicatorView.visibility = View.VISIBLE
                drawPagerIndicator(indicatorView, numItems, widget.pagerStyle)
            } else {
                indicatorView.visibility = View.GONE
            }
        }
    }

    /**
     * Writes "position/total"; with total 0 the total after the existing "/" is kept, e.g. "3/12"
     * updated with position 4 becomes "4/12", while text without "/" becomes "4/0".
     */
    private fun setProgressToTextIndicator(position: Int, total: Int = 0) {
        viewToAddPagerIndicator?.getChildAt(0)?.let {
            if (it is TextView) {
                val indicatorView = it
                var text: CharSequence? = null
                // Without a total, keep the total already shown after the "/"
                if (total == 0 && indicatorView.text != null && indicatorView.text!!.isNotEmpty() && indicatorView.text.indexOf("/") >= 0) {
                    text = indicatorView.text.subSequence(indicatorView.text.indexOf("/") + 1, indicatorView.text.length).toString()
                }
                indicatorView.text = "$position/${text ?: total}"
            }
        }
    }

    @Suppress("SpellCheckingInspection")
    private fun drawPagerIndicator(indicatorView: ViewGroup, numItems: Int, indicatorStyle: CMSBaseWidgetCarouselBO.PagerStyle) {
        indicatorView.removeAllViews()
        // TEXT style, or more than 10 items in any style, switches to text, e.g. 12 items in
        // CIRCLE style show "1/12".
        if (indicatorStyle === PagerStyle.TEXT || numItems > 10) {
            val layOut = LayoutInflater.from(indicatorView.context).inflate(R.layout.indicator_pager_style_text, indicatorView, false)
            indicatorView.addView(layOut)
            setProgressToTextIndicator(1, numItems)
        } else {
            val context = itemView.context
            val selectDrawable = getSelectedPagerIndicator()
            val unselectDrawable = getUnSelectedPagerIndicator()
            val width: Int
            val dotWidth = if (indicatorStyle === PagerStyle.BOX) {
                width = R.dimen.cms_box_pager_indicator_width
                (context.resources.getDimensionPixelOffset(width))
            } else {
                width = R.dimen.cms_circle_pager_indicator_selected_size
                (context.resources.getDimensionPixelOffset(width))
            }
            // One dot's footprint is its width plus the dot margin on both sides.
            val dotSize = dotWidth + 2 * context.resources.getDimensionPixelOffset(R.dimen.slide_indicator_dots_margin)
            // Dots are limited to what fits across the recycler minus 2, e.g. width 1080 and
            // footprint 40 give 27 - 2 = 25, so 8 items draw 8 dots; a negative count leaves the
            // loop empty.
            val dotsCount = Math.min(recyclerWidth / dotSize - 2, numItems)
            for (i in 0..dotsCount - 1) {
                val image = ImageView(context)
                // Only the first dot starts selected, and only it is tinted at first.
                image.setBackground(getDrawableToIndicator(if (i == 0) selectDrawable else unselectDrawable, i == 0))
                val params: LinearLayout.LayoutParams
                if (indicatorStyle === PagerStyle.BOX) {
                    params = LinearLayout.LayoutParams(dotWidth,
                        context.resources.getDimensionPixelOffset(R.dimen.cms_box_pager_indicator_height)
                    )
                } else {
                    params = LinearLayout.LayoutParams(dotWidth, context.resources.getDimensionPixelOffset(R.dimen.cms_circle_pager_indicator_selected_size))
                }
                params.setMargins(context.resources.getDimensionPixelOffset(R.dimen.slide_indicator_dots_margin),
                    0, context.resources.getDimensionPixelOffset(R.dimen.slide_indicator_dots_margin), 0)
                image.layoutParams = params
                indicatorView.addView(image, params)
            }
        }
    }

    /**
     * mutate() keeps the color filter from reaching other drawables loaded from the same resource;
     * Color.parseColor throws on a tint string it cannot parse.
     */
    private fun getDrawableToIndicator(drawableResId: Int, applyTintColor: Boolean): Drawable {
        val context = itemView.context
        val drawable = context.resources.getDrawable(drawableResId).mutate()
        val tintColor = getPagerTintColor()
        if (!TextUtils.isEmpty(tintColor) && applyTintColor) {
            drawable.setColorFilter(Color.parseColor(tintColor), PorterDuff.Mode.SRC_IN)
        }
        return drawable
    }

    /**
     * Uses the widget's own tint when non-empty, otherwise the default color for this widget.
     */
    private fun getPagerTintColor(): String? {
        val widget = currentWidget
        return if (TextUtils.isEmpty(widget!!.getPagerTintColor()))
            getDefaultPagerIndicatorColor(itemView.context, widget)
        else
            widget.pagerTintColor
    }

    /**
     * Fewer than 2 rows gives a horizontal list; otherwise a vertical grid with max(1, columnSize)
     * spans.
     */
    private fun getLayoutManager(widget: CMSBaseWidgetCarouselBO, mainContainer: View, columnSize: Int): RecyclerView.LayoutManager {
        if (widget.numberOfRows < 2) {
            return LinearLayoutManager(mainContainer.context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            return GridLayoutManager(mainContainer.context, max(1, columnSize), LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * The `as` cast throws if currentWidget isn't a carousel widget; BOX style picks box shapes,
     * any other style picks circles.
     */
    private fun getSelectedPagerIndicator(): Int {
        if ((currentWidget as CMSBaseWidgetCarouselBO).pagerStyle === PagerStyle.BOX) {
            return R.drawable.shape_box_slides_indicator
        } else {
            return R.drawable.cms_shape_circle_slides_indicator
        }
    }

    private fun getUnSelectedPagerIndicator(): Int {
        if ((currentWidget as CMSBaseWidgetCarouselBO).pagerStyle === PagerStyle.BOX) {
            return R.drawable.shape_box_empty_slides_indicator
        } else {
            return R.drawable.cms_shape_circle_empty_slides_indicator
        }
    }

    /**
     * Called by the snap listener attached in PAGER mode with the snapped position.
     */
    override fun onSnapPositionChange(position: Int) {
        selectDot(position)
    }

    /**
     * Text mode shows the 1-based position; dot mode unselects every dot, then highlights one, so
     * a position past the last dot leaves none selected.
     */
    private fun selectDot(position: Int) {
        viewToAddPagerIndicator?.let { indicatorView ->
            if (indicatorView.getChildAt(0) is TextView) {
                setProgressToTextIndicator(position + 1)
            } else {
                resetDotStates()
                activateDotState(position)
            }
        }
    }

    private fun resetDotStates() {
        viewToAddPagerIndicator?.let { indicatorView ->
            for (position in 0 until indicatorView.childCount) {
                resetDotState(position)
            }
        }
    }

    /**
     * Positions outside the dot range are ignored; each dot gets the tinted unselected drawable
     * and the unselected size.
     */
    private fun resetDotState(position: Int) {
        viewToAddPagerIndicator?.let { indicatorView ->
            if (position >= 0 && position < indicatorView.childCount) {
                val image = indicatorView.getChildAt(position) as ImageView
                image.setBackground(getDrawableToIndicator(getUnSelectedPagerIndicator(), true))
                setIndicatorSize(image, R.dimen.cms_circle_pager_indicator_unselected_size, R.dimen.cms_circle_pager_indicator_unselected_size)
            }
        }
    }

    /**
     * The snapped dot gets the tinted selected drawable and the larger selected size.
     */
    private fun activateDotState(position: Int) {
        viewToAddPagerIndicator?.let { indicatorView ->
            if (position >= 0 && position < indicatorView.childCount) {
                val image = indicatorView.getChildAt(position) as ImageView
                image.setBackground(getDrawableToIndicator(getSelectedPagerIndicator(), true))
                setIndicatorSize(image, R.dimen.cms_circle_pager_indicator_selected_size, R.dimen.cms_circle_pager_indicator_selected_size)
            }
        }
    }

    /**
     * Dimensions are converted to pixels and truncated; reassigning layoutParams makes the view
     * lay out again with the new size.
     */
    private fun setIndicatorSize(image: ImageView, @DimenRes width: Int, @DimenRes height: Int) {
        val layoutParams = image.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = itemView.resources.getDimension(width).toInt()
        layoutParams.height = itemView.resources.getDimension(height).toInt()
        image.layoutParams = layoutParams
    }
    /* END CAROUSEL PAGER LOGIC */
}
