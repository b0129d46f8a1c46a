/*
 * Binds each colour attribute into a circle whose selected state mirrors the filter manager, and
 * turns a tap into a toggle on that manager, a rebind of every row, a change notification and a
 * preview over the grid's current products. Which manager is used is decided on each access: the
 * one assigned to attributeFilterManager when set, else the app-wide one.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import es.braratra.elvatec.ui.widget.filter.util.FilterColorUrlImageGenerator

/**
 * The colours of a colour filter row as circles with the colour's picture. A tap chooses or drops
 * the colour; when the choice would leave no product of the grid, onNoProducts is told.
 */
class ColorCircleAdapter(
    private var data: List<AttributeBO>,
    val filterProducts: (List<ProductBundleBO>) -> List<ProductBundleBO>,
    private val previewFilterProducts: (List<ProductBundleBO>) -> List<ProductBundleBO>,
    private val onNoProducts: () -> Unit,
    val applyFiltersAndDismiss: () -> Unit,
    private val filterColorUrlImageGenerator: FilterColorUrlImageGenerator,
) : RecyclerView.Adapter<ColorCircleAdapter.ColorViewHolder>() {

    /**
     * While null, binding and taps use the app component's filter manager; assigning it redirects
     * both to the given manager.
     */
    var attributeFilterManager: ModularFilterManager? = null
    var filterBottomSheetDialogListener: BaseFilterWidget.FilterWidgetListener? = null

    /**
     * With the default colours the circle shows the colour group's own picture rather than the
     * value's.
     */
    var defaultColorsFilter: Boolean = false

    /**
     * Re-read on every access rather than kept, so a manager assigned after the adapter is made
     * takes effect on the next bind or tap.
     */
    private val filterManager: ModularFilterManager
        get() = attributeFilterManager ?: DIManager.getAppComponent().modularFilterManager

    /**
     * Replaces the whole list and rebinds every row.
     */
    fun setData(data: List<AttributeBO>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
        ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_filter_color_circle, parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    private fun onColorClick(item: AttributeBO, products: List<ProductBundleBO>) {
        val manager = filterManager
        // Toggle: a chosen colour is dropped, any other is added.
        if (manager.isFilterSelected(item)) manager.removeSelectedFilter(item) else manager.addSelectedFilter(item)
        // Rebinds every row so each circle's selected state is read again from the manager.
        notifyDataSetChanged()
        manager.notifySelectedFiltersChanged()
        // Only checked when the grid has products: with 12 products and a preview of 0,
        // onNoProducts runs; with a preview of 3, or an empty grid, nothing happens.
        if (products.isNotEmpty() && previewFilterProducts(products).isEmpty()) {
            onNoProducts()
        }
    }

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.row_filter_color_circle__img__color)
        private val name: TextView = itemView.findViewById(R.id.row_filter_color_circle__label__name)

        fun bind(item: AttributeBO) {
            // The name's string form when present, else the raw value.
            name.text = item.name?.toString() ?: item.value
            itemView.isSelected = filterManager.isFilterSelected(item)
            // With defaultColorsFilter on, the picture comes from the group filter when there is
            // one, else from the value itself.
            val url = filterColorUrlImageGenerator.generateImageUrl(if (defaultColorsFilter) item.groupFilter ?: item else item)
            // An empty url clears the image, so a recycled circle does not keep the previous
            // colour's picture.
            if (url.isNotEmpty()) Glide.with(image).load(url).into(image) else image.setImageDrawable(null)
            itemView.setOnClickListener {
                // The grid's products, which the choice is previewed on.
                onColorClick(item, DIManager.getAppComponent().productManager.products)
            }
        }
    }
}
