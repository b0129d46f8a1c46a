/*
 * Shows the sizes of a product as a list with a header row, and reports the size the user taps.
 * onCreateViewHolder picks the header or the size row layout by view type. onBindHeader fills the
 * header, and bindViewHolder fills each size row. Each size row gets its name text, stock
 * colouring, an optional state badge and a click handler. The handler passes the SizeBO to the
 * listener set through setOnSizeSelectedListener. Both listeners and isFloatingMode live in the
 * adapter, so every bind reads their current values.
 */
package es.braratra.elvatec.ui.widget.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.RTextLookup
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class SizeTypeAdapter(
    data: List<SizeBO>,
    private val additionalInfo: String?
) : RecyclerBaseAdapter<SizeBO, SizeTypeAdapter.ViewHolder>(data) {

    // Variables ***************************************************************************************

    private var onCloseSelectorListener: (() -> Unit)? = null
    private var onSizeSelectedListener: ((SizeBO) -> Unit)? = null

    private var isFloatingMode: Boolean = false

    init {
        // Enables the base adapter's header, so the header branch of onCreateViewHolder and
        // onBindHeader come into use.
        enableHeader(true)
    }

    // Override methods ********************************************************************************

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        // Every view type that is not the header type is treated as a size row.
        return if (viewType != RecyclerBaseAdapter.HEADER_VIEW_TYPE) { // 45784 is the header view type
            val view = layoutInflater.inflate(R.layout.row_size_type, parent, false)
            SizeViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.row_size_type_header, parent, false)
            HeaderSizeViewHolder(view)
        }
    }

    override fun onBindHeader(holder: ViewHolder) {
        if (holder is HeaderSizeViewHolder) {
            // The close button is shown only in floating mode, and tapping it calls the close
            // listener if one is set.
            holder.btnClose.setVisible(isFloatingMode)
            holder.btnClose.setOnClickListener { onCloseSelectorListener?.invoke() }

            holder.labelAdditionalInfo.setVisible(additionalInfo.isNotEmpty())

            // Text is assigned only when there is info; otherwise the label is hidden and keeps
            // its previous text.
            if (additionalInfo.isNotEmpty()) {
                holder.labelAdditionalInfo.text = additionalInfo
            }
        }
    }

    override fun bindViewHolder(holder: ViewHolder, item: SizeBO, position: Int) {
        if (holder is SizeViewHolder) {
            val name = getSizeTypeString(item)
            setNameLabel(item, holder, name)

            // Taps on sizes with no stock that are neither back soon nor coming soon are ignored.
            holder.itemView.setOnClickListener {
                if (item.hasStock() || item.isBackSoon() || item.isComingSoon()) {
                    onSizeSelectedListener?.invoke(item)
                }
            }

            // True for a size that is out of stock but is back soon or coming soon.
            val isThumbnailDifferentFromCurrent =
                item.hasStock().not() && (item.isBackSoon() || item.isComingSoon())

            ViewUtils.setVisible(item.hasLowStock() || isThumbnailDifferentFromCurrent, holder.labelState)
            // Low stock is checked first, so a size with low stock that is also back soon shows
            // the "only a few left" badge. When neither case holds, the badge is hidden and left
            // unchanged.
            when {
                item.hasLowStock() -> {
                    setLabelState(
                        holder.labelState,
                        R.string.only_a_few_left,
                        R.color.yellow_warning_stock,
                        R.drawable.ic_lastunits
                    )
                }
                isThumbnailDifferentFromCurrent -> {
                    setLabelState(
                        holder.labelState,
                        R.string.notify_me_back_soon_available,
                        R.color.out_of_stock,
                        R.drawable.ic_comingsoon
                    )
                }
            }
        }
    }

    // Private methods *********************************************************************************

    private fun setNameLabel(item: SizeBO, holder: SizeViewHolder, name: String) {
        // An in-stock size shows its plain name in black. Any other size gets a suffix, for
        // example "M - " plus the out-of-stock string, in the out-of-stock colour, even when it is
        // back soon.
        if (item.hasStock()) {
            holder.nameLabel.text = name
            holder.nameLabel.setTextColor(ResourceUtil.getColor(R.color.black))
        } else {
            holder.nameLabel.text =
                name + " - " + ResourceUtil.getString(R.string.out_of_stock)
            holder.nameLabel.setTextColor(ResourceUtil.getColor(R.color.out_of_stock))
        }
    }

    private fun getSizeTypeString(size: SizeBO): String {
        // The displayed name comes from the size's sizeType through RTextLookup, not from any
        // other field of the size.
        return ResourceUtil.getString(RTextLookup.getSizeTypeSimpleTextResource(size.sizeType))
    }

    private fun setLabelState(
        labelState: TextView,
        textResourceId: Int,
        colorResourceId: Int,
        iconResourceId: Int
    ) {
        labelState.setText(textResourceId)
        labelState.setTextColor(
            ContextCompat.getColor(
                labelState.context,
                colorResourceId
            )
        )
        // Puts the icon at the start side, which follows the layout direction. The zeros leave the
        // top, end and bottom drawables empty.
        labelState.setCompoundDrawablesRelativeWithIntrinsicBounds(
            iconResourceId,
            0,
            0,
            0
        )
    }

    // Getters / Setters *********************************************************************************

    fun setOnSizeSelectedListener(listener: (SizeBO) -> Unit) {
        this.onSizeSelectedListener = listener
    }

    // Declare views ***********************************************************************************

    open inner class ViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<SizeBO>(view)

    inner class HeaderSizeViewHolder(view: View) : ViewHolder(view) {

        @BindView(R.id.row_size_type_header__label__additional_info)
        lateinit var labelAdditionalInfo: TextView

        @BindView(R.id.row_size_type_header__btn__close)
        lateinit var btnClose: ImageButton

        init {
            // Binds the annotated fields; this must run before any lateinit view is read.
            ButterKnife.bind(this, view)
        }
    }

    inner class SizeViewHolder(view: View) : ViewHolder(view) {

        @BindView(R.id.row_size_type__label__state)
        lateinit var labelState: TextView

        @BindView(R.id.row_size_type__label__name)
        lateinit var nameLabel: TextView

        init {
            // Binds the state and name labels; this must run before bindViewHolder reads them.
            ButterKnife.bind(this, view)
        }
    }
}
