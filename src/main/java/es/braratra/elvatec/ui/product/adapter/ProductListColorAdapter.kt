/*
 * Shows a product's colours as small round images in a horizontal cell list. setColors replaces
 * the colours and the product together and redraws every row. Each bind marks the colour whose id
 * matches the product's chosen one. A colour with an image URL loads it through Glide, cropped to
 * a circle. The others show a plain light-grey oval.
 */
package es.braratra.elvatec.ui.product.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * The colours of a product in a product cell: a small circle each, with the colour's picture when
 * it has one; the product's selected colour is marked.
 */
class ProductListColorAdapter : RecyclerView.Adapter<ProductListColorAdapter.ColorViewHolder>() {

    private var colors: List<ColorBO> = emptyList()
    private var product: ProductBundleBO? = null

    fun setColors(colors: List<ColorBO>?, product: ProductBundleBO?) {
        // A null list shows no colours.
        this.colors = colors.orEmpty()
        this.product = product
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
        ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_product_list_color, parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        // The chosen colour is colorIdSelected, falling back to defaultColorId. Without a product
        // both are null, so the comparison is against null.
        holder.bind(colors[position], colors[position].id == (product?.colorIdSelected ?: product?.defaultColorId))
    }

    override fun getItemCount(): Int = colors.size

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.row_product_list_color__img__color)

        fun bind(color: ColorBO, selected: Boolean) {
            itemView.isSelected = selected
            image.contentDescription = color.name
            val url = color.image?.url
            if (url.isNullOrEmpty()) {
                // Clearing the Glide request first stops a load started for this row's previous
                // colour from replacing the grey placeholder when it finishes.
                Glide.with(image).clear(image)
                image.setImageDrawable(GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.LTGRAY)
                })
            } else {
                // circleCrop gives loaded pictures the same round shape as the grey placeholder.
                Glide.with(image).load(url).circleCrop().into(image)
            }
        }
    }
}
