/*
 * Binds one header row by sizing its container, loading the attachment's image with centered
 * rounded cropping, and reporting taps by adapter position. The image URL comes from the
 * multimedia manager.
 */
package es.braratra.elvatec.ui.widget.autoscrollheader

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttachmentBO
import es.braratra.elvatec.di.DIManager
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val containerView: LinearLayout by lazy {
        itemView.findViewById<LinearLayout>(R.id.row_auto_scroll_grid_header_view__container)
    }
    private val imageView: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.row_auto_scroll_grid_header_view__image__item)
    }

    /**
     * Set on bind; while it is null, taps are ignored.
     */
    private var item: AttachmentBO? = null
    private var clickListener: ((Int) -> Unit)? = null

    init {
        // The whole row is clickable; the listener is registered once per holder and reused across
        // binds.
        itemView.setOnClickListener(this)
    }

    fun init(item: AttachmentBO, clickListener: ((Int) -> Unit)?, rowWidth: Int) {
        this.item = item
        this.clickListener = clickListener
        // The width comes from the adapter, so every row shares one size.
        containerView.layoutParams.width = rowWidth

        val options = ImageManager.Options(cropType = ImageLoader.CropType.CenterRounded())
        imageView.loadImage(getImage(item), options)
    }

    private fun getImage(item: AttachmentBO): String {
        return DIManager.appComponent.multimediaManager.getAttachmentImageUrl(item)
    }

    override fun onClick(view: View) {
        item?.let {
            // Sends the position instead of the item, so the header view looks the name up in the
            // adapter's own list.
            clickListener?.invoke(adapterPosition)
        }
    }
}
