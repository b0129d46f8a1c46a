/*
 * The line is drawn in onDrawOver, on top of the rows. It spans from the list's left padding to
 * its right padding, starting at each row's bottom margin edge. A row whose adapter position is
 * the last item gets no line.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A line (the drawable) under each row of a vertical list but the last.
 */
class DividerItemDecoration(context: Context, drawableRes: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // A drawable with no intrinsic height, such as a plain colour, is still drawn one
            // pixel tall.
            val bottom = top + drawable.intrinsicHeight.coerceAtLeast(1)
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(canvas)
        }
    }
}
