/*
 * Shows colour swatches in a list, keeps one selected, and reports that colour through
 * onColorSelected. A tap redraws the old and new rows and moves lastSelectedColorPosition. Binding
 * the row at that position marks it selected and calls the callback. The callback therefore fires
 * on every bind of the selected row, not only on a tap. Position 0 starts selected, so the first
 * colour is reported as soon as it is bound.
 */
package es.braratra.elvatec.ui.product.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.android.project.common.android.util.ColorUtils
import es.braratra.android.project.model.customizeproduct.CustomizableProductColorBO
import es.braratra.elvatec.R
import es.braratra.elvatec.util.AppUtils

class ProductCustomizationsColorAdapter(
    data: List<CustomizableProductColorBO>,
    val onColorSelected: (CustomizableProductColorBO) -> Unit,
    ): RecyclerView.Adapter<ProductCustomizationsColorAdapter.ColorViewHolder>(){

    /**
     * Hears the colour chosen.
     */
    interface OnItemSelectedListener {
        fun onNewItemSelected(color: CustomizableProductColorBO)
    }

    /**
     * The colours are set later (updateData); theme 1 draws them as squares, any other as circles.
     */
    constructor(theme: Int, listener: OnItemSelectedListener) : this(emptyList(), listener::onNewItemSelected) {
        // Runs after the property initializers, so this value replaces THEME_CIRCLE.
        this.theme = theme
    }

    private var theme: Int = THEME_CIRCLE

    private val colors = data.toMutableList()
    /**
     * Index of the selected swatch; starts at the first colour.
     */
    private var lastSelectedColorPosition = 0

    inner class ColorViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.row_color__view__color)
        lateinit var colorView: View

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                // The old row is redrawn as well, so it loses its selected state once the position
                // moves.
                notifyItemChanged(lastSelectedColorPosition)
                lastSelectedColorPosition = adapterPosition
                notifyItemChanged(adapterPosition)
            }
        }

        fun bind(color: CustomizableProductColorBO, position: Int) {
            val colorHex = ColorUtils.safeParseColor(color.hex)
            colorView.setBackgroundResource(if (theme == THEME_SQUARE) R.drawable.shape_customization_color_square else R.drawable.shape_customization_color_circle)
            // If the hex can't be parsed, the exception is only logged, and the row is neither
            // marked selected nor reported.
            try {
                colorView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
                itemView.isSelected = position == lastSelectedColorPosition
                if(itemView.isSelected) {
                    onColorSelected(colors[adapterPosition])
                }
            } catch (exception: Throwable) {
                AppUtils.log(exception)
            }
        }

        /**
         * Redraws both rows without changing lastSelectedColorPosition.
         */
        fun updateSelectedColorUI(adapterPosition: Int) {
            notifyItemChanged(lastSelectedColorPosition)
            notifyItemChanged(adapterPosition)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_color, parent, false)
        return ColorViewHolder(view)
    }

    override fun getItemCount() = colors.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = colors[position]
        holder.bind(color, position)
    }

    fun updateData(data: List<CustomizableProductColorBO>) {
        colors.clear()
        colors.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * When several swatches share the hex, the last one becomes selected. Only matching rows are
     * redrawn here, not the previously selected one.
     */
    fun selectColorByHex(hex: String) {
        colors.forEachIndexed { index, customizableProductColorBO ->
            if(customizableProductColorBO.hex == hex) {
                lastSelectedColorPosition = index
                notifyItemChanged(index)
            }
        }
    }

    companion object {
        const val THEME_CIRCLE = 0
        const val THEME_SQUARE = 1
    }
}
