/*
 * Shows a list of look images from URL strings, each in a row sized from the screen width. On each
 * bind, the row's image gets a width of 60% of the screen and a height from the image_ratio
 * resource. The URL is then loaded at that size, and the view's layout params are set to match.
 */
package es.braratra.elvatec.ui.product.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils

import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class ProductBundleLookListAdapter(data: List<String>) :
    RecyclerBaseAdapter<String, ProductBundleLookListAdapter.LookImageViewHolder>(data) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): LookImageViewHolder {

        val itemView: View = layoutInflater.inflate(R.layout.row_bundle_look_product, parent, false)
        return LookImageViewHolder(itemView)
    }

    override fun bindViewHolder(holder: LookImageViewHolder, item: String?, position: Int) {
        holder.image.setImageURI(item)

        val ratio = TypedValue()
        // The true argument resolves references, so the ratio is read as a float value from the
        // dimension resource.
        ResourceUtil.getValue(R.dimen.image_ratio, ratio, true)

        val width = ScreenUtils.width() * 0.6f
        // Height is width divided by the ratio; for example, a 1080 px screen gives a width of
        // 648, and a ratio of 0.75 gives a height of 864.
        val height = width / ratio.float

        item?.let {
            val options = ImageManager.Options(width.toInt(), height.toInt())
            holder.image.loadImage(it, options)
        }

        // New layout params are set on every bind, so reused rows also get the current size.
        val params = ConstraintLayout.LayoutParams(width.toInt(), height.toInt())
        holder.image.layoutParams = params
    }

    inner class LookImageViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {

        var image: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.product_list_row__image__product)
    }
}
