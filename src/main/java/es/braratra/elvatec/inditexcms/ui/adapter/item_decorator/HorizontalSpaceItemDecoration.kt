/*
 * Adds a horizontal gap on the leading side of each RecyclerView item: adapter position 0 gets
 * marginLeftFirstItem and every later position gets separationDimensionInPixels, both in pixels.
 * getItemOffsets chooses the value and setMarginStart writes it to one side of outRect.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.item_decorator

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import es.braratra.elvatec.inditexcms.util.ViewUtils

class HorizontalSpaceItemDecoration(private val separationDimensionInPixels: Int, private val marginLeftFirstItem: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        if (recyclerView.adapter != null) {
            val position = recyclerView.getChildAdapterPosition(view)
            // A view with no adapter position falls back to the base offsets; with no adapter at
            // all, outRect is left untouched.
            if (position != RecyclerView.NO_POSITION) {
                if (position != 0) {
                    setMarginStart(recyclerView.context, outRect, separationDimensionInPixels)
                } else {
                    setMarginStart(recyclerView.context, outRect, marginLeftFirstItem)
                }
            } else {
                super.getItemOffsets(outRect, view, recyclerView, state)
            }
        }
    }

    private fun setMarginStart(context: Context, outRect: Rect, margin: Int = 0) {
        // Under right-to-left layout the leading side is the right edge, so the gap goes into
        // outRect.right instead of outRect.left.
        if (ViewUtils.isRtlDirection(context)) outRect.right = margin
        else outRect.left = margin
    }
}
