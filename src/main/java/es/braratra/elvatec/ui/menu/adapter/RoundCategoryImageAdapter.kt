/*
 * Shows categories as titled image tiles in a recycler list, in one of two modes fixed at
 * construction. In selectable mode a click toggles the category in the adapter's own selection
 * list, logs apply or delete analytics, notifies the listener and rebinds all rows to redraw the
 * highlight. Otherwise a click notifies the listener and logs a trending click, and rows are sized
 * to a quarter of the usable screen width. Both modes share an 800 ms click lock.
 */
package es.braratra.elvatec.ui.menu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.getTrendingImageFromAttachment
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils

import elvatec.sdos.es.imageloader.extensions.loadImage

class RoundCategoryImageAdapter(data: List<CategoryBO>, private val listener: RoundCategoryImageAdapterListener, private val selectable: Boolean) : RecyclerBaseAdapter<CategoryBO, RoundCategoryImageAdapter.RoundCategoryAdapterViewHolder> (data) {
    /**
     * One flag for the whole adapter, so a click on any row blocks clicks on all rows until
     * resetClickActionAllowed turns it back on.
     */
    private var isClickActionAllowed= true
    private val selectedCategories = mutableListOf<CategoryBO>()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): RoundCategoryAdapterViewHolder {
        return RoundCategoryAdapterViewHolder.createViewHolder(parent)
    }

    override fun bindViewHolder(holder: RoundCategoryAdapterViewHolder, item: CategoryBO, position: Int) {
        holder.tvTitle?.text = item.name

        val imageUrl = getImageUrl(item)

        if (selectable) {
            var imagePadding = 0
            // Unselected rows are reset to the plain background with no padding, so a recycled
            // view does not keep the highlight of the category it showed before.
            var background = ResourceUtil.getDrawable(R.drawable.white_radius)
            if(selectedCategories.contains(item)) {
                // The selection frame follows the shared rounding shape: circular tiles get the
                // round frame with R.dimen.min padding, square tiles the square frame with
                // R.dimen.micro_ultra padding.
                if(roundingParams.roundAsCircle){
                    background = ResourceUtil.getDrawable(R.drawable.bg_image_selected)
                    imagePadding = ResourceUtil.getDimen(R.dimen.min)
                } else {
                    background = ResourceUtil.getDrawable(R.drawable.bg_image_selected_square)
                    imagePadding = ResourceUtil.getDimen(R.dimen.micro_ultra)
                }
            }
            holder.imageContainer?.setPadding(imagePadding, imagePadding, imagePadding, imagePadding)
            holder.imageContainer?.background = background
        } else {
            holder.itemView.layoutParams.width = rowWidth
        }

        holder.image?.hierarchy?.setRoundingParams(roundingParams)
        holder.image.loadImage(imageUrl)
        holder.itemView.setOnClickListener {
            if (isClickActionAllowed) {
                if (selectable) {
                    selectCategory(item)
                } else {
                    listener.onSelectCategory(item)
                    AnalyticsHelper.homeTrendingCategoryClick(item)
                }
                resetClickActionAllowed()
            }
        }
    }

    // Ignores further clicks until the delay has passed
    private fun resetClickActionAllowed() {
        isClickActionAllowed = false
        LooperUtils.runOnUiDelayed(Runnable {
            isClickActionAllowed = true
        }, 800L)
    }

    /**
     * Toggles membership, so a second call for the same category removes it again;
     * notifyDataSetChanged is needed because the selection background is applied only in
     * bindViewHolder.
     */
    private fun selectCategory(item: CategoryBO) {
        if(selectedCategories.contains(item)){
            selectedCategories.remove(item)
            AnalyticsHelper.onDeleteFeaturedCategoryClicked(item)
        } else {
            selectedCategories.add(item)
            AnalyticsHelper.onApplyFeaturedCategoryClicked(item)
        }
        listener.onSelectCategory(item)

        notifyDataSetChanged()
    }

    private fun getImageUrl(item: CategoryBO): String {
        val store = DIManager.getAppComponent().sessionData.store
        // Three cases, checked in order: the attachment image when the resource flag allows it and
        // one exists; in selectable mode the visual filter image with the session timestamp as a
        // query value; otherwise the trending image, e.g. id 42 gives the static URL followed by
        // /menu/trending/42.jpg.
        return if (ResourceUtil.getBoolean(R.bool.trending_image_coming_from_attachment) && getTrendingImageFromAttachment(item) != null) {
            store.staticUrl + getTrendingImageFromAttachment(item)
        } else if (selectable) {
            val session = Session.store()
            "${store.staticUrl}$VISUAL_FILTER_URL${item.id}.jpg?t=${session?.timeStamp}"
        } else {
            "${store.staticUrl}$TRENDING_URL${item.id}.jpg"
        }
    }

    /**
     * Null is ignored; a non-null category goes through the same toggle as a click, including the
     * listener call and the analytics event.
     */
    fun setSelectedCategory(category: CategoryBO?) {
        category?.let {selectCategory(it)}
    }

    interface RoundCategoryImageAdapterListener {
        fun onSelectCategory(categoryBO: CategoryBO)
    }

    class RoundCategoryAdapterViewHolder(itemView: View) : BaseViewHolder<CategoryBO>(itemView) {
        var image: SimpleDraweeView? = itemView.findViewById(R.id.row_trending__img)
        var tvTitle: TextView? = itemView.findViewById(R.id.row_trending__label)
        var imageContainer: View? = itemView.findViewById(R.id.row_trending__container__img)

        companion object {
            fun createViewHolder(parent: ViewGroup): RoundCategoryAdapterViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_round_category_image, parent, false)
                return RoundCategoryAdapterViewHolder(itemView)
            }
        }
    }

    companion object {
        private const val ELEMENTS = 4
        private const val MARGINS = 2* 8
        /**
         * Computed once when the companion initializes; e.g. a 1080 px wide screen at 3x density
         * loses 48 px of margin, giving (1080 - 48) / 4 = 258 px per row.
         */
        private val rowWidth: Int = (ScreenUtils.getRealScreenSize(QuaravoApplication.get().applicationContext).x - ScreenUtils.dpToPx(MARGINS)) / ELEMENTS
        private const val TRENDING_URL = "/menu/trending/"
        private const val VISUAL_FILTER_URL = "/itxwebstandard/images/visual_filters/"
        private const val CORNER_RADIUS = 5f
        private const val CORNER_RADIUS_SQUARE = 34f
        /**
         * Shared by every instance and read in bindViewHolder; only the circle variant sets
         * roundAsCircle, which also picks the circular selection frame.
         */
        val roundingParams = if(!ResourceUtil.getBoolean(R.bool.show_filter_like_a_circle)) RoundingParams.fromCornersRadius(
            CORNER_RADIUS_SQUARE
        ) else RoundingParams.fromCornersRadius(
            CORNER_RADIUS
        ).also { it.roundAsCircle = true }
    }

}
