/*
 * getItemOffsets reserves the drawable's intrinsic height (vertical) or width (horizontal) after
 * each decorated row. onDraw then paints the drawable into that space, beneath the rows. Both ask
 * isDecorated, so a row gets space exactly when it gets the drawable. With no drawable, or a size
 * of zero, no space is reserved.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The drawable after each row of a list (below it in a vertical list, at its end in a horizontal
 * one), also after the last row unless [drawDrawableInLastItem] is false; a subclass leaves out the
 * rows it wants bare ([shouldShowItemDecoration]).
 */
open class DrawableItemDecoration(context: Context,
                                  private val orientation: Int,
                                  drawableResId: Int,
                                  private val drawDrawableInLastItem: Boolean = true) : RecyclerView.ItemDecoration() {

    private val drawable: Drawable? = ContextCompat.getDrawable(context, drawableResId)

    /** Whether the row of [viewHolder] gets the drawable after it. */
    open fun shouldShowItemDecoration(viewHolder: RecyclerView.ViewHolder): Boolean = true

    private fun isDecorated(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view) ?: return false
        val position = holder.adapterPosition
        // With 5 items, only position 4 counts as last.
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        // A row without an adapter position (NO_POSITION) is never decorated.
        return position != RecyclerView.NO_POSITION && (drawDrawableInLastItem || !isLast) && shouldShowItemDecoration(holder)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A drawable 2 px tall in a vertical list reserves 2 px under the row.
        val size = drawable?.let { if (orientation == RecyclerView.VERTICAL) it.intrinsicHeight else it.intrinsicWidth } ?: 0
        if (size > 0 && isDecorated(view, parent)) {
            if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
        } else {
            // Rows without the drawable get no offset on any side.
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!isDecorated(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == RecyclerView.VERTICAL) {
                // The drawable starts below the row's bottom margin, inside the space
                // getItemOffsets reserved, and spans the list's padded width.
                val top = child.bottom + params.bottomMargin
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            } else {
                // The horizontal counterpart starts past the row's right margin and spans the
                // list's padded height.
                val left = child.right + params.rightMargin
                divider.setBounds(left, parent.paddingTop, left + divider.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            divider.draw(canvas)
        }
    }
}
