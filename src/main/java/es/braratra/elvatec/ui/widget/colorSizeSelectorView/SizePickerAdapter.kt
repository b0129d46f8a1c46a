/*
 * Shows a list of sizes, either by name or, in size-type mode, by a short and a long size-type
 * text, each mode using its own row layout selected through the view type. Each row's label
 * colour, out-of-stock view and notify icon follow the size's stock state. The row at
 * selectPosition gets its own label colour. Taps only report the position to the listener; the
 * caller then calls selectPosition, which rebinds every row. updateData replaces the list and the
 * mode together.
 */
package es.braratra.elvatec.ui.widget.colorSizeSelectorView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.util.RTextLookup
import es.braratra.elvatec.util.ResourceUtil

class SizePickerAdapter(
    var data: List<SizeBO>,
    private var isSizeType: Boolean = false,
    private val listener: SizePickerAdapterListener
) : RecyclerView.Adapter<SizePickerAdapter.ColorViewHolder>() {


    interface SizePickerAdapterListener {
        fun onSizeClick(position: Int)
    }

    /**
     * Defaults to 0, so the first row is drawn as selected until selectPosition is called;
     * updateData does not reset it.
     */
    private var selectPosition: Int = 0

    fun selectPosition(position: Int) {
        selectPosition = position
        // Every row is rebound because the previously selected position is not kept.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val layout = if (viewType == 1) R.layout.row_view_picker_size_type else R.layout.row_view_picker_size

        val inflate: View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ColorViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // All rows share one type, so switching isSizeType through updateData makes rows use the
        // other layout.
        return if (isSizeType) 1 else 0
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val sizeItem = data[position]

        setupName(holder, sizeItem)
        setupStatus(sizeItem, holder)
        // setupStatus has already applied the unselected colour; this overrides it with black for
        // an in-stock selected row. A selected row without stock keeps the out-of-stock colour, so
        // it looks the same as an unselected one.
        if (selectPosition == position) {
            val color = if (sizeItem.hasStock()) R.color.black else R.color.size_out_stock
            holder.sizeLabel.setTextColor(ResourceUtil.getColor(color))
        } else {
            setUpOffsetTextColor(sizeItem, holder)
        }
    }

    fun updateData(data: List<SizeBO>, isSizeType: Boolean) {
        this.data = data
        this.isSizeType = isSizeType
        notifyDataSetChanged()
    }

    private fun setupStatus(size: SizeBO, holder: ColorViewHolder) {
        // The notify icon shows only when a size has no stock and is back soon or coming soon. The
        // out-of-stock view shows whenever the size has no stock, because show already implies
        // that.
        val show = !size.hasStock() && (size.isBackSoon() || size.isComingSoon())
        holder.emailIcon.setVisible(show)
        holder.outStockView.setVisible(show || size.hasStock().not())
        setUpOffsetTextColor(size, holder)
    }

    private fun setUpOffsetTextColor(size: SizeBO, holder: ColorViewHolder) {
        holder.sizeLabel.setTextColor(ResourceUtil.getColor(if (size.hasStock()) R.color.size_unselected else R.color.size_out_stock))
    }

    private fun setupName(holder: ColorViewHolder, size: SizeBO) {
        // In size-type mode both texts come from the size type through RTextLookup string
        // resources and the size name is not used; otherwise the second label is hidden.
        holder.sizeTypeLabel.setVisible(isSizeType)
        if (isSizeType) {
            holder.sizeLabel.text = ResourceUtil.getString(RTextLookup.getSizeTypeShortTextResource(size.sizeType))
            holder.sizeTypeLabel.text = ResourceUtil.getString(RTextLookup.getSizeTypeLongDescriptionResource(size.sizeType))
        } else {
            holder.sizeLabel.text = size.name
        }
    }

    inner class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.row_picker_size__label__size)
        lateinit var sizeLabel: TextView

        @BindView(R.id.row_picker_size__label__size_type)
        lateinit var sizeTypeLabel: TextView

        @BindView(R.id.row_picker_size__view__out_stock)
        lateinit var outStockView: View

        @BindView(R.id.row_picker_size__image__notify)
        lateinit var emailIcon: ImageView

        init {
            ButterKnife.bind(this, view)
            view.setOnClickListener {
                val position = adapterPosition
                // A tap that arrives while the row has no current adapter position is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onSizeClick(position)
                }
            }
        }
    }
}
