/*
 * Shows a product bundle's colours as rows of R.layout.row_color_selector; RecyclerBaseAdapter
 * gets a mutable copy of the bundle's colours, or an empty list when it has none. Each bind sets
 * the colour name, marks the row selected by comparing ids, and loads a swatch whose URL the
 * multimedia manager builds from the colour image and the product reference.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import elvatec.sdos.es.imageloader.extensions.loadImage
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

/**
 * The colours of a product to choose from: the swatch and name of each; the colour shown now is
 * selected.
 */
class ColorSelectorAdapter(private val product: ProductBundleBO) :
    RecyclerBaseAdapter<ColorBO, ColorSelectorAdapter.ColorViewHolder>(product.colors.orEmpty().toMutableList()) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ColorViewHolder =
        ColorViewHolder(layoutInflater.inflate(R.layout.row_color_selector, parent, false))

    override fun bindViewHolder(holder: ColorViewHolder, item: ColorBO, position: Int) {
        holder.name.text = item.name
        // Selection is worked out at bind time from the bundle's currentColorId, so a change of
        // colour shows only once the rows are bound again.
        holder.itemView.isSelected = item.id == product.currentColorId
        // A colour without an image, or one whose URL comes back null, makes no load call for this
        // row.
        item.image?.let { image ->
            DIManager.getAppComponent().multimediaManager.getColorImageUrl(image, product.productReference)
                ?.let { holder.image.loadImage(it) }
        }
    }

    class ColorViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<ColorBO>(itemView) {
        val image: ImageView = itemView.findViewById(R.id.row_color_selector__img__color)
        val name: TextView = itemView.findViewById(R.id.row_color_selector__label__name)
    }
}
