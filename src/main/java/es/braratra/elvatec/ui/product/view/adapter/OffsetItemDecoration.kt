package es.braratra.elvatec.ui.product.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [offset] pixels before the first item and after the last one of a horizontal list, so
 * they can scroll to the middle.
 */
class OffsetItemDecoration(private val offset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) offset else 0
        outRect.right = if (position == count - 1) offset else 0
    }
}
