/*
 * Shows feature filters as rows with an image, a title and an optional more-info icon, and dims
 * every row except the selected one. The itemSelected field is shared between the holders and
 * binding. A tap passes the row's item to onFilterClick, then toggles or moves the selection and
 * asks for the affected rows to rebind. On rebind, bindViewHolder recomputes each row's alpha. The
 * more-info icon reports the URL and title to onMoreInfoClick and opens the URL in
 * WebViewWidgetActivity when the row's activity is usable.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.activity
import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ProductFeatureFilterBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.widget.webview.view.WebViewWidgetActivity
import es.braratra.elvatec.util.ViewUtils

import elvatec.sdos.es.imageloader.extensions.loadImage

class ProductFeatureCarouselFilterAdapter(data: List<ProductFeatureFilterBO>,
        private val onFilterClick: ((ProductFeatureFilterBO?) -> Unit)? = null) :
        RecyclerBaseAdapter<ProductFeatureFilterBO, ProductFeatureCarouselFilterAdapter.ViewHolder>(data) {

    // 0 means that no item is selected
    var itemSelected = 0

    /**
     * Receives the more-info URL and the item's attribute value, or an empty string when there is
     * none; the owner sets it after construction.
     */
    var onMoreInfoClick: ((url: String, customKo: String) -> Unit)? = null

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.row_filter_product_feature_carousel, parent, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: ViewHolder, item: ProductFeatureFilterBO, position: Int) {

        holder.itemImage.loadImage(item.imageUrl)

        holder.itemTitleLabel.text = item.attributeBO?.value

        // A row is at full alpha when nothing is selected or when it is the selected row; with
        // itemSelected 2, row 2 is at 1 and the others are at 0.6.
        val alpha = if (itemSelected == 0 || itemSelected == position) ALPHA_ENABLED else ALPHA_DISABLED
        ViewUtils.setAlpha(alpha, holder.itemImage, holder.itemTitleLabel, holder.itemMoreInfoImage, holder.itemRow)

        // Uses the same isNotEmpty check on moreInfoUrl that moreInfoOnClick applies before
        // reporting.
        holder.itemMoreInfoImage.setVisible(item.moreInfoUrl.isNotEmpty())
    }

    /**
     * Inner so it can read and write the adapter's itemSelected and reach its callbacks.
     */
    inner class ViewHolder(view: View) : BaseViewHolder<ProductFeatureFilterBO>(view) {

        @BindView(R.id.filter_product_feature_carousel__container__item)
        lateinit var itemRow: CardView

        @BindView(R.id.filter_product_feature_carousel__img__item)
        lateinit var itemImage: ImageView

        @BindView(R.id.filter_product_feature_carousel__label__title)
        lateinit var itemTitleLabel: TextView

        @BindView(R.id.filter_product_feature_carousel__img__more_info)
        lateinit var itemMoreInfoImage: ImageView

        init {
            // Fills the @BindView fields and wires moreInfoOnClick through
            // ProductFeatureCarouselFilterAdapter$ViewHolder_ViewBinding; this must happen before
            // any bind touches the fields.
            ButterKnife.bind(this, view)
        }

        override fun onClick(view: View) {
            super.onClick(view)
            // The carousel's view applies the row tapped (again on the selected row: see all).
            onFilterClick?.invoke(getItem())

            // Saved before the change so the previously selected row can be redrawn.
            val pastSelected = itemSelected
            // Position 0 doubles as "no selection", so tapping the first row or the already
            // selected row clears it; with itemSelected 3, a tap on row 3 sets it to 0 and every
            // row returns to full alpha.
            val shouldUnselect = itemSelected == adapterPosition || adapterPosition == 0

            if (shouldUnselect) {
                this@ProductFeatureCarouselFilterAdapter.itemSelected = 0
                notifyDataSetChanged()
            } else if (adapterPosition > 0) {
                itemSelected = adapterPosition
                if (pastSelected == 0) {
                    notifyDataSetChanged() // Every row changes its alpha when leaving the no-selection state
                } else {
                    // Moving the selection between two rows changes only those two alphas; going
                    // from 2 to 5 redraws rows 2 and 5.
                    notifyItemChanged(pastSelected)
                    notifyItemChanged(itemSelected)
                }
            }
        }

        @OnClick(R.id.filter_product_feature_carousel__img__more_info)
        fun moreInfoOnClick() {

            val moreInfoUrl = getItem().moreInfoUrl
            if (moreInfoUrl.isNotEmpty()) {
                onMoreInfoClick?.invoke(moreInfoUrl!!, getItem().attributeBO?.value ?: "")
            }

            // Runs regardless of the check above, so the web view opens whenever the row's
            // activity passes ViewUtils.canUse.
            itemView.activity.takeIf { ViewUtils.canUse(it) }?.let {
                WebViewWidgetActivity.startUrl(
                    it,
                    getItem().moreInfoUrl,
                    getItem().attributeBO?.value ?: ""
                )
            }
        }
    }

    companion object {

        /**
         * Applied by bindViewHolder to all four views of a row.
         */
        const val ALPHA_ENABLED = 1F
        const val ALPHA_DISABLED = .6F
    }
}
