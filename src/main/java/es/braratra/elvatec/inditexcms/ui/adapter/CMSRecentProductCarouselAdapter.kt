/*
 * Adapter for a horizontal product carousel that fills fixed-width rows from a list of
 * CMSProductBO. Each row is inflated with its width forced to horizontalSizeColumn. On bind, the
 * row loads the image through CMSImageHelper, sets the name, and shows or hides the price. A click
 * on a row's container sends the product at that holder's current position to the optional
 * listener.
 */
package es.braratra.elvatec.inditexcms.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper

class CMSRecentProductCarouselAdapter(
    private val horizontalSizeColumn: Int,
    val data: List<CMSProductBO>,
    val listener: CMSBaseHolder.CMSBaseHolderListener?
) : RecyclerView.Adapter<CMSRecentProductCarouselAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.cms_row_recent_item_carousel, parent, false).apply {
                // The inflate call passes the parent without attaching, so the view receives
                // layout params from the parent, and the width can be overridden for every row.
                layoutParams.width = horizontalSizeColumn
            }
    )

    override fun getItemCount(): Int = this.data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(data[position]) {
            // When the URL is null or empty, the image load is skipped entirely.
            this.carouselImageUrl?.takeUnless { it.isEmpty() }?.let { carouselImageUrl ->
                CMSImageHelper.loadImage(
                    holder.itemView.context,
                    carouselImageUrl,
                    holder.productImageView
                )
            }
            holder.productNameView.text = this.name
            // Visibility is reset on both branches because recycled holders may arrive with the
            // price hidden from an earlier item; GONE removes the price's space as well.
            if (this.price.isNullOrEmpty().not()) {
                holder.productPriceView.text = this.price
                holder.productPriceView.visibility = View.VISIBLE
            } else {
                holder.productPriceView.visibility = View.GONE
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup runs once per holder, on first read from bind or init.
         */
        val productImageView: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.cms_item__image__product)
        }

        val containerView: ConstraintLayout by lazy {
            itemView.findViewById<ConstraintLayout>(R.id.cms_item__container__parent)
        }

        val productNameView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.cms_item__label__product_name)
        }

        val productPriceView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.cms_item__label__product_price)
        }

        init {
            this.containerView.setOnClickListener {
                // adapterPosition is read when the click happens, so the product reflects the
                // holder's current slot; the inner class gives access to the adapter's data and
                // listener.
                listener?.onProductClick(data[adapterPosition])
            }
        }
    }
}
