/*
 * Holds the row's circle image view, looked up once when the holder is made, so binding code only
 * loads a picture into it.
 */
package es.braratra.elvatec.ui.widget.cart.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R

/**
 * A product's picture in a circle (ProductCircleAdapter).
 */
class ProductCircleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.row_product_circle__image)
}
