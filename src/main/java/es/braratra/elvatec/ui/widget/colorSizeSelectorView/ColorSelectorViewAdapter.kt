/*
 * Shows a list of colours as image rows and marks the row whose colour id equals colorSelected.
 * onCreateViewHolder picks one of three row layouts, and a full bind loads the image and then sets
 * the selector. updateColorSelected swaps the selected id and rebinds only the old and new rows
 * with PAYLOAD_SELECTOR, so those rows refresh their selector without reloading the image. Taps
 * report the tapped colour and its position through onColorSelected.
 */
package es.braratra.elvatec.ui.widget.colorSizeSelectorView

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.inditexextensions.view.setInvisible
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.MultimediaManager
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class ColorSelectorViewAdapter(
    val data: List<ColorBO>,
    val reference: String,
    var colorSelected: String? = null,
    val showSilhouette: Boolean = false,
    val onColorSelected: (colorBO: ColorBO, position: Int) -> Unit
) : RecyclerView.Adapter<ColorSelectorViewAdapter.ColorViewHolder>() {


    companion object {
        /**
         * Payload tag that marks a rebind which only needs the selection state refreshed.
         */
        private const val PAYLOAD_SELECTOR = "PAYLOAD_SELECTOR"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        // A non-null colorSelected takes priority over showSilhouette: with a selection set, the
        // silhouette-selected layout is used even when showSilhouette is false. The choice is made
        // when the holder is created, not on each bind.
        val layout = when {
            colorSelected != null -> R.layout.row_view_selector_color_silhouette_selected
            showSilhouette.not() -> R.layout.row_view_selector_color
            else -> R.layout.row_view_selector_color_silhouette
        }
        val inflate: View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ColorViewHolder(inflate)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int, payloads: MutableList<Any>) {
        val colorItem = data[position]
        // With the selector payload only the selector and content description are updated and the
        // image is left as loaded. Any other payload list, including an empty one, falls through
        // to the full bind.
        if (payloads.contains(PAYLOAD_SELECTOR)) {
            setUpSelector(holder, colorItem)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val colorItem = data[position]

        setUpImage(colorItem, holder)
        setUpSelector(holder, colorItem)
    }

    private fun setUpSelector(holder: ColorViewHolder, colour: ColorBO) {
        // The selector stays hidden, keeping its space, unless this colour's id equals
        // colorSelected, so a null colorSelected hides every selector. The safe call skips this
        // step when selectorView is null.
        holder.selectorView?.setInvisible(colour.id != colorSelected)
        holder.imageView.contentDescription = colour.name
    }

    /**
     * Silhouette mode asks for the shape image at GRID size and loads it uncropped. Otherwise the
     * plain colour image is loaded cropped to a circle.
     */
    private fun setUpImage(colour: ColorBO, holder: ColorViewHolder) {
        val url = if (showSilhouette) {
            DIManager.getAppComponent().multimediaManager
                .getColorImageTypeShapeUrl(colour.image, reference, MultimediaManager.ImageSize.GRID.size)
        } else {
            DIManager.getAppComponent().multimediaManager
                .getColorImageUrl(colour.image, reference)
        }
        if (showSilhouette) {
            holder.imageView.loadImage(Uri.parse(url))
        } else {
            holder.imageView.loadImage(Uri.parse(url), ImageManager.Options(cropType = ImageLoader.CropType.Circle()))
        }
    }

    fun updateColorSelected(colorSelected: String?) {

        // The old position must be found before colorSelected is overwritten. For example, moving
        // the selection from the id at row 0 to the id at row 2 rebinds rows 0 and 2. If the id
        // does not change, the same row is notified twice.
        val posUnselect = data.indexOfFirst { it.id == this.colorSelected }
        this.colorSelected = colorSelected
        val posSelect = data.indexOfFirst { it.id == this.colorSelected }
        notifyItemChanged(posUnselect, PAYLOAD_SELECTOR)
        notifyItemChanged(posSelect, PAYLOAD_SELECTOR)
    }

    inner class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField
        @BindView(R.id.row_selector__view__selector)
        var selectorView: View? = null
        @BindView(R.id.row_selector__image__color)
        lateinit var imageView: ImageView

        init {
            ButterKnife.bind(this, view)

            // adapterPosition is read at tap time, so the callback gets the row's current position
            // and the colour at that position in data.
            itemView.setOnClickListener {
                onColorSelected(data[adapterPosition], adapterPosition)
            }
        }
    }
}
