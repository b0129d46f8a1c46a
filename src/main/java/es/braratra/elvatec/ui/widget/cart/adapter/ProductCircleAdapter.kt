/*
 * Shows a list of image URI strings in a RecyclerView, one row per string, with each row's image
 * loaded as a circle-cropped picture.
 */
package es.braratra.elvatec.ui.widget.cart.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class ProductCircleAdapter(
    data: List<String>
) : RecyclerView.Adapter<ProductCircleViewHolder>() {

    /**
     * Copied with toMutableList, so later changes to the caller's list do not reach the adapter or
     * its item count.
     */
    private var items: MutableList<String> = data.toMutableList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductCircleViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_product_circle_adapter, parent, false)
        )

    override fun onBindViewHolder(holder: ProductCircleViewHolder, position: Int) {
        val item = items[position]

        // Each bind parses the row's string into a Uri and asks the loader for a circular crop.
        holder.imageView.loadImage(
            uri = Uri.parse(item),
            options = ImageManager.Options(cropType = ImageLoader.CropType.Circle())
        )
    }

}
