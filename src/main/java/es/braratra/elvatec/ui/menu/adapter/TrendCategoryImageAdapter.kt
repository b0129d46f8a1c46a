/*
 * Shows categories as titled image tiles in a recycler list, two per row, each image sized from
 * the screen width with a 3:2 shape. Image URLs come from the app component's multimedia manager
 * by category id, and a click passes the category to the listener and then logs a trending click.
 * The holder's view fields are filled by ButterKnife when the holder is created.
 */
package es.braratra.elvatec.ui.menu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.quaravo.ecommerce.uterque.R

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ScreenUtils

import elvatec.sdos.es.imageloader.extensions.loadImage

class TrendCategoryImageAdapter(data: List<CategoryBO>, private val listener: TrendCategoryImageAdapterListener) : RecyclerBaseAdapter<CategoryBO, TrendCategoryImageAdapter.TrendCategoryAdapterViewHolder> (data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): TrendCategoryAdapterViewHolder {
        return TrendCategoryAdapterViewHolder.createViewHolder(parent)
    }

    override fun bindViewHolder(holder: TrendCategoryAdapterViewHolder, item: CategoryBO, position: Int) {
        holder.titleLabel.text = item.name

        setupImage(item, holder)

        // No click lock here, unlike the round image adapter; each tap reaches the listener and
        // the analytics call.
        holder.itemView.setOnClickListener {
            listener.onSelectCategory(item)
            AnalyticsHelper.homeTrendingCategoryClick(item)
        }

    }

    private fun setupImage(item: CategoryBO, holder: TrendCategoryAdapterViewHolder) {
        val imageUrl = getImageUrl(item)
        holder.image.layoutParams.width = rowWidth
        // Height is the width divided by 1.5; e.g. a 480 px wide image is 320 px high.
        holder.image.layoutParams.height = (rowWidth/1.5).toInt()

        holder.image.loadImage(imageUrl)
    }

    private fun getImageUrl(item: CategoryBO): String {
        val multimediaManager = DIManager.getAppComponent().multimediaManager
        return multimediaManager.getTrendImageUrl(item.id)
    }

    interface TrendCategoryImageAdapterListener {
        fun onSelectCategory(categoryBO: CategoryBO)
    }

    class TrendCategoryAdapterViewHolder(itemView: View) : BaseViewHolder<CategoryBO>(itemView) {
        @BindView(R.id.row_trending__img) lateinit var image: ImageView
        @BindView(R.id.row_trending__label) lateinit var titleLabel: TextView

        init {
            // Must run before bindViewHolder touches image or titleLabel, since those lateinit
            // fields stay unset until bound.
            ButterKnife.bind(this, itemView)
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): TrendCategoryAdapterViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(es.braratra.elvatec.R.layout.row_trend_category_image, parent, false)
                return TrendCategoryAdapterViewHolder(itemView)
            }
        }
    }

    companion object {
        private const val ELEMENTS = 2
        private const val MARGIN = 40
        /**
         * Computed once when the companion initializes; e.g. a 1080 px screen minus 40 dp at 3x
         * density (120 px) gives (1080 - 120) / 2 = 480 px.
         */
        private val rowWidth: Int = (ScreenUtils.getRealScreenSize(QuaravoApplication.get().applicationContext).x - ScreenUtils.dpToPx(MARGIN)) / ELEMENTS
    }

}
