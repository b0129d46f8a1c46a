/*
 * Shows quality attribute filters as a carousel of rows, each with an image and a name. Only the
 * last tapped row has its name underlined. lastSelected is the only selection state. A click
 * rebinds the old and the new row so bindViewHolder redraws the underline. Image URLs are built
 * from the store's static URL, a fixed path, the item's imageCode and an extension.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.underlineText
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import elvatec.sdos.es.imageloader.extensions.loadImage
import android.widget.ImageView

class QualityCarrouselAdapter (data: List<AttributeBO>) : RecyclerBaseAdapter<AttributeBO, QualityCarrouselAdapter.ViewHolder>(data) {

    companion object {
        const val IMAGE_PATH = "/itxwebstandard/dto_imagen/parrillas_filtros/f_"
        const val IMAGE_EXTENSION = ".jpg"
        const val LAYOUT = R.layout.row__filter__quality_carrousel
    }

    private val staticPath: String

    /**
     * The static URL is read once, when the adapter is constructed. Later changes to the session's
     * store are not picked up by this adapter.
     */
    init {
        staticPath = DIManager.getAppComponent().sessionData.store.staticUrl
    }

    /**
     * A value of -1 means no row has been tapped yet, so no title is underlined.
     */
    private var lastSelected = -1

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater.inflate(viewType, parent, false).run {
            return ViewHolder(this)
        }
    }

    override fun bindViewHolder(holder: ViewHolder, item: AttributeBO, position: Int) {
        holder.apply {
            title.text = item.name.toString()
            title.underlineText(position == lastSelected)

            // For example, imageCode "12" gives staticPath followed by the fixed path ending in
            // f_12.jpg.
            image.loadImage("$staticPath$IMAGE_PATH${item.imageCode}$IMAGE_EXTENSION")
        }
    }

    /**
     * The view type is the layout id itself, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int = LAYOUT

    inner class ViewHolder(view: View) : BaseViewHolder<AttributeBO>(view) {

        val title by lazy {  itemView.findViewById<IndiTextView>(R.id.row_quality_carrousel__label__name) }
        val image by lazy { itemView.findViewById<ImageView>(R.id.row_quality_carrousel__image__filter) }

        override fun onClick(v: View?) {
            super.onClick(v)
            val oldPosition = lastSelected
            val position = adapterPosition
            // A negative position, such as NO_POSITION during removal, ignores the click and keeps
            // the current selection.
            if (position < 0) return
            lastSelected = position
            if (oldPosition >= 0) {
                // Rebinding the previously selected row removes its underline.
                notifyItemChanged(oldPosition)
            }
            notifyItemChanged(lastSelected)
        }
    }



}
